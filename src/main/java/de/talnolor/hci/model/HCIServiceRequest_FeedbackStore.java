/*
 * Wraps one HCIFeedback as the only exposed field of a store request. getFeedback returns null
 * until setFeedback stores a reference.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_FeedbackStore
    extends HCIServiceRequest
{

    @Expose
    private HCIFeedback feedback;

    public HCIFeedback getFeedback() {
        return feedback;
    }

    public void setFeedback(HCIFeedback feedback) {
        this.feedback = feedback;
    }

}
