package de.talnolor.ticketing.dialogitems;

import android.content.Context;

/**
 * Plain menu item that adds nothing to MenuItem2; it exists so the type can be told apart.
 */
public class DefaultMenuItem extends MenuItem2 {

    public DefaultMenuItem(Context context) {
        super(context);
    }

}
