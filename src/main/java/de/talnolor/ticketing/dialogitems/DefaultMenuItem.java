package de.talnolor.ticketing.dialogitems;

import android.content.Context;

/**
 * Plain menu item that adds nothing to BaseMenuItem; it exists so the type can be told apart.
 */
public class DefaultMenuItem extends BaseMenuItem {

    public DefaultMenuItem(Context context) {
        super(context);
    }

}
