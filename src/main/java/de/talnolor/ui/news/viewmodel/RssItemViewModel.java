/*
 * Bindable wrapper around one RssItem for the news item layouts. It formats the publish date and
 * time, and renders the HTML description. It picks the image: stored item image first, then the
 * channel image or a default icon unless fallbackIcon is off. ItemImageListener stores downloaded
 * images back into the item, so later getImage calls use them.
 */
package de.talnolor.ui.news.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import de.talnolor.common.R;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.DisplayFormatter;

/**
 * A wrapper object for the class RssItem, which can be used in an DataBinding
 * and Observable object.
 */
public class RssItemViewModel extends BaseObservable {

    final RssItem item;
    final Context context;

    private boolean fallbackIcon = true;

    public RssItemViewModel(Context context, RssItem item) {

        // Both are checked here so every getter can use context and item without null tests.
        if (context == null) {
            throw new IllegalArgumentException("Cannot create model without context");
        }
        if (item == null) {
            throw new IllegalArgumentException("Cannot create model for null RssItem.");
        }
        this.context = context;
        this.item = item;
    }

    public RssItem getItem() {
        return item;
    }

    public CharSequence getTitle() {
        return item.getTitle();
    }

    public CharSequence getPublishDate() {
        // A publish date of zero or less counts as unknown. This method, getPublishTime and
        // getCombinedPublishText then return null.
        if (item.getPubDate() <= 0) {
            return null;
        }
        return DisplayFormatter.formatDateWithStyle(context, item.getPubDateAsMyCalendar(), /* abbreviateMonths= */ true, DisplayFormatter.DateStyle.NORMAL);
    }

    public boolean getVisited() {
        return item.isVisited();
    }

    public CharSequence getPublishTime() {
        if (item.getPubDate() <= 0) {
            return null;
        }
        return DisplayFormatter.formatTimeOnly(context, item.getPubDateAsMyCalendar());
    }

    public CharSequence getCombinedPublishText() {
        if (item.getPubDate() <= 0) {
            return null;
        }
        // Formats the date and time parts with the shared datetime format; the check above keeps
        // either part from being null here.
        return context.getString(R.string.haf_news_datetime_format, getPublishDate(), getPublishTime());
    }

    public CharSequence getDescription() {
        // Html.fromHtml turns the description's markup into styled text for the layout.
        return Html.fromHtml(item.getDescription());
    }

    public String getImageUrl() {
        // A URL is offered only while no image data is stored. After ItemImageListener saves the
        // download, null stops further requests.
        return item.getImage().getImageData() == null ? item.getImage().getLink() : null;
    }

    /**
     * Order without item data: the channel's drawable if it is non-null, else the default RSS
     * icon. With fallbackIcon false, null is returned even when the channel has an image.
     */
    public Drawable getImage() {
        if (item.getImage().getImageData() != null) {
            return item.getImage().createDrawable();
        } else {
            Drawable channelImage = item.getChannel().getImage().createDrawable();

            if (fallbackIcon) {
                return channelImage == null
                        ? ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_ic_rss)
                        : channelImage;
            } else {
                // no fallback icon wanted
                return null;
            }
        }
    }

    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return new ItemImageListener(this);
    }

    /**
     * Defaults to true; set false where the layout should show no image for items without their
     * own.
     */
    public void setHasFallbackIcon(boolean includeFallbackIcon) {
        fallbackIcon = includeFallbackIcon;
    }

}
