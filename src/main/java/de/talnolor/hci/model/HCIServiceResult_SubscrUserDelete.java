/*
 * Result subtype whose only content is an HCISubscrResultStatus, which is null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrUserDelete extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

}
