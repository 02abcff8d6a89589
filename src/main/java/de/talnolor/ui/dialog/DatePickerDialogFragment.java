package de.talnolor.ui.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

/**
 * The date picker dialog (DatePickerFragment) under the name the ticketing menu uses.
 */
public class DatePickerDialogFragment extends DatePickerFragment {
    /**
     * Adds no behaviour; all arguments, including departure, go unchanged to DatePickerFragment.
     */
    public DatePickerDialogFragment(AppAccessor talnolorContext, BaseFragment owner, TimeListener timeSetter,
                                    TalnolorDateTime datetime, boolean departure) {
        super(talnolorContext, owner, timeSetter, datetime, departure);
    }
}
