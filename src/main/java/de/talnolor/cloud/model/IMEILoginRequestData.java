/*
 * Token login request carrying loginToken; CloudRequest puts it in loginByLoginTokenReq.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class IMEILoginRequestData extends TokenizedLoginRequestData {
    public static class Builder extends TokenizedLoginRequestData.Builder {

        public Builder() {
            super(new IMEILoginRequestData());
        }

        @Override
        protected IMEILoginRequestData.Builder getThis() {
            return this;
        }

        /**
         * The inherited data field has a wider declared type, so it is checked and cast before
         * loginToken is written; if the check fails, the call changes nothing.
         */
        @Override
        public IMEILoginRequestData.Builder setToken(String token) {
            if (this.data instanceof  IMEILoginRequestData) {
                ((IMEILoginRequestData) data).loginToken = token;
            }
            return this;
        }
    }
    @Expose
    private String loginToken;

}
