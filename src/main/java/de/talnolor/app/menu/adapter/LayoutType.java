package de.talnolor.app.menu.adapter;

import de.talnolor.android.R;

/**
 * Enumeration mapping an integer constant to a layout resource id.
 */
enum LayoutType {

    /**
     * Ordinals are used as view types, so reordering changes view type values; there must stay
     * fewer than 32768 constants because bit 15 is taken.
     */
    LAYOUT_ID_HEADLINE(R.layout.haf_nav_draweritem_title),
    LAYOUT_ID_ITEM(R.layout.haf_nav_draweritem),
    LAYOUT_ID_DIVIDER(R.layout.haf_nav_draweritem_divider),
    LAYOUT_ID_EXPANDABLE(R.layout.haf_nav_draweritem_expandable),
    ;

    public final int layoutRes;

    LayoutType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

}
