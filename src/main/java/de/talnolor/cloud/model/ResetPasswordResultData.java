/*
 * Password-reset response. Unlike the other results it does not extend BaseResultData, so it
 * declares its own status code, which is 0 by default. Its token and email flag stay null when the
 * response leaves them out.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class ResetPasswordResultData {

    @Expose
    private Integer resetPasswordStatusCode;
    @Expose
    private String passwordToken;
    @Expose
    private Boolean emailSent;

    {
        resetPasswordStatusCode = 0;
    }

    public Integer getResetPasswordStatusCode() {
        return resetPasswordStatusCode;
    }

    public String getPasswordToken() {
        return passwordToken;
    }

    public Boolean getEmailSent() {
        return emailSent;
    }
}
