package de.talnolor.ui.text;

import android.text.method.LinkMovementMethod;

/**
 * Link movement for text set from HTML: taps on a link span open it.
 */
public class HtmlLinkMovement extends LinkMovementMethod {
    private static HtmlLinkMovement instance;

    public static HtmlLinkMovement getInstance() {
        // Created lazily on first use, and then shared by every text view that uses this movement.
        if (instance == null) {
            instance = new HtmlLinkMovement();
        }
        return instance;
    }
}
