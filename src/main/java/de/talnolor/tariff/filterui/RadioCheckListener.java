/*
 * Reports a change on a two-option switch to the controller's listener, turning the checked button
 * id into an option index.
 */
package de.talnolor.tariff.filterui;

import android.widget.RadioGroup;

import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.utils.ArrayUtils;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TariffFilterController owner;
    final TariffFilter filter;

    RadioCheckListener(TariffFilterController owner, TariffFilter filter) {
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The index is the id's position in switchButtonIds; for example, the second button gives
        // option 1.
        int index = ArrayUtils.indexOfValue(TariffFilterController.switchButtonIds, checkedId);
        owner.tariffSelection.onFilterChanged(filter, index);
    }
}
