package de.talnolor.ui.news.viewmodel;

import android.graphics.drawable.Drawable;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.DrawableUtils;

/**
 * Stores a downloaded channel image as PNG bytes on the channel's RssImage and saves it under the
 * channel URL. Once the data is stored, the view model draws it and getImageUrl returns null. A
 * null drawable is ignored.
 */
class ChannelImageListener implements OnlineImageView.OnDownloadCompleteListener {

    final RssChannelViewModel model;

    ChannelImageListener(RssChannelViewModel model) {
        this.model = model;
    }

    @Override
    public void onDownloadComplete(Drawable drawable) {
        if (drawable != null) {
            this.model.channel.getImage().setImageData(DrawableUtils.toPngBytes(drawable));

            RssChannelStore storage = new RssChannelStore(this.model.context);
            storage.saveImage(this.model.channel.getImage(), this.model.channel.getUrl());
        }
    }

}
