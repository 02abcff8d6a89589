/*
 * Shows a notification text: sets it on the owner's text view, announces it for accessibility and
 * attaches the view under the owner's parent if it is not there yet.
 */
package de.talnolor.maps.view;

import android.view.ViewGroup;

class MapNotificationTextUpdater implements Runnable {
    final Projection notifier;
    final CharSequence sequence;

    MapNotificationTextUpdater(Projection notifier, CharSequence text) {
        super();
        this.notifier = notifier;
        this.sequence = text;
    }

    @Override
    public void run() {
        // Both fields are nulled by dispose, so an update posted before it is dropped.
        if (this.notifier.textView == null || this.notifier.parent == null) {
            return;
        }

        this.notifier.textView.setText(this.sequence);
        this.notifier.parent.announceForAccessibility(this.sequence);

        if (this.notifier.textView.getParent() != this.notifier.parent) {
            // Android refuses to add a view that still has a parent, so it is detached from any
            // other group first.
            if (this.notifier.textView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.notifier.textView.getParent()).removeView(this.notifier.textView);
            }

            notifier.parent.addView(this.notifier.textView);
        }
    }
}
