/*
 * Mutable ChangeSummary made of three counts, a total, a line style and a from/to pair of
 * connection signatures. It can be filled through setters, copied from another summary, or started
 * from one signature that becomes its from side. Equality and hashing use ChangeSummary's static
 * helpers, so it compares against any ChangeSummary implementation.
 */
package de.talnolor.data.impl;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;

public class LineSection implements ChangeSummary {
    private int fromIndex = 0;
    private int toIndex = 0;
    private int stopIndex = 0;
    private int lastIndex = 0;
    /**
     * Defaults to SOLID; only the summary copy constructor and setLineStyle change it.
     */
    private TalnolorDataTypes.LineStyle lineStyle = TalnolorDataTypes.LineStyle.SOLID;
    private ConnectionSignature firstRef;
    private ConnectionSignature secondRef;

    public LineSection() {
    }

    /**
     * Copies the counts, the style and both ends but not getTotal, so lastIndex stays 0. A null
     * summary gives an all-default section.
     */
    public LineSection(ChangeSummary summary) {
        if (summary == null) {
            return;
        }
        fromIndex = summary.getAddedCount();
        toIndex = summary.getRemovedCount();
        stopIndex = summary.getModifiedCount();
        lineStyle = summary.getLineStyle();
        firstRef = summary.getFrom();
        secondRef = summary.getTo();
    }

    /**
     * Takes over the signature's three counts and makes the signature itself the from side. The to
     * side stays null and the style stays SOLID.
     */
    public LineSection(ConnectionSignature signature) {
        if (signature == null) {
            return;
        }
        fromIndex = signature.getAddedCount();
        toIndex = signature.getRemovedCount();
        stopIndex = signature.getModifiedCount();
        firstRef = signature;
    }

    @Override
    public int getAddedCount() {
        return fromIndex;
    }

    @Override
    public int getRemovedCount() {
        return toIndex;
    }

    @Override
    public int getModifiedCount() {
        return stopIndex;
    }

    @Override
    public int getTotal() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public TalnolorDataTypes.LineStyle getLineStyle() {
        return lineStyle;
    }

    @Override
    public ConnectionSignature getFrom() {
        return firstRef;
    }

    @Override
    public ConnectionSignature getTo() {
        return secondRef;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained right after a constructor.
     */
    public LineSection setLineStyle(TalnolorDataTypes.LineStyle lineStyle) {
        this.lineStyle = lineStyle;
        return this;
    }

    public void setFirstRef(ConnectionSignature firstRef) {
        this.firstRef = firstRef;
    }

    public void setSecondRef(ConnectionSignature secondRef) {
        this.secondRef = secondRef;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChangeSummary) {
            return ChangeSummary.isEqualChange(this, (ChangeSummary) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ChangeSummary.hashChange(this);
    }
}
