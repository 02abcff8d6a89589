/*
 * Adapts an icon, optionally backed by a product, to the ConnectionSignature interface. The icon's
 * foreground, background and border colours map onto the three count getters, and its resource and
 * shape map onto the stop getters. Short and full display names are resolved once at construction,
 * preferring icon text over product names, and are returned as line and operator. Equality and
 * hashing both go through the interface's static signature helpers.
 */
package de.talnolor.data.result;

import android.graphics.Color;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIProduct;

public class IconInfo implements ConnectionSignature {

    private HCIIcon icon;
    private String shortName;
    private String name;

    public IconInfo(HCIIcon icon) {
        this(icon, null);
    }

    public IconInfo(HCIIcon icon, HCIProduct product) {
        this.icon = icon;
        shortName = resolveShortText(icon, product);
        name = resolveText(icon, product);
    }

    /**
     * Icon text wins; the product name is used only when the icon or its text is missing, and null
     * results when both are absent.
     */
    private static String resolveText(HCIIcon icon, HCIProduct product) {
        if (icon != null && icon.getTxt() != null) {
            return icon.getTxt();
        }

        if (product != null) {
            return product.getName();
        }

        return null;
    }

    /**
     * Fallback chain: icon short text, then product short name, then the full text from
     * resolveText; e.g. an icon without short text and a product whose short name is "RE" gives
     * "RE".
     */
    private static String resolveShortText(HCIIcon icon, HCIProduct product) {
        if (icon != null && icon.getTxtS() != null) {
            return icon.getTxtS();
        }

        if (product != null && product.getNameS() != null) {
            return product.getNameS();
        }

        return resolveText(icon, product);
    }

    @Override
    public int getTotal() {
        // Fixed at 0; an icon carries no total.
        return 0;
    }

    @Override
    public int getAddedCount() {
        // A null icon yields Color.TRANSPARENT, as do the background and border getters below.
        return icon != null ? HciUtils.convertColor(icon.getFg()) : Color.TRANSPARENT;
    }

    @Override
    public int getRemovedCount() {
        return icon != null ? HciUtils.convertColor(icon.getBg()) : Color.TRANSPARENT;
    }

    @Override
    public int getModifiedCount() {
        return icon != null ? HciUtils.convertColor(icon.getBrd()) : Color.TRANSPARENT;
    }

    @Override
    public String getStopFrom() {
        return icon != null ? icon.getRes() : null;
    }

    @Override
    public String getStopTo() {
        if (icon == null) {
            return null;
        }

        // The shape resource takes precedence over the raw shape value, which is turned into text
        // with toString.
        if (icon.getShpRes() != null) {
            return icon.getShpRes();
        }

        if (icon.getShp() != null) {
            return icon.getShp().toString();
        }

        return null;
    }

    @Override
    public String getLine() {
        return shortName;
    }

    @Override
    public String getOperator() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Uses the same helper family as hashCode, so any change to one must be matched in the
        // other.
        if (o instanceof ConnectionSignature) {
            return ConnectionSignature.equalsSignature(this, (ConnectionSignature) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ConnectionSignature.hashSignature(this);
    }

}
