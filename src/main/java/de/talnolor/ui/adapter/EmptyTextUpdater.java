/*
 * Runs on the UI thread to put a filter text into the list adapter's empty view, hiding that view
 * when the text is empty.
 */
package de.talnolor.ui.adapter;

import android.view.View;

class EmptyTextUpdater implements Runnable {
    final ConnectionListAdapter adapter;
    final CharSequence text;

    EmptyTextUpdater(ConnectionListAdapter adapter, CharSequence charSequence) {
        this.adapter = adapter;
        this.text = charSequence;
    }

    @Override
    public void run() {
        this.adapter.emptyView.setText(this.text);
        this.adapter.emptyView.setVisibility(this.text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
