package de.talnolor.data.rss;

import de.talnolor.data.TalnolorDateTime;

/**
 * A push message stored for a channel: its text, when it was received and until when it is
 * relevant.
 */
class RssPushMessage {

    private final String text;
    private final TalnolorDateTime startTime;
    private final TalnolorDateTime endTime;

    /**
     * No checks are made here, so null values are stored as given.
     */
    RssPushMessage(String text, TalnolorDateTime startTime, TalnolorDateTime endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    String getText() {
        return text;
    }

    TalnolorDateTime getStartTime() {
        return startTime;
    }

    TalnolorDateTime getEndTime() {
        return endTime;
    }
}
