/*
 * Configurable list row: title, subtitle, icon and divider colour are set from outside. The item
 * type decides bold text, a hidden title, and whether direction and products may show. setItem
 * recomputes the type flags, so changing the item through it keeps them in step.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;

public class GenericItemViewModel extends ListItemViewModel {


    private CharSequence title;
    private Drawable icon;
    private CharSequence subtitle;
    private int dividerColor;
    /**
     * Derived from the item type in setItem, not set directly.
     */
    private boolean bold, forceVisible, titleHidden;

    public GenericItemViewModel(Context context, Place item) {
        this.context = context;
        setItem(item);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setItem(Place item) {
        this.item = item;
        // item must be non-null, since getType is called on it at once.
        int type = item.getType();
        bold = type == 98
                || type == 96
                || type == 95
                || type == 97
                || type == 105
                || type == 106;
        // The title-hidden types are the bold types without 98. So every row with a hidden title
        // is also bold, while type 98 is bold with its title shown.
        titleHidden = type == 96
                || type == 95
                || type == 97
                || type == 105
                || type == 106;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    /**
     * Hidden when the base hides it, the type is not 1, 2 or 3, or no location is known.
     */
    @Override
    public boolean isDirectionHidden(){
        return super.isDirectionHidden()
                || !(item.getType() == 1 || item.getType() == 3 || item.getType() == 2)
                || location == null;
    }

    @Override
    public Typeface getTypeface() {
        if (bold) {
            return Typeface.DEFAULT_BOLD;
        }
        return super.getTypeface();
    }

    @Override
    public boolean isSeparatorVisible() {
        // Bold rows never show a separator; other rows show it when forced or when the item is not
        // hidden.
        return !bold && (forceVisible || !item.isHidden());
    }

    @Override
    public boolean isTitleHidden() {
        return titleHidden;
    }

    @Override
    public boolean isPinned() {
        return true;
    }

    @Override
    public boolean hasProducts() {
        // Products show unless STATION_LIST_HIDE_PRODUCTS is true, and only for type 1 items with
        // at least one product.
        return !AppConfig.getInstance().getBooleanOption("STATION_LIST_HIDE_PRODUCTS", false)
                && item.getType() == 1
                && null != item.getProducts()
                && item.getProducts().size() > 0;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public int getDividerColor() {
        // Stays 0 until setDividerColor is called, unlike the base, which returns its divider
        // colour resource.
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
}
