/*
 * Opens a single-choice dialog when a selection filter's view is clicked, with the controller's
 * current selection pre-checked. A new SelectionDialogListener handles item taps and the OK and
 * cancel buttons, so a tapped option only takes effect on OK.
 */
package de.talnolor.tariff.filterui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.tariff.filters.TariffFilterTexts;
import de.talnolor.tariff.filters.config.TariffFilter;

class FilterClickListener implements View.OnClickListener {

    final TariffFilterController owner;
    final TariffFilter filter;
    final TextView valueView;
    /**
     * Labels in the same order as the filter's options, so dialog item indexes equal option
     * indexes.
     */
    final CharSequence[] options;

    FilterClickListener(TariffFilterController owner, TariffFilter filter, TextView valueView, CharSequence[] options) {
        this.owner = owner;
        this.filter = filter;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // A value of -1 leaves no item pre-checked in the dialog.
        int selectedIndex = owner.selectionState.selectedIndex(filter);
        // Created per click, so an index tapped in a cancelled dialog is not carried into the next
        // one.
        TariffFilterController.SelectionDialogListener clickListener = owner.new SelectionDialogListener(filter, valueView, options);
        new AlertDialog.Builder(v.getContext())
                .setTitle(TariffFilterTexts.getFilterLabel(v.getContext(), filter))
                .setSingleChoiceItems(options, selectedIndex, clickListener)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, clickListener)
                .setNegativeButton(R.string.haf_cancel, clickListener)
                .show();
    }
}
