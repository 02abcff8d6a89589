/*
 * Extends HCIServiceResult with a list of HCIChatMessage and a list of HCIUser, each reached
 * through its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_ChatMessageSearch extends HCIServiceResult {

    /**
     * Both lists start empty, so a fresh instance yields an empty list rather than null, and the
     * getters return the stored list itself.
     */
    @Expose
    private List<HCIChatMessage> msgL = new ArrayList<>();
    @Expose
    private List<HCIUser> userL = new ArrayList<>();

    public List<HCIChatMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIChatMessage> msgL) {
        this.msgL = msgL;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

}
