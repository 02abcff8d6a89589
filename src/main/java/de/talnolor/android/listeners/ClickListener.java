/*
 * Forwards each view click to a ClickCallback together with the position fixed at construction, so
 * a single callback can handle clicks from many views and tell them apart.
 */
package de.talnolor.android.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void _internalCallbackOnClick(int pos, View view);
    }

    final int position;
    final ClickCallback callback;

    public ClickListener(final ClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnClick(position, v);
    }

}
