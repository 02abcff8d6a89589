/*
 * Holds a subscription result status: a result code, an external error code and a free-text
 * internal error, as exposed fields with unchecked getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrResultStatus
{

    @DefaultValue("UNDEF")
    @Expose
    private HCISubscrError externalError = HCISubscrError.UNDEF;
    /**
     * Plain string, not an enum, so any text is kept as given.
     */
    @Expose
    private String internalError;
    /**
     * No initializer, so this stays null until set.
     */
    @Expose
    private HCISubscrResultCode resultCode;

    /**
     * 
     * @return
     *     The externalError
     */
    public HCISubscrError getExternalError() {
        return this.externalError;
    }

    /**
     * 
     * @param externalError
     *     The externalError
     */
    public void setExternalError(HCISubscrError externalError) {
        this.externalError = externalError;
    }

    /**
     * 
     * @return
     *     The internalError
     */
    public String getInternalError() {
        return this.internalError;
    }

    /**
     * 
     * @param internalError
     *     The internalError
     */
    public void setInternalError(String internalError) {
        this.internalError = internalError;
    }

    /**
     * 
     * @return
     *     The resultCode
     */
    public HCISubscrResultCode getResultCode() {
        return this.resultCode;
    }

    /**
     * 
     * @param resultCode
     *     The resultCode
     */
    public void setResultCode(HCISubscrResultCode resultCode) {
        this.resultCode = resultCode;
    }

}
