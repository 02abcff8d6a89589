/*
 * Toggling any checkbox it is attached to makes PushFormHelper.updateButtonState recompute the
 * button from the whole vector of items; the changed box and its new state are ignored.
 */
package de.talnolor.ui.notification.push;

import android.widget.Button;
import android.widget.CompoundButton;

import java.util.Vector;

final class CheckBoxSyncListenerAlt implements CompoundButton.OnCheckedChangeListener {

    final Vector checkedItems;
    final Button button;

    CheckBoxSyncListenerAlt(Vector checkedItems, Button button) {
        this.checkedItems = checkedItems;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushFormHelper.updateButtonState(checkedItems, button);
    }

}
