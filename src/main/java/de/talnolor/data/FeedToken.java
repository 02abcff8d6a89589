package de.talnolor.data;

/**
 * An RSS subscription the push server holds: the feed's link and the subscription id it was
 * stored under, the token that marks the local feed as subscribed.
 */
public class FeedToken {

    private final String link;
    private final String token;

    public FeedToken(String link, String token) {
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
