/*
 * Mutable, serializable holder of a connection signature: two stop names, three counts, a total, a
 * line and an operator, each exposed through the ConnectionSignature getters. The setters have
 * different names from the getters they feed; for example, setTitle fills getStopFrom and setKind
 * fills getTotal. Equality and hashing go through the interface's static helpers, so a record can
 * compare equal to any other ConnectionSignature.
 */
package de.talnolor.data.impl;

import de.talnolor.data.ConnectionSignature;

import java.io.Serializable;

public class InfoRecord implements ConnectionSignature, Serializable {
    private static final long serialVersionUID = 3065079159964663337L;
    private String title;
    private String subtitle;
    /**
     * Counts and the total default to 0, which is what an empty record, or one copied from null,
     * reports.
     */
    private int startOffset = 0;
    private int endOffset = 0;
    private int stopCount = 0;
    private int kind = 0;
    private String code;
    private String text;

    public InfoRecord() {
    }

    /**
     * Copies every getter except getTotal, so a copy reports a total of 0 whatever the source
     * held. A null source leaves all fields at their defaults.
     */
    public InfoRecord(ConnectionSignature signature) {
        if (signature == null) {
            return;
        }
        title = signature.getStopFrom();
        subtitle = signature.getStopTo();
        startOffset = signature.getAddedCount();
        endOffset = signature.getRemovedCount();
        stopCount = signature.getModifiedCount();
        code = signature.getLine();
        text = signature.getOperator();
    }

    @Override
    public String getStopFrom() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getAddedCount() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public int getRemovedCount() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    @Override
    public int getModifiedCount() {
        return stopCount;
    }

    @Override
    public int getTotal() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    @Override
    public String getStopTo() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getLine() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getOperator() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ConnectionSignature) {
            // Comparison covers any ConnectionSignature implementation, not only InfoRecord, and
            // hashCode below uses the matching interface helper so both are computed through
            // ConnectionSignature's shared statics.
            return ConnectionSignature.equalsSignature(this, (ConnectionSignature) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ConnectionSignature.hashSignature(this);
    }
}
