/*
 * Pairs a list of integer gTagXL values with a list of HCIText entries; both start empty, so the
 * getters return an empty list until a setter replaces them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMessageText {

    @Expose
    private List<Integer> gTagXL = new ArrayList<Integer>();
    @Expose
    private List<HCIText> texts = new ArrayList<HCIText>();

    public List<Integer> getGTagXL() {
        return gTagXL;
    }

    public void setGTagXL(List<Integer> gTagXL) {
        this.gTagXL = gTagXL;
    }

    public List<HCIText> getTexts() {
        return texts;
    }

    public void setTexts(List<HCIText> texts) {
        this.texts = texts;
    }

}
