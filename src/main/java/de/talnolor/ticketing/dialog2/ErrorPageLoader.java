/*
 * Replaces the owner's content view with an HTML view showing one localized error string in black;
 * PageLoader schedules it when an image page can't be decoded or doesn't fit.
 */
package de.talnolor.ticketing.dialog2;

import android.graphics.Color;

import de.talnolor.common.R;

class ErrorPageLoader implements Runnable {
    final PageLoader parent;

    ErrorPageLoader(final PageLoader parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String error = parent.owner.getContext().getResources().getString(
                R.string.haf_ticketlang_image_fehler);
        parent.owner.contentView = TicketPageView.createHtmlView(
                parent.owner.getContext(), "", new String[]{error},
                Color.BLACK);
    }
}
