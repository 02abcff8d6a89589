package de.talnolor.data.connection;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.jni.HLibString;

/**
 * Label for a journey. toString gives the text and getLabel gives the code, and each may be null.
 * It has no start or end time.
 */
class JourneyLabel extends TimeSpan {

    private String text;
    private String code;

    public JourneyLabel(HLibString ls1, HLibString ls2) {
        this.text = LibConverter.fromLibString(ls1);
        this.code = LibConverter.fromLibString(ls2);
    }

    @Override
    public String getLabel() {
        return code;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public TalnolorDateTime getStart() {
        return null;
    }

    @Override
    public TalnolorDateTime getEnd() {
        return null;
    }
}
