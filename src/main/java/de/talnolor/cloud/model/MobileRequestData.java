/*
 * Package-private base class of the login, logout and refresh requests; its builder adds two
 * setters on top of the base builder.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Request data that also carries the client name and the mobile flag
 */
class MobileRequestData extends BaseRequestData {

    @Expose
    private String clientName;
    @Expose
    private Boolean mobile;

    /**
     * S is bounded by the base builder, so getThis returns a type that can keep chaining both
     * these setters and the base ones.
     */
    public abstract static class Builder<T extends MobileRequestData, S extends BaseRequestData.Builder<T, S>> extends BaseRequestData.Builder<T, S> {

        public Builder(T data) {
            super(data);
        }

        /**
         * Because T extends MobileRequestData, this cast cannot fail; it gives the builder access
         * to this class's private fields.
         */
        private MobileRequestData getData() {
            return ((MobileRequestData)data);
        }

        public S setMobile(Boolean isMobile) {
            getData().mobile = isMobile;
            return getThis();
        }

        public S setClientName(String clientName) {
            getData().clientName = clientName;
            return getThis();
        }
    }
}
