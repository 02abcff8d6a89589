package de.talnolor.data.request.connection.groups;

/**
 * One request of the connection groups, by the request variant id it is sent with.
 */
public class RequestConfiguration {

    private String id;
    private boolean autosend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAutosend() {
        return autosend;
    }

    /**
     * A null Boolean counts as false, so autosend is never null.
     */
    public void setAutosend(Boolean autosend) {
        this.autosend = Boolean.TRUE.equals(autosend);
    }
}
