/*
 * Holds a version state, message and url that are set once in the constructor and only read
 * through getters afterwards; the state enum has three values.
 */
package de.talnolor.data.clientinfo;

public class ClientInfo {

    public enum VersionState {
        OK, ANNOTATED, DENIED
    }

    private VersionState versionState;
    private String message;
    private String url;

    public ClientInfo(VersionState state, String message, String url) {
        this.versionState = state;
        this.message = message;
        this.url = url;
    }

    public VersionState getVersionState() {
        return versionState;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
