/*
 * Holds a validity text, start and end signatures and four indexes, all set through setters after
 * construction and read through the Position accessors. Each index starts at -1 and stays there if
 * its setter is never called. getLatitude returns the from index, getLongitude the to index,
 * getAccuracy the valid-to index and getAltitude the valid-from index. getFromStop and getToStop
 * return the start and end signatures, and both name getters return null.
 */
package de.talnolor.data.impl;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Position;

/**
 * implements valid region/time information
 *
 */
public class MessageValidity implements Position {

    private String text;
    private ConnectionSignature startTime, endTime;
    private int fromIndex = -1;
    private int toIndex = -1;
    private int validToIndex = -1;
    private int validFromIndex = -1;


    @Override
    public int getLatitude() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    @Override
    public int getLongitude() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    @Override
    public int getAccuracy() {
        return validToIndex;
    }

    public void setValidToIndex(int validToIndex) {
        this.validToIndex = validToIndex;
    }

    @Override
    public int getAltitude() {
        return validFromIndex;
    }

    public void setValidFromIndex(int validFromIndex) {
        this.validFromIndex = validFromIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ConnectionSignature getFromStop() {
        return startTime;
    }

    public void setStartTime(ConnectionSignature startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getFromName() {
        return null;
    }

    @Override
    public ConnectionSignature getToStop() {
        return endTime;
    }

    public void setEndTime(ConnectionSignature endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getToName() {
        return null;
    }

}
