/*
 * Counts overlapping map loads so that a single loading message stays up until the last one has
 * finished.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.view.ViewGroup;

import de.talnolor.common.R;

public class LoadingMapNotificationView extends Projection {
    private final CharSequence loadingText;
    // number of loads still running; the message is hidden when it drops to zero
    private int pendingCount = 0;

    public LoadingMapNotificationView(Context context, ViewGroup parent) {
        super(context, parent);
        loadingText = context.getText(R.string.haf_map_notification_loading_single);
    }

    /**
     * The passed text is ignored and the fixed loading text is always shown; a negative count left
     * by extra hides is reset first, so the count restarts at one.
     */
    @Override
    public synchronized void showMessage(CharSequence text) {
        if (pendingCount < 0) pendingCount = 0;
        pendingCount += 1;
        super.showMessage(loadingText);
    }

    /**
     * E.g. after two shows the first hide only lowers the count to one, and the second removes the
     * message.
     */
    @Override
    public synchronized void hideMessage() {
        pendingCount -= 1;
        if (pendingCount <= 0) {
            super.hideMessage();
        }
    }
}
