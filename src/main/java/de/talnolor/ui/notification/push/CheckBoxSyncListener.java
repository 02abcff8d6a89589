/*
 * Recomputes a button's state through PushFormHelper.updateButtonState whenever a checkbox is
 * toggled, working from the shared vector of items rather than from the changed box itself.
 */
package de.talnolor.ui.notification.push;

import android.widget.Button;
import android.widget.CompoundButton;

import java.util.Vector;

final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {

    final Vector checkedItems;
    final Button button;

    CheckBoxSyncListener(Vector checkedItems, Button button){
        this.checkedItems = checkedItems;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushFormHelper.updateButtonState(checkedItems,button);
    }

}
