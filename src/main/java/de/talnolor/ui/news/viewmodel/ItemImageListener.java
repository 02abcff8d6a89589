package de.talnolor.ui.news.viewmodel;

import android.graphics.drawable.Drawable;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.DrawableUtils;

/**
 * Stores a downloaded item image as PNG bytes on the item's RssImage and saves it keyed by the
 * item ID. Later getImage calls then draw the stored data instead of requesting the URL. A null
 * drawable is ignored.
 */
class ItemImageListener implements OnlineImageView.OnDownloadCompleteListener {

    final RssItemViewModel model;

    ItemImageListener(RssItemViewModel model) {
        this.model = model;
    }

    @Override
    public void onDownloadComplete(Drawable drawable) {
        if (drawable != null) {
            this.model.item.getImage().setImageData(DrawableUtils.toPngBytes(drawable));

            RssChannelStore storage = new RssChannelStore(this.model.context);
            storage.saveImage(this.model.item.getImage(), this.model.item.getID());
        }
    }

}
