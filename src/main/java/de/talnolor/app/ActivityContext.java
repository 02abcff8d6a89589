package de.talnolor.app;

import android.content.Context;

/**
 * What a screen part needs of the running app: its context.
 */
public interface ActivityContext {
    /**
     * The context through which a screen part reaches the running app.
     */
    Context getContext();
}
