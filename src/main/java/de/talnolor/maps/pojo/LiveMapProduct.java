/*
 * Describes one product entry of the live map: identifiers, icon keys, a product bit value, a
 * minimum zoom level and display flags. Getters replace a null number with 0 and a null flag with
 * false, while string getters pass null through. The enabled flag is the only field with a setter.
 * clone produces a separate object whose enabled flag can be changed without affecting the
 * original.
 */
package de.talnolor.maps.pojo;

/**
 * POJO for a product of the livemap structure
 */
public class LiveMapProduct implements Cloneable{

    private String id;                      // the product id
    private String nameKey;                 // the product name
    private Integer prodBitsDecimal;        // product bits
    private Integer minZoomlevel;           // the minimal zoom level
    /**
     * Defaults to true, so a product whose flag was never set reads as enabled; getEnabled still
     * turns a null into false.
     */
    private Boolean enabled = true;
    private String lineName;

    private String iconKey;
    private String iconWithoutRTKey;
    private Boolean iconServerColors;

    private String iconFilterKey;

    private Boolean drawHimHint;

    private String iconHimKey;

    /**
     * A primitive, so it starts as false and cannot be null; equals compares it with != and
     * hashCode adds 1 or 0 for it.
     */
    private boolean hiddenInFilter;

    private String iconSecondaryKey;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    /**
     * Null becomes 0, so callers cannot tell a missing bit value from an explicit 0.
     */
    public int getProdBitsDecimal() {
        return prodBitsDecimal != null ? prodBitsDecimal : 0;
    }

    /**
     * Declared as Integer but never returns null; an unset level comes back as 0.
     */
    public Integer getMinZoomlevel() {
        return minZoomlevel != null ? minZoomlevel : 0;
    }

    public boolean getEnabled() {
        return enabled != null && enabled;
    }

    /**
     * The parameter is primitive and is boxed on assignment, so this method can never leave the
     * field null.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLineName() {
        return lineName;
    }

    public String getIconKey() {
        return iconKey;
    }

    public String getIconWithoutRTKey() {
        return iconWithoutRTKey;
    }

    public boolean getIconServerColors() {
        return iconServerColors != null && iconServerColors;
    }

    public String getIconFilterKey() {
        return iconFilterKey;
    }

    public boolean getDrawHimHint() {
        return drawHimHint != null && drawHimHint;
    }

    public String getIconHimKey() {
        return iconHimKey;
    }

    public boolean isHiddenInFilter() {
        return hiddenInFilter;
    }

    public String getIconSecondaryKey() {
        return iconSecondaryKey;
    }

    /**
     * Compares raw fields, so prodBitsDecimal null versus 0 makes two products unequal even though
     * getProdBitsDecimal returns 0 for both; the primitive hiddenInFilter is checked first because
     * it needs no null handling.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveMapProduct that = (LiveMapProduct) o;

        if (hiddenInFilter != that.hiddenInFilter) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (nameKey != null ? !nameKey.equals(that.nameKey) : that.nameKey != null) return false;
        if (prodBitsDecimal != null ? !prodBitsDecimal.equals(that.prodBitsDecimal) : that.prodBitsDecimal != null)
            return false;
        if (minZoomlevel != null ? !minZoomlevel.equals(that.minZoomlevel) : that.minZoomlevel != null) return false;
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
        if (lineName != null ? !lineName.equals(that.lineName) : that.lineName != null) return false;
        if (iconKey != null ? !iconKey.equals(that.iconKey) : that.iconKey != null) return false;
        if (iconWithoutRTKey != null ? !iconWithoutRTKey.equals(that.iconWithoutRTKey) : that.iconWithoutRTKey != null)
            return false;
        if (iconServerColors != null ? !iconServerColors.equals(that.iconServerColors) : that.iconServerColors != null)
            return false;
        if (iconFilterKey != null ? !iconFilterKey.equals(that.iconFilterKey) : that.iconFilterKey != null)
            return false;
        if (drawHimHint != null ? !drawHimHint.equals(that.drawHimHint) : that.drawHimHint != null) return false;
        if (iconHimKey != null ? !iconHimKey.equals(that.iconHimKey) : that.iconHimKey != null) return false;
        return iconSecondaryKey != null ? iconSecondaryKey.equals(that.iconSecondaryKey) : that.iconSecondaryKey == null;
    }

    /**
     * Uses the same fields as equals with the multiply-by-31 fold and null counted as 0; the
     * primitive hiddenInFilter is added last as 1 for true and 0 for false.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nameKey != null ? nameKey.hashCode() : 0);
        result = 31 * result + (prodBitsDecimal != null ? prodBitsDecimal.hashCode() : 0);
        result = 31 * result + (minZoomlevel != null ? minZoomlevel.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (lineName != null ? lineName.hashCode() : 0);
        result = 31 * result + (iconKey != null ? iconKey.hashCode() : 0);
        result = 31 * result + (iconWithoutRTKey != null ? iconWithoutRTKey.hashCode() : 0);
        result = 31 * result + (iconServerColors != null ? iconServerColors.hashCode() : 0);
        result = 31 * result + (iconFilterKey != null ? iconFilterKey.hashCode() : 0);
        result = 31 * result + (drawHimHint != null ? drawHimHint.hashCode() : 0);
        result = 31 * result + (iconHimKey != null ? iconHimKey.hashCode() : 0);
        result = 31 * result + (iconSecondaryKey != null ? iconSecondaryKey.hashCode() : 0);
        result = 31 * result + (hiddenInFilter ? 1 : 0);
        return result;
    }

    /**
     * Object.clone copies each field, so the copy shares the same String, Integer and Boolean
     * values, which are immutable. Calling setEnabled on the copy replaces only the copy's field
     * and leaves the original unchanged.
     */
    @Override
    public LiveMapProduct clone() {
        try {
            return (LiveMapProduct) super.clone();
        } catch (CloneNotSupportedException e) {
            // cannot happen as the class is Cloneable
            return this;
        }
    }
}
