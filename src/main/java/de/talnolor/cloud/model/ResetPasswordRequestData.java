/*
 * Password-reset request for a user name, plus a sendEmail flag that defaults to true. Because the
 * constructor is private, code outside this class creates one through the nested builder.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class ResetPasswordRequestData extends BaseRequestData {

    public static class Builder extends BaseRequestData.Builder<ResetPasswordRequestData, ResetPasswordRequestData.Builder> {

        public Builder() {
            super(new ResetPasswordRequestData());
        }

        @Override
        protected ResetPasswordRequestData.Builder getThis() {
            return this;
        }

        public ResetPasswordRequestData.Builder setUserName(String username) {
            data.userName = username;
            return this;
        }

        public ResetPasswordRequestData.Builder setSendEmail(boolean sendEmail) {
            data.sendEmail = sendEmail;
            return this;
        }
    }

    /**
     * The constructor is private, but the nested Builder can still call it because both share the
     * enclosing class.
     */
    private ResetPasswordRequestData() {
    }

    @Expose
    private String userName;
    @Expose
    private Boolean sendEmail;

    {
        // A request built without calling setSendEmail still serializes sendEmail as true.
        sendEmail = true;
    }
}
