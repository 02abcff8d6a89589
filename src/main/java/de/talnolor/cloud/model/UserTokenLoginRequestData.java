/*
 * Token login request carrying userToken. CloudRequest picks the field by runtime type and puts
 * this one in loginByUserTokenReq rather than loginByLoginTokenReq.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class UserTokenLoginRequestData extends TokenizedLoginRequestData {

    public static class Builder extends TokenizedLoginRequestData.Builder {

        public Builder() {
            super(new UserTokenLoginRequestData());
        }

        @Override
        protected UserTokenLoginRequestData.Builder getThis() {
            return this;
        }

        /**
         * The inherited data field has a wider declared type, so it is checked and cast before
         * userToken is written; if the check fails, the call returns without changing anything.
         */
        @Override
        public UserTokenLoginRequestData.Builder setToken(String token) {
            if (this.data instanceof  UserTokenLoginRequestData) {
                ((UserTokenLoginRequestData) data).userToken = token;
            }
            return this;
        }
    }
    @Expose
    private String userToken;

}
