package de.talnolor.data;

/**
 * Details of a location or stop served by a line.
 */
public interface LocationInfo extends ItemList {

    String getOperator();

    String getLineName();

    String getDirection();

    String getNote();

    String getRemark();

    int getCategory();

    String getTrackName();

    String getPlatformName();

    Position getPosition();

    String getId();

    ConnectionSignature getSignature();

    String getDisplayName();

    /**
     * Full product name; the id of a product is its name.
     */
    default String getName() {
        return getId();
    }

    /**
     * Short product name; the operator field holds it, falling back to the full name.
     */
    default String getShortName() {
        return getOperator();
    }

    /**
     * Product class; held as the category.
     */
    default int getProductClass() {
        return getCategory();
    }

    /**
     * The product of a product-bearing item is the item itself.
     */
    default LocationInfo getProductInfo() {
        return this;
    }

}
