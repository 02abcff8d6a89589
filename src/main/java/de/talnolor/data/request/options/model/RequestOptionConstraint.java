package de.talnolor.data.request.options.model;

/**
 * Makes an option count only while another option has the given value.
 */
public class RequestOptionConstraint {

    private String option;
    /**
     * The value is kept as an Object, so no type is fixed here.
     */
    private Object value;

    public String getOption() {
        return option;
    }

    public Object getValue() {
        return value;
    }
}
