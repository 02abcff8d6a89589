package de.talnolor.data;

/** This class can be used to parse composite ids.
 */
public class CompositeId {

    /**
     * Empty parts are stored as null, so parse then toString gives an empty segment again.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    /**
     * -1 stands for "not set".
     */
    private int code = -1;

    /**
     * Creates a {@code CompositeId} by splitting the passed string by colon and writing all elements to the fields
     */
    public static CompositeId parse(String id) {
        // Needs at least five colon-separated parts, otherwise the index access throws.
        // String.split drops trailing empty strings, so the code part cannot be empty, and a code
        // that is not a number throws NumberFormatException.
        String[] parts = id.split(":");
        CompositeId cid = new CompositeId();
        cid.setFirst(parts[0].length() > 0 ? parts[0] : null);
        cid.setSecond(parts[1].length() > 0 ? parts[1] : null);
        cid.setThird(parts[2].length() > 0 ? parts[2] : null);
        cid.setFourth(parts[3].length() > 0 ? parts[3] : null);
        // The fifth part is taken as a number, so it must be an integer.
        cid.setCode(Integer.parseInt(parts[4]));
        return cid;
    }

    /**
     * Inverse of parse: null parts become empty segments, e.g. first "A" and code 3 give "A::::3".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(first == null ? "" : first).append(":");
        sb.append(second == null ? "" : second).append(":");
        sb.append(third == null ? "" : third).append(":");
        sb.append(fourth == null ? "" : fourth).append(":");
        sb.append(code);
        return sb.toString();
    }

    /**
     * returns the first id part (null if not set or empty)
     *
     * @return the first id part
     */
    public String getFirst() {
        return first;
    }

    /**
     * sets the first id part
     *
     * @param first the first id part
     */
    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * returns the second id part (null if not set or empty)
     *
     * @return the second id part
     */
    public String getSecond() {
        return second;
    }

    /**
     * sets the second id part
     *
     * @param second the second id part
     */
    public void setSecond(String second) {
        this.second = second;
    }

    /**
     * returns the third id part (null if not set or empty)
     *
     * @return the third id part
     */
    public String getThird() {
        return third;
    }

    /**
     * sets the third id part
     *
     * @param third the third id part
     */
    public void setThird(String third) {
        this.third = third;
    }

    /**
     * returns the fourth id part (null if not set or empty)
     *
     * @return the fourth id part
     */
    public String getFourth() {
        return fourth;
    }

    /**
     * sets the fourth id part
     *
     * @param fourth the fourth id part
     */
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    /**
     * returns the id code (-1 if not set)
     *
     * @return the id code
     */
    public int getCode() {
        return code;
    }

    /**
     * sets the id code
     *
     * @param code the id code
     */
    public void setCode(int code) {
        this.code = code;
    }
}
