package de.talnolor.cloud.model;

/**
 * Login by a token instead of user name and password; the subclass decides which token it is.
 */
public abstract class TokenizedLoginRequestData extends MobileRequestData {

    public abstract static class Builder extends MobileRequestData.Builder<TokenizedLoginRequestData, Builder> {

        protected Builder(TokenizedLoginRequestData data) {
            super(data);
        }

        /**
         * Returns the builder so calls can be chained; each subclass decides which token it sets.
         */
        public abstract Builder setToken(String token);
    }
}
