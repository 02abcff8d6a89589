/*
 * Keeps a CheckItem's stored checked state in step with its checkbox: each change the widget
 * reports is written to the item through setChecked.
 */
package de.talnolor.ticketing.dialogitems;

import android.widget.CompoundButton;

class CheckItemListener implements CompoundButton.OnCheckedChangeListener {

    final CheckItem checkItem;

    CheckItemListener(CheckItem checkItem) {
        this.checkItem = checkItem;
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkItem.setChecked(isChecked);
    }

}
