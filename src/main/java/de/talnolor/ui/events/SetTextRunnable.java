/*
 * Runs on the main looper to set the adapter's empty view text to the value captured when posted.
 */
package de.talnolor.ui.events;

class SetTextRunnable implements Runnable {
    final EventListAdapter adapter;
    final String text;

    SetTextRunnable(EventListAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void run() {
        adapter.emptyView.setText(text);
    }
}
