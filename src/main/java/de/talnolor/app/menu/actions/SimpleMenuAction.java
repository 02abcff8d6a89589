/*
 * Menu action that runs an optional callback when triggered; with a null callback it does nothing.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.base.MenuAction;

public final class SimpleMenuAction extends MenuAction {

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
