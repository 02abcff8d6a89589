/*
 * On a tap, checks the tapped radio item and unchecks every other item in its shared group; an
 * item without a group is left as the widget set it.
 */
package de.talnolor.ticketing.dialogitems;

import android.view.View;

class RadioClickListener implements View.OnClickListener {

    final RadioItem radioItem;

    RadioClickListener(RadioItem r) {
        radioItem = r;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (radioItem.group != null) {
            for (RadioItem item : radioItem.group) {
                item.setChecked(item == radioItem);
            }
        }
    }

}
