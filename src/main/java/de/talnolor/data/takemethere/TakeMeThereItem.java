/*
 * Holds one saved destination entry: a name, a subtitle, an optional image or icon name, a list
 * position and a store id that stays -1 until something in this package assigns one. Any Place
 * given to the constructor or to setLocation is wrapped in a new ConnectionCopy, and a null
 * location leaves the field null, which hasNoLocation reports. Equality compares store id, name,
 * location label and the display details, but not position.
 */
package de.talnolor.data.takemethere;

import android.graphics.Bitmap;

import de.talnolor.data.ConnectionCopy;
import de.talnolor.data.Place;

import java.util.Objects;

public class TakeMeThereItem {

    private Bitmap image;
    private String iconName;
    private String name;
    private String subtitle;
    private int position;
    /**
     * -1 marks an item that has not been given an id yet.
     */
    private int storeId = -1;

    private ConnectionCopy location;

    public TakeMeThereItem(String name, String subtitle, Place location, int position) {
        if (location != null) {
            this.location = new ConnectionCopy(location);
        }
        this.name = name;
        this.subtitle = subtitle;
        this.position = position;
    }

    /**
     * Builds an empty item with no name, subtitle or location and position -1.
     */
    public TakeMeThereItem() {
        this(null, null, null, -1);
    }

    public boolean hasNoLocation() {
        return location == null;
    }

    public Place getLocation() {
        return location;
    }

    public void setLocation(Place location) {
        if (location != null) {
            this.location = new ConnectionCopy(location);
        } else {
            this.location = null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Package-private, so only code in this package can change the id.
     */
    void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * Position is left out, so two items that differ only in their list position compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TakeMeThereItem that = (TakeMeThereItem) o;
        return sameId(that) && sameName(that) && sameLocation(that) && sameDetails(that);
    }

    private boolean sameId(TakeMeThereItem that) {
        return storeId == that.storeId;
    }

    private boolean sameName(TakeMeThereItem that) {
        return Objects.equals(getName(), that.getName());
    }

    /**
     * Locations are compared by label only, so two locations with the same label count as the
     * same, and so do two missing locations.
     */
    private boolean sameLocation(TakeMeThereItem that) {
        String locationName = getLocation() != null ? getLocation().getLabel() : null;
        String otherLocationName = that.getLocation() != null ? that.getLocation().getLabel() : null;
        return Objects.equals(locationName, otherLocationName);
    }

    /**
     * The image is compared with Bitmap.equals through Objects.equals.
     */
    private boolean sameDetails(TakeMeThereItem that) {
        return Objects.equals(getSubtitle(), that.getSubtitle())
                && Objects.equals(getIconName(), that.getIconName())
                && Objects.equals(getImage(), that.getImage());
    }

}
