/*
 * Adds nothing to DefaultMenuItem; it only forwards the context.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;

public class ExtendedMenuItem extends DefaultMenuItem {

    public ExtendedMenuItem(Context context) {
        super(context);
    }

}
