package de.talnolor.ticketing.dialog;

/**
 * One queued log entry of ServiceLogger: the service URL it goes to, its parameters, its level
 * and its index in the URL's queue.
 */
public class LogCursor {
    private final String url;
    private final String params;
    private final int level;
    private final int index;

    /**
     * A plain value holder. Fields are final and unchecked, so null url or params are kept as
     * given.
     */
    public LogCursor(String url, String params, int level, int index) {
        this.url = url;
        this.params = params;
        this.level = level;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }
}
