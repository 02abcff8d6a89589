/*
 * Gives read and write access to a RequestParams subtype T held by an implementation.
 */
package de.talnolor.data.request;

public interface RequestParamsHolder<T extends RequestParams> {

    T getParams();

    void setParams(T params);

}
