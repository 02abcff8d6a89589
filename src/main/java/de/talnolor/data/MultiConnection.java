package de.talnolor.data;

public interface MultiConnection extends Connection, Journey, Connection2 {

    /**
     * Segment info, replaceable through setSegmentInfo.
     */
    Named getSegmentInfo();

    boolean isReady();

    int getIndex();

    /**
     * Return the i-th segment of this multi-segment
     * @param index the index of the segment
     * @return a connection that represents the i-th segment of a multi-segment connection
     */
    Connection getPart(final int index);

    void setSegmentInfo(Named segmentInfo);
}
