/*
 * Bindable wrapper around one RssFeed for the channel layouts. Getters derive texts, image source
 * and subscription state from the channel. Subscribing goes through Actions.toggleSubscription,
 * whose SubscriptionTask flips the subscribing flag around the background refresh. The task then
 * calls notifyChannelChanged so the bound properties re-read the refreshed channel.
 */
package de.talnolor.ui.news.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssImage;
import de.talnolor.ui.view.OnlineImageView;

/**
 * A wrapper object for the class RssFeed, which can be used in an DataBinding
 * and Observable object.
 */
@SuppressWarnings("WeakerAccess")
public class RssChannelViewModel extends BaseObservable {

    /**
     * Used for strings, the fallback drawable and, through ChannelImageListener, for the image
     * storage.
     */
    final Context context;

    private boolean subscribing;
    private boolean header = false;
    /**
     * Package-visible so ChannelImageListener can write downloaded image data into it. Replace it
     * through setChannel so bindings are notified.
     */
    RssFeed channel;

    public RssChannelViewModel(Context context, RssFeed channel) {
        this.context = context;
        this.channel = channel;
    }

    public String getName() {
        return channel.getTitle();
    }

    public String getDescription() {
        return channel.getSummary();
    }

    public RssFeed getChannel() {
        return channel;
    }

    public String getImageUrl() {
        // Returning null once image data is stored tells the image view there is nothing left to
        // download.
        RssImage rssImage = channel.getImage();
        if (rssImage.getImageData() != null) {
            return null;
        }
        // prefer the image description, else the link
        if (rssImage.getDescription() != null) {
            return rssImage.getDescription();
        }

        return rssImage.getLink();
    }

    public Drawable getImage() {
        if (channel.getImage().getImageData() != null) {
            return channel.getImage().createDrawable();
        } else {
            // With no stored image data, the inactive RSS menu icon is shown while the URL image
            // is not yet stored.
            return ContextCompat.getDrawable(context, R.drawable.haf_menu_rss_inactive);
        }
    }

    public boolean isImageAvailable() {
        return channel.getImage().hasContent();
    }

    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return new ChannelImageListener(this);
    }

    public boolean isSubscribable() {
        return channel.isEnabled() && MainConfig.getInstance().isPushFlagSet(16);
    }

    @Bindable
    public boolean isSubscribed() {
        // An empty auth token means not subscribed; Actions.toggleSubscription uses the same test
        // to decide whether consent must be asked first.
        return channel.getAuthToken().length() > 0;
    }

    @Bindable
    public String getAlarmStatusContentDescription() {
        return isSubscribed()
                ? context.getString(de.talnolor.common.R.string.haf_descr_news_channel_alarm_on)
                : context.getString(de.talnolor.common.R.string.haf_descr_news_channel_alarm_off);
    }

    /**
     * Called after a subscription refresh and from setChannel; these ids are the properties
     * rebound when the channel's state changes.
     */
    @SuppressWarnings("AutoBoxing")
    void notifyChannelChanged() {
        // data binding property ids
        notifyPropertyChanged(11);
        notifyPropertyChanged(8);
        notifyPropertyChanged(94);
    }

    @Bindable
    public boolean isSubscribing() {
        return subscribing;
    }

    /**
     * Set true in SubscriptionTask.onPreExecute and false in onSubscriptionDone, so the binding
     * can show progress in between.
     */
    void setSubscribing(boolean subscribing) {
        this.subscribing = subscribing;
        notifyPropertyChanged(65);
    }

    public boolean hasUnreadMessages() {
        return channel.isChanged();
    }

    @Bindable
    public String getRSSChannelDescription() {
        // Empty strings stand in for the unread and subscribed parts. The format string always
        // gets four arguments, even when neither state applies.
        return context.getString(
                de.talnolor.common.R.string.haf_descr_news_channel_description,
                getName(),
                getDescription(),
                hasUnreadMessages() ? context.getString(R.string.haf_descr_push_new_messages_available) : "",
                isSubscribed() ? context.getString(de.talnolor.common.R.string.haf_descr_news_subscribed) : ""
        );
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    @SuppressWarnings("AutoBoxing")
    public void setChannel(RssFeed channel) {
        // The reference is swapped before notifying, so observers read the new channel's values.
        this.channel = channel;
        notifyChannelChanged();

    }

}
