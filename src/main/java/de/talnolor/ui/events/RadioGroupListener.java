/*
 * Handles a category choice in the filter bar's radio group. The checked button's text goes to the
 * bar's category select listener, and the group index stored in the button's tag goes to
 * notifyCategorySelected.
 */
package de.talnolor.ui.events;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.talnolor.common.R;

class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final EventFilterBar filterBar;

    RadioGroupListener(EventFilterBar filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        // Each radio button must carry an Integer under tag_event_group_index, or this cast fails.
        int index = (Integer) button.getTag(R.id.tag_event_group_index);
        filterBar.categorySelectListener.onCategorySelected(button.getText().toString());
        filterBar.notifyCategorySelected(index);
    }
}
