package de.talnolor.app.menu.actions;

import de.talnolor.base.MenuItem2;

/**
 * Menu item whose callback may be null, in which case a click does nothing.
 */
public final class SimpleMenuAction extends MenuItem2 {

    private Runnable callback;

    public SimpleMenuAction(Runnable callback) {
        this.callback = callback;
    }

    @Override
    protected final void execute() {
        if (callback != null) {
            callback.run();
        }
    }

}
