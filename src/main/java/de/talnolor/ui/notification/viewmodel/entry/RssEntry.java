/*
 * Adapts an RSS feed to the subscription list's entry model. The feed's title fills the arrival
 * slot and its summary fills the bold sub-text. Its item count and unvisited count drive the
 * message numbers and the badge. Image data and the image download listener come from an
 * RssChannelViewModel. That view model is rebuilt whenever the feed is replaced.
 */
package de.talnolor.ui.notification.viewmodel.entry;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry.SubscriptionEntryModel;
import de.talnolor.ui.view.OnlineImageView;

public class RssEntry implements SubscriptionEntryModel<RssFeed> {

    private Context context;
    private RssFeed rssItem;
    /**
     * This view model is derived from rssItem and must be replaced together with it.
     */
    private RssChannelViewModel channelViewModel;

    @Override
    public RssFeed getItem() {
        return getRssItem();
    }

    @Override
    public void setItem(RssFeed item) {
        setRssItem(item);
    }

    @Override
    public boolean containsData(RssFeed data) {
        return isSameItem(data);
    }

    public RssEntry(Context context, RssFeed channelItem) {
        this.context = context;
        // The constructor goes through the setter so that the channel view model is created for
        // the initial feed as well.
        setRssItem(channelItem);
    }

    public RssFeed getRssItem() {
        return rssItem;
    }

    /**
     * Replacing the feed without rebuilding the view model would leave the image and download
     * listener tied to the old feed.
     */
    public void setRssItem(RssFeed rssItem) {
        this.rssItem = rssItem;
        channelViewModel = new RssChannelViewModel(context, this.rssItem);
    }

    /**
     * Feeds are matched by URL, so a refreshed copy with changed content still maps to the same
     * row.
     */
    public boolean isSameItem(RssFeed channelItem) {
        return this.rssItem.getUrl().equals(channelItem.getUrl());
    }

    @Override
    public Drawable getImage() {
        return channelViewModel.getImage();
    }

    @Override
    public String getImageUrl() {
        return channelViewModel.getImageUrl();
    }

    @Override
    public String getDeparture() {
        // No departure text is shown; the title sits in the arrival slot.
        return null;
    }

    @Override
    public String getArrival() {
        return rssItem.getTitle();
    }

    @Override
    public String getSubText() {
        return rssItem.getSummary();
    }

    @Override
    public int getSubTextStyle() {
        return Typeface.BOLD;
    }

    @Override
    public int getMessageCount() {
        return rssItem.getItemCount();
    }

    @Override
    public int getUnreadMessageCount() {
        // The unread count is the number of unvisited items; the unread badge icon appears
        // whenever that count is above 0.
        return rssItem.countUnvisited();
    }

    @Override
    public int getMessageIconResource() {
        return rssItem.countUnvisited() > 0 ? R.drawable.haf_ic_push_badge_unread : 0;
    }

    @Override
    public boolean isShowMessages() {
        return false;
    }

    @Override
    public boolean isShowDetails() {
        return true;
    }

    @Override
    public boolean isShowAlternatives() {
        return false;
    }

    @Override
    public boolean isDeleteAvailable() {
        // Feeds can always be deleted but never edited.
        return true;
    }

    @Override
    public boolean isShowMessageBadge() {
        // The badge needs at least one item and the feed's changed flag set; a changed but empty
        // feed shows none.
        return rssItem.getItemCount() > 0 && rssItem.isChanged();
    }

    @Override
    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return channelViewModel.getDownloadCompleteListener();
    }

    @Override
    public boolean isEditAvailable() {
        return false;
    }

    @Override
    public String getMessageConnectionDescription() {
        return DescriptionBuilder.describePushMessage(context, true, getUnreadMessageCount(), getMessageCount(), getDeparture(), getArrival(), getSubText());
    }

    @Override
    public int getOptionDescriptionVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getOptionDescription() {
        return null;
    }

    @Override
    public int getFlagDescriptionVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getFlagDescription() {
        return null;
    }
}
