package de.talnolor.data;

/**
 * A news feed the server holds a push subscription for: the feed's address and the subscription
 * id that the feed keeps as its token.
 */
public class RssSubscription {
    private final String link;
    /**
     * Both fields are final, so a changed link or token needs a new object.
     */
    private final String token;

    public RssSubscription(String link, String token) {
        this.link = link;
        this.token = token;
    }

    public String getLink() {
        return link;
    }

    public String getToken() {
        return token;
    }
}
