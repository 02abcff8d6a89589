package de.talnolor.data.rss;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import de.talnolor.utils.AppUtils;

import java.io.ByteArrayInputStream;

/**
 * This class contains an Image from a RSS-Feed.
 * <p/>
 */
public class RssImage {
    private String title;
    private String link;
    private String description;
    private byte[] imageData;

    /**
     * Constructor
     */
    public RssImage() {
        // Every field starts null, so hasContent() is false.
        this(null, null, null, null);
    }

    /**
     * Constructor
     */
    public RssImage(String title, String link, String description, byte[] imageData) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.imageData = imageData;
    }

    /**
     * Getter for title
     *
     * @return the image's title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter for title
     *
     * @param title the image's title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Getter for link
     *
     * @return the link for the image
     */
    public String getLink() {
        return link;
    }

    /**
     * Setter for Link
     *
     * @param link the link for the image
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Getter for description
     *
     * @return the text description for the image
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter for description
     *
     * @param description the text description for the image
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Getter for image data
     *
     * @return Image data
     */
    public byte[] getImageData() {
        return imageData;
    }

    /**
     * Setter for image data
     *
     * @param imageData Image data  (which was downloaded from the link)
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }


    /**
     * creates a android.graphics.drawable.Drawable from the image object
     *
     * @return Drawable of this image
     */
    public Drawable createDrawable() {
        Drawable image = null;
        if (imageData != null) {
            try {
                // The name passed as the source is empty. If decoding fails, or the data cannot be
                // decoded, null is returned.
                ByteArrayInputStream bais = new ByteArrayInputStream(imageData, 0, imageData.length);
                image = BitmapDrawable.createFromStream(bais, "");
            } catch (Exception e) {
                if (AppUtils.isDebugBuild()) {
                    Log.e("RssImage", "Error creating Drawable!", e);
                }
            }
        }
        return image;
    }

    /**
     * Does this image have any content?
     *
     * @return true if the image has some content, false otherwise
     */
    public boolean hasContent() {
        // The title is not counted as content.
        return getImageData() != null || getLink() != null || getDescription() != null;
    }
}
