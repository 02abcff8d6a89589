package de.talnolor.utils;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that runs its action when tapped.
 */
public class RunnableClickableSpan extends ClickableSpan {

    private final Runnable action;

    public RunnableClickableSpan(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        // The tapped view is not handed on; a null action throws only when the span is tapped.
        action.run();
    }
}
