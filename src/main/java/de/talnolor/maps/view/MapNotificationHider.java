/*
 * Detaches the notification text view from its parent; does nothing once the owner's parent is
 * null, as after dispose.
 */
package de.talnolor.maps.view;

class MapNotificationHider implements Runnable {
    final Projection owner;

    MapNotificationHider(Projection notifier) {
        super();
        this.owner = notifier;
    }

    @Override
    public void run() {
        if (this.owner.parent == null) {
            return;
        }

        this.owner.parent.removeView(this.owner.textView);
    }
}
