/*
 * Describes one location layer on top of whatever Zoomable holds: several string values, an
 * optional product mask, a list of poiCategory strings, an id, an optional flag and a filter
 * attribute. There are no setters, so the methods here only read these fields. The category list
 * starts empty to keep getPoiCategory non-null. equals and hashCode first defer to Zoomable and
 * then cover all eight of this class's own fields, so superclass state takes part in both.
 */
package de.talnolor.maps.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LocationLayer extends Zoomable {

    private String haitiKey;

    private String nameKey;

    private String iconKey;

    /**
     * Boxed Integer, so a missing mask stays null instead of becoming 0. equals compares it by
     * value through Integer.equals.
     */
    private Integer productMask;

    private List<String> poiCategory = new ArrayList<>();

    private String id;

    private Boolean enabled;

    private String filterAttribute;

    public LocationLayer() {
    }

    @Nullable
    public String getHaitiKey() {
        return haitiKey;
    }

    @Nullable
    public String getNameKey() {
        return nameKey;
    }

    @Nullable
    public String getIconKey() {
        return iconKey;
    }

    @Nullable
    public Integer getProductMask() {
        return productMask;
    }

    @NonNull
    public List<String> getPoiCategory() {
        // Returns the stored list itself, so changes made through it alter this layer's equality
        // and hash.
        return poiCategory;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Deprecated
    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    @Nullable
    public String getFilterAttribute() {
        return filterAttribute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check runs before super.equals, so Zoomable's comparison only ever sees
        // another LocationLayer.
        if (o == null || getClass() != o.getClass()) return false;
        // If the Zoomable part differs, none of this class's fields are compared.
        if (!super.equals(o)) return false;

        LocationLayer that = (LocationLayer) o;

        if (haitiKey != null ? !haitiKey.equals(that.haitiKey) : that.haitiKey != null) return false;
        if (nameKey != null ? !nameKey.equals(that.nameKey) : that.nameKey != null) return false;
        if (iconKey != null ? !iconKey.equals(that.iconKey) : that.iconKey != null) return false;
        if (productMask != null ? !productMask.equals(that.productMask) : that.productMask != null) return false;
        // List equality compares elements in order, so the same categories in a different order
        // make two layers unequal.
        if (poiCategory != null ? !poiCategory.equals(that.poiCategory) : that.poiCategory != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
        return filterAttribute != null ? filterAttribute.equals(that.filterAttribute) : that.filterAttribute == null;

    }

    @Override
    public int hashCode() {
        // Seeding with super.hashCode keeps the hash consistent with equals, which also requires
        // the Zoomable state to match. Each of the eight fields is then folded in with factor 31.
        // A null field counts as 0 and an empty poiCategory list counts as 1.
        int result = super.hashCode();
        result = 31 * result + (haitiKey != null ? haitiKey.hashCode() : 0);
        result = 31 * result + (nameKey != null ? nameKey.hashCode() : 0);
        result = 31 * result + (iconKey != null ? iconKey.hashCode() : 0);
        result = 31 * result + (productMask != null ? productMask.hashCode() : 0);
        result = 31 * result + (poiCategory != null ? poiCategory.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (filterAttribute != null ? filterAttribute.hashCode() : 0);
        return result;
    }
}
