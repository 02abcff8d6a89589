package de.talnolor.data.rss;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DateTimeUtils;

public class RssItem {

    private String title = "";
    private String link = "";
    private String description = "";
    private String id = "";
    private long pubDate = 0;
    private String category = "";
    /**
     * Starting at -1 against a publication time of 0 keeps a fresh item unvisited until a visit is
     * recorded.
     */
    private long visitDate = -1;
    private final String separator = "§§§";
    private RssFeed channel;
    private RssImage image;

    public RssItem(RssFeed channel) {
        this.channel = channel;
        image = new RssImage();
    }

    public boolean isEmpty() {
        return getTitle().length() == 0 && getDescription().length() == 0;
    }

    public RssFeed getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getID() {
        if (id.length() == 0) {
            // if item id is missing, build a (somewhat) unique id from title+description
            id = "" + (getTitle() + getDescription()).hashCode();
        }
        // The contains check keeps repeated calls from appending the suffix twice; without a feed
        // the suffix is the separator alone.
        if (!id.contains(getChannelSuffix())) {
            id += getChannelSuffix();
        }
        return id;
    }

    public void setID(String id) {
        this.id = (!id.contains(getChannelSuffix())) ? id + getChannelSuffix() : id;
    }

    private String getChannelSuffix() {
        return separator + ((getChannel() != null) ? getChannel().getUrl() : "");
    }

    public long getPubDate() {
        return pubDate;
    }

    public TalnolorDateTime getPubDateAsMyCalendar() {
        return new TalnolorDateTime().setMillis(pubDate);
    }

    public void setPubDate(String pubDate) {
        TalnolorDateTime date = DateTimeUtils.parseDate(pubDate);
        if (date == null) {
            // An unparsable date stores -1, which equals the initial visit time, so such an item
            // already counts as visited.
            this.pubDate = -1;
        } else {
            this.pubDate = date.getMillis();
        }
    }

    public long getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(long visitDate) {
        this.visitDate = visitDate;
    }

    public boolean isVisited() {
        // Example: publication 1000 and visit 999 gives unvisited; setVisited copies 1000 into the
        // visit time and the item becomes visited.
        return visitDate >= pubDate;
    }

    public void setVisited() {
        visitDate = pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public RssImage getImage() {
        return image;
    }

    public void setImage(RssImage image) {
        this.image = image;
    }
}
