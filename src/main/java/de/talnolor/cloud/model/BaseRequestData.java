/*
 * Common request fields, plus a generic builder that each request's builder extends. A builder
 * wraps the one data instance passed to its constructor. Setters change that instance in place and
 * return the concrete builder through getThis. create hands back the same instance.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class BaseRequestData {

    @Expose
    private String dId;
    @Expose
    private Integer interVersion;
    @Expose
    private String platform;
    @Expose
    private String swName;
    @Expose
    private String swVersion;

    BaseRequestData() {}

    /**
     * T is the data type being built and S the concrete builder, so the setters here return the
     * subclass builder and chaining can continue into that builder's own setters.
     */
    public abstract static class Builder<T extends BaseRequestData, S extends Builder<T, S>> {
        protected T data;

        public Builder(T data) {
            this.data = data;
        }

        /**
         * Widens data to BaseRequestData so these setters can write its private fields whatever T
         * is.
         */
        private BaseRequestData getData() {
            return data;
        }

        public S setSwVersion(String swVersion) {
            getData().swVersion = swVersion;
            return getThis();
        }

        public S setdId(String dId) {
            getData().dId = dId;
            return getThis();
        }

        public S setInterVersion(Integer interVersion) {
            getData().interVersion = interVersion;
            return getThis();
        }

        public S setSwName(String swName) {
            getData().swName = swName;
            return getThis();
        }

        public S setPlatform(String platform) {
            getData().platform = platform;
            return getThis();
        }

        /**
         * Returns the wrapped object itself, so setter calls made on this builder after create
         * still change the returned request.
         */
        public T create() {
            return data;
        }

        /**
         * @return this (type-safe)
         */
        protected abstract S getThis();
    }
}
