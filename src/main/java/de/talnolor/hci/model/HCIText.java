/*
 * Carries a text string alongside a VAO.10-tagged list of instruction intervals.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIText {

    @Expose
    private String text;
    @Expose
    @Extension("VAO.10")
    private List<HCITextInstructionInterval> textInstructionIntervalL;

    public HCIText() {
        // Starts the interval list empty, so getTextInstructionIntervalL returns null only after a
        // caller sets null.
        textInstructionIntervalL = new ArrayList<HCITextInstructionInterval>();
    }

    public List<HCITextInstructionInterval> getTextInstructionIntervalL() {
        return textInstructionIntervalL;
    }

    public void setTextInstructionIntervalL(List<HCITextInstructionInterval> value) {
        textInstructionIntervalL = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

}
