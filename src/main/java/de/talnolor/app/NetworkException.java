/*
 * Carries a failed request's numeric status code, a description and the request address without
 * its query, plus optional response bytes and integer flags. The enum and exception constructors
 * reduce to the int-and-string form, which does the query stripping.
 */
package de.talnolor.app;

import de.talnolor.data.TalnolorDataTypes;

/**
 * Exception for failed network requests, carrying a status code and the request URL.
 */
public final class NetworkException extends Exception {
    private static final long serialVersionUID = -2984400438190360330L;
    private int statusCode;
    private String url, message;
    private byte[] data;
    private int flags = 0;

    public NetworkException(TalnolorDataTypes.NetworkStatuscodes statusCode, String description,
                            String url) {
        this(statusCode.value(), description, url);
    }

    public NetworkException(TalnolorDataTypes.NetworkStatuscodes statusCode, Exception exceptionCause,
                            String url) {
        this(statusCode.value(), exceptionCause, url);
    }

    public NetworkException(int statusCode, String description, String url) {
        super(description);
        this.statusCode = statusCode;
        message = description;
        this.url = url;

        // strip the query part of the URL
        int pos = url.indexOf('?');
        if (pos > 0) {
            this.url = url.substring(0, pos);
        }
    }

    public NetworkException(int statusCode, Exception exceptionCause, String url) {
        // The cause's toString, its class name and message, becomes the description; the cause
        // itself is not attached.
        this(statusCode, exceptionCause.toString(), url);
    }

    public NetworkException(int statusCode, String description, String url, byte[] data) {
        this(statusCode, description, url);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDescription() {
        return message;
    }

    public void setMessage(String msg) {
        // Changes only what getDescription returns; getMessage keeps the constructor's text.
        message = msg;
    }

    public void setUrl(String u) {
        // Stored as given, without the query stripping the constructors apply.
        url = u;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int f) {
        flags = f;
    }

}
