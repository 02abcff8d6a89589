/*
 * Holds a text and a code read from two native strings, as a label with no start or end time;
 * getLabel yields the code and toString yields the text.
 */
package de.talnolor.data.connection;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.jni.HLibString;

class JourneyLabel extends TimeSpan {

    private String text;
    private String code;

    /**
     * Both handles are released by the conversion, and a null handle gives a null field.
     */
    public JourneyLabel(HLibString libText, HLibString libCode) {
        this.text = LibConverter.fromLibString(libText);
        this.code = LibConverter.fromLibString(libCode);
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
