package de.talnolor.data;

/**
 * A news feed subscription the push server holds: the feed's address and the subscription id
 * (the token the feed is registered under).
 */
public class RssSubscription {
    private final String link;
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
