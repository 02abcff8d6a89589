/*
 * Extends HCIServiceResult with a list of HCIFeedback and a list of HCIUser, each reached through
 * its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_FeedbackSearch extends HCIServiceResult {

    /**
     * Both lists start empty rather than null; the getters return the stored lists themselves, so
     * edits by callers change this object.
     */
    @Expose
    private List<HCIFeedback> feedbackL = new ArrayList<>();
    @Expose
    private List<HCIUser> userL = new ArrayList<>();

    public List<HCIFeedback> getFeedbackL() {
        return feedbackL;
    }

    public void setFeedbackL(List<HCIFeedback> feedbackL) {
        this.feedbackL = feedbackL;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

}
