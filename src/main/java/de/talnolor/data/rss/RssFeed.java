/*
 * Holds one RSS channel: its metadata, its items, the user's flags (enabled, favorite, refresh
 * interval, auth token) and a channel image. parse hands the raw XML to an XmlParser driven by the
 * inner FeedHandler. FeedHandler's tag callbacks write title, link, summary and pubDate straight
 * onto this feed and build RssItem objects in items, and parse then checks the result. mergeFrom
 * copies user state, item images and visit dates from an older copy of the same feed into a
 * freshly parsed one. Equality and hashing depend on url alone.
 */
package de.talnolor.data.rss;

import android.content.Context;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.utils.DateTimeUtils;
import de.talnolor.utils.DisplayFormatter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This class contains a RSS Feed
 * <p/>
 */
public class RssFeed {
    /**
     * Milliseconds taken from the channel-level pubDate, or -1 when that date could not be parsed;
     * it stays 0 until one of these paths sets it.
     */
    private long lastUpdate;
    private boolean changed;
    private boolean needsRefresh;
    private boolean loaded;
    /**
     * Starts empty, and parse treats a title that is still empty after parsing as a failed
     * document.
     */
    private String title = "";
    private String url = "";
    private String link = "";
    private String description = "";
    private boolean enabled = false;
    private boolean favorite = false;
    private String summary = "";
    /**
     * Items in document order; FeedHandler always appends here and edits only the last element, so
     * the element being built is lastElement().
     */
    private Vector<RssItem> items = new Vector<RssItem>();
    private int refreshInterval = 1;
    private String authToken = "";
    private RssImage image;


    /**
     * RssFeedLoader.fetchFeed and RssFeedUtils.refreshFeed use the description, not url, as the
     * address they request or subscribe, while url is the identity used by equals and hashCode.
     */
    public RssFeed(String rssTitle, String rssDescription, String url) {
        setTitle(rssTitle);
        setDescription(rssDescription);
        setUrl(url);
        // A non-null image lets FeedHandler call getImage().setLink when it meets a url inside an
        // image element without checking for null first.
        image = new RssImage();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String l) {
        link = l;
    }

    public void setDescription(String d) {
        description = d;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String u) {
        url = u;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean isFavorite) {
        favorite = isFavorite;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String s) {
        summary = s;
    }

    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * Parsed a xml-encoded rss feed file.
     *
     * @param data the xml-encoded rss feed file
     * @throws Exception if the data can not be parsed
     */
    public void parse(byte[] data, TalnolorDateTime time) throws Exception {
        // FeedHandler is an inner class, so every callback during parseBytes writes this feed's
        // fields and items directly.
        XmlParser parser = new XmlParser(new FeedHandler(time));
        parser.parseBytes(data);

        // A document that yields no channel title is rejected. Fields the handler already set stay
        // as written.
        if (getTitle().length() == 0) {
            throw new Exception();
        }

        // After a removal, i-- keeps the index on the element that moved into slot i: with [empty
        // A, B], A is removed at 0, i goes to -1, then ++i makes it 0, so B is checked next.
        for (int i = 0; i < items.size(); ++i) {
            RssItem item = getItem(i);
            if (item.isEmpty()) {
                items.removeElementAt(i--);
            } else if ((item.getTitle().length() == 0) && (item.getDescription().length() == 0)) {
                throw new Exception();
            }
        }
    }

    /**
     * No filter time is given here, so validity windows are checked against a new TalnolorDateTime.
     */
    public void parse(byte[] data) throws Exception {
        parse(data, new TalnolorDateTime());
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * RssFeedLoader sets the changed flag from this count: any unvisited item means changed.
     */
    public int countUnvisited() {
        int c = getItemCount();
        int unvisited = 0;
        for (int i = 0; i < c; ++i) {
            RssItem item = getItem(i);
            if (!item.isVisited()) {
                ++unvisited;
            }
        }
        return unvisited;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean c) {
        changed = c;
    }

    public RssItem getItem(int i) {
        return items.elementAt(i);
    }

    /**
     * Only the items are dropped; title, image, token and flags stay. System.gc() is only a
     * request to the runtime.
     */
    public void clear() {
        items.removeAllElements();
        System.gc();
    }

    public void addItem(RssItem item) {
        items.add(item);
    }

    /**
     * nullToEmpty lets callers such as mergeFrom and RssFeedUtils.refreshFeed call length() on the
     * token without a null check.
     */
    public String getAuthToken() {
        return DisplayFormatter.nullToEmpty(authToken);
    }

    public void setAuthToken(String token) {
        authToken = token;
    }

    public void setImage(RssImage image) {
        this.image = image;
    }

    public RssImage getImage() {
        return image;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Called on the newly parsed feed with the stored copy as argument. A non-empty new
     * description is kept, all flags come from the old feed, and the token comes over only when
     * the old one is non-empty. Items are matched by getID(). Items that exist only in the old
     * feed are not added, and if the old feed has duplicate IDs the later one wins in both maps.
     */
    public void mergeFrom(RssFeed feed) {
        if (getDescription().length() == 0) {
            setDescription(feed.getDescription());
        }
        setEnabled(feed.isEnabled());
        setFavorite(feed.isFavorite());
        setRefreshInterval(feed.getRefreshInterval());
        setNeedsRefresh(feed.isNeedsRefresh());
        setLoaded(feed.isLoaded());
        if (feed.getAuthToken().length() > 0) {
            setAuthToken(feed.getAuthToken());
        }

        mergeImage(image, feed.getImage());

        // Images and visit dates from the old feed, keyed by item ID, so each new item finds its
        // counterpart in one lookup.
        Map<String, RssImage> images = new HashMap<String, RssImage>();
        Map<String, Long> visits = new HashMap<String, Long>();
        for (int i=0; i < feed.getItemCount(); i++) {
            RssItem item = feed.getItem(i);
            images.put(item.getID(), item.getImage());
            visits.put(item.getID(), item.getVisitDate());
        }

        for (RssItem item : items) {
            // Fills only the missing fields of the new item's image from the old item's image with
            // the same ID.
            mergeImage(item.getImage(), images.get(item.getID()));
            // The later visit date wins: a new item with visit date 0 whose old counterpart has
            // 5000 ends with 5000, and a new item at 7000 keeps 7000. IDs absent from the old feed
            // give null and are skipped.
            if (visits.get(item.getID()) != null && item.getVisitDate() < visits.get(item.getID())) {
                item.setVisitDate(visits.get(item.getID()));
            }
        }
    }

    /**
     * Copies a field from newImage only where currImage has null; fields already set, even to
     * empty strings, are kept. A null newImage changes nothing.
     */
    private void mergeImage(RssImage currImage, RssImage newImage) {
        // if the new image has some content (that is not null)...
        if (newImage == null) {
            return;
        }

        if (currImage == null) {
            setImage(newImage);

        } else { // else add the content of the new image just where it is null
            if (currImage.getTitle() == null) currImage.setTitle(newImage.getTitle());
            if (currImage.getLink() == null) currImage.setLink(newImage.getLink());
            if (currImage.getDescription() == null) currImage.setDescription(newImage.getDescription());
            if (currImage.getImageData() == null) currImage.setImageData(newImage.getImageData());
        }
    }

    /**
     * Stores -1 when DateTimeUtils.parseDate returns null, so an unreadable date is told apart
     * from a parsed epoch time.
     */
    private void parseLastUpdate(String lastUpdateDate) {
        TalnolorDateTime d = DateTimeUtils.parseDate(lastUpdateDate);
        if (d == null) {
            lastUpdate = -1;
        } else {
            lastUpdate = d.getMillis();
        }
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Marks visited each item whose pubDate is strictly earlier than date; an item dated exactly
     * date stays as it is, and no item is ever marked unvisited.
     */
    public void markReadBefore(long date) {
        int c = getItemCount();
        for (int i = 0; i < c; ++i) {
            RssItem item = getItem(i);
            if (item.getPubDate() < date) {
                item.setVisited();
            }
        }
    }

    /**
     * Runs RssFeedUtils.refreshFeed at most once per feed object while needsRefresh holds. loaded
     * is set before the call, so a failed refresh is not retried, and the error string it returns
     * is ignored.
     */
    public void loadImage(Context c) {
        if (isNeedsRefresh() && !isLoaded()) {
            setLoaded(true);
            RssFeedUtils.refreshFeed(this, c, false);
        }
    }

    /**
     * Two feeds are equal when their urls match. url must be non-null, because setUrl(null) would
     * make equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RssFeed rssFeed = (RssFeed) o;

        return url.equals(rssFeed.url);

    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    /**
     * Receives one callback per tag, with closing tags prefixed by "/". currentTag is "" at
     * channel level, "item" inside an item and "image" inside the channel image, and it decides
     * which object a tag writes to.
     */
    private class FeedHandler implements UrlHandler {
        private boolean skipItem;
        private String currentTag = "";
        /**
         * Holds -1 when no filter time is given; validity elements are checked only when this is
         * positive.
         */
        private final long filterTime;

        private FeedHandler(TalnolorDateTime filterTime) {
            this.filterTime = filterTime != null ? filterTime.getMillis() : -1;
        }

        /**
         * Resets the items, the summary and the tag state; title, link and lastUpdate keep
         * whatever was already set.
         */
        @Override
        public void dismiss() {
            items.removeAllElements();
            currentTag = "";
            setSummary("");
        }

        @Override
        public boolean handleUrl(String tag, Hashtable<String, String> attributes, boolean isEmpty, String text) {
            // Null text becomes "" so the setters and parseLastUpdate below never get null.
            if (text == null) {
                text = "";
            }

            // Item-level tags always apply to the most recently opened item, which is also the one
            // removed at "/item" when it is skipped.
            RssItem item = null;
            if (items.size() > 0) {
                item = items.lastElement();
            }

            // These four tags count as channel data only at channel level. The same tags inside an
            // item or image are left to the branches below.
            if (tag.equals("description") && currentTag.length() == 0) {
                setSummary(text);
            } else if (tag.equals("title") && currentTag.length() == 0) {
                setTitle(text);
            } else if (tag.equals("link") && currentTag.length() == 0) {
                setLink(text);
            } else if (tag.equals("pubDate") && currentTag.length() == 0) {
                parseLastUpdate(text);
            }

            if (tag.equals("item")) {
                currentTag = "item";
                items.addElement(new RssItem(RssFeed.this));
            } else if (tag.equals("/item")) {
                currentTag = "";
                // skipItem is set by a validity element inside this item. The item is removed when
                // it closes, and the flag is reset for the next item.
                if(skipItem) {
                    items.remove(item);
                }
                skipItem = false;
            } else if (currentTag.equals("item") && item != null) {
                // content:encoded and description both write the item description, so whichever
                // comes later in the item wins.
                switch (tag) {
                    case "title":
                        item.setTitle(XmlParser.decodeEntities(text));
                        break;
                    case "content:encoded":
                    case "description":
                        item.setDescription(XmlParser.decodeEntities(text));
                        break;
                    case "link":
                        item.setLink(XmlParser.decodeEntities(text));
                        break;
                    case "guid":
                        // The guid is stored without entity decoding; mergeFrom uses it as the key
                        // that matches items between the old and new feed.
                        item.setID(text);
                        break;
                    case "pubDate":
                        item.setPubDate(text);
                        break;
                    case "enclosure":
                        String type = attributes.get("type");
                        // Only the first enclosure with an image/ type sets the link, because
                        // later ones find it non-null. Within one enclosure the url attribute wins
                        // over link since it is read second: link="a" and url="b" give "b".
                        if (type != null && type.startsWith("image/") && item.getImage().getLink() == null) {
                            String imageUrl = null;
                            Object href = attributes.get("link");
                            if (href != null) {
                                imageUrl = (String) href;
                            }
                            href = attributes.get("url");
                            if (href != null) {
                                imageUrl = (String) href;
                            }

                            if (imageUrl != null) {
                                item.getImage().setLink(imageUrl);
                            }
                        }
                        break;
                    case "category":
                        item.setCategory(text);
                        break;
                    // A missing start means 0 and a missing end means Long.MAX_VALUE, and both
                    // bounds count as inside. With start 1000 and end 2000, a filter time of 2500
                    // skips the item, while 2000 keeps it.
                    case "validity": {
                        String start = attributes.get("start");
                        long startTime = start != null ? TalnolorDateTime.parseIso(start).getMillis() : 0;
                        String end = attributes.get("end");
                        long endTime = end != null ? TalnolorDateTime.parseIso(end).getMillis() : Long.MAX_VALUE;
                        if(filterTime > 0 && (filterTime > endTime || filterTime < startTime)) {
                            skipItem = true ;
                        }
                        break;
                    }
                }

            } else if (tag.equals("image")) {
                currentTag = "image";
            } else if (tag.equals("/image")) {
                currentTag = "";
            } else if (tag.equals("url")) {
                if (currentTag.equals("image")) {
                    getImage().setLink(text);
                }
            }
            // Always returns false, whatever the tag.
            return false;
        }

        @Override
        public void onRootElementEnd() {
        }
    }
}
