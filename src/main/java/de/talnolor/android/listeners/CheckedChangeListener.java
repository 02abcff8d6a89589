/*
 * Adapts CompoundButton's checked-change event to a CheckedChangeCallback. It adds the position
 * fixed at construction, so one callback object can serve many buttons and tell which one changed.
 * The button and its new state are passed through unchanged.
 */
package de.talnolor.android.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public interface CheckedChangeCallback {
        void _internalCallbackOnCheckedChanged(int pos, CompoundButton buttonView, boolean isChecked);
    }

    final int position;
    final CheckedChangeCallback callback;

    public CheckedChangeListener(final CheckedChangeCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback._internalCallbackOnCheckedChanged(position, buttonView, isChecked);
    }

}
