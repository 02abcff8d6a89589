/*
 * Holds one group of location layers together with a URL, an id, two optional flags and an
 * alternative provider value, and gives the group value semantics. Apart from setLocationLayer, no
 * method here assigns a field, so the other fields stay null unless filled by other means. The
 * layer list starts empty and the setter ignores null, which keeps getLocationLayer non-null.
 * equals and hashCode cover the same six fields, so groups holding the same data compare equal and
 * hash alike.
 */
package de.talnolor.maps.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LocationGroup {

    private String url;

    private List<LocationLayer> locationLayer = new ArrayList<>();

    private String id;

    /**
     * Boxed Boolean, so an absent value stays null and is kept apart from false in equals and
     * hashCode.
     */
    private Boolean supportsTimeRequest;

    private Boolean supportsViewModes;

    private String alternativeProvider;

    public LocationGroup() {
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    /**
     * A null argument is ignored and the current list is kept. A non-null list is stored as the
     * same instance, not copied, so later changes the caller makes to it show up here and in
     * equals and hashCode.
     */
    public void setLocationLayer(@Nullable List<LocationLayer> value) {
        if (value != null) {
            locationLayer = value;
        }
    }


    @NonNull
    public List<LocationLayer> getLocationLayer() {
        // Returns the stored list itself, so adding to or removing from it changes this group's
        // equality and hash.
        return locationLayer;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Deprecated
    @Nullable
    public Boolean getSupportsTimeRequest() {
        return supportsTimeRequest;
    }

    @Deprecated
    @Nullable
    public Boolean getSupportsViewModes() {
        return supportsViewModes;
    }

    @Nullable
    public String getAlternativeProvider() {
        return alternativeProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // LocationGroup.
        if (o == null || getClass() != o.getClass()) return false;

        LocationGroup that = (LocationGroup) o;

        // Every field uses the same null-aware test: both null is a match, exactly one null is a
        // mismatch, and otherwise the value's own equals decides.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (locationLayer != null ? !locationLayer.equals(that.locationLayer) : that.locationLayer != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (supportsTimeRequest != null ? !supportsTimeRequest.equals(that.supportsTimeRequest) : that.supportsTimeRequest != null)
            return false;
        if (supportsViewModes != null ? !supportsViewModes.equals(that.supportsViewModes) : that.supportsViewModes != null)
            return false;
        return alternativeProvider != null ? alternativeProvider.equals(that.alternativeProvider) : that.alternativeProvider == null;

    }

    @Override
    public int hashCode() {
        // Folds in each field as result × 31 plus the field's hash, with null counting as 0. For
        // example, with only id "a" set and the layer list empty: url gives 0, the empty list
        // gives 1, id gives 1 × 31 + 97 = 128, and three more × 31 steps give 3813248.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (locationLayer != null ? locationLayer.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (supportsTimeRequest != null ? supportsTimeRequest.hashCode() : 0);
        result = 31 * result + (supportsViewModes != null ? supportsViewModes.hashCode() : 0);
        result = 31 * result + (alternativeProvider != null ? alternativeProvider.hashCode() : 0);
        return result;
    }
}
