package de.talnolor.ticketing.dialogitems;

import android.content.Context;

/**
 * A menu item whose action always reports as handled.
 */
public class ActionMenuItem extends BaseMenuItem {
    /**
     * Adds only an action that always reports as handled.
     */
    public ActionMenuItem(Context ctx) {
        super(ctx);
    }

    /* (non-Javadoc)
     * @see de.talnolor.ticketing.dialogitems.DialogItem#performAction()
     */
    @Override
    public boolean performAction() {
        return true;
    }
}
