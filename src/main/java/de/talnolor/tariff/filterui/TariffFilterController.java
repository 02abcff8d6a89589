/*
 * Builds the tariff filter UI from the configuration. Each non-empty config row becomes one
 * inflated row view, and each filter in it becomes either a labelled value that opens a choice
 * dialog or a two-button radio switch. Shown values come from the shared TariffFilters state. User
 * changes are reported as option indexes through TariffFilterListener.onFilterChanged.
 * selectionState and tariffSelection are package-visible so the click listeners in this package
 * can reach them.
 */
package de.talnolor.tariff.filterui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.tariff.TariffBuilder;
import de.talnolor.tariff.TariffFilterListener;
import de.talnolor.tariff.filters.TariffFilterException;
import de.talnolor.tariff.filters.TariffFilterTexts;
import de.talnolor.tariff.filters.TariffFilters;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.util.List;

public class TariffFilterController {
    private final List<TariffBuilder.TariffGroup> tariffGroups;
    private final TariffFilterConfig config;
    final TariffFilters selectionState;
    final TariffFilterListener tariffSelection;

    public TariffFilterController(List<TariffBuilder.TariffGroup> tariffGroups, TariffFilterConfig config,
                                  TariffFilters selectionState, TariffFilterListener tariffSelection) {
        this.tariffGroups = tariffGroups;
        this.config = config;
        this.selectionState = selectionState;
        this.tariffSelection = tariffSelection;
    }

    /**
     * fills the UI of the tariff filter.
     *
     * @return true, if filter rows could be created, false otherwise (e.g. if no filters are configured)
     */
    public boolean fillFilterRows(ViewGroup filterParentView) {
        // Only the first ticket of the first group is inspected; if it declares no filter
        // categories, the existing views are left as they are and false is returned.
        if (tariffGroups.isEmpty() || tariffGroups.get(0).getTickets().isEmpty()
                || tariffGroups.get(0).getTickets().get(0).getFilters().isEmpty()) {
            return false;
        }
        // Clears earlier rows so repeated calls replace the UI instead of stacking it.
        filterParentView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(filterParentView.getContext());
        boolean filterExists = false;

        for (List<TariffFilter> filterRow : config.getFilters()) {
            if (filterRow.isEmpty()) {
                continue;
            }
            // Inflated unattached; the row is added to the parent only after its filters are
            // filled in.
            ViewGroup rowView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_tariff_filter_row, filterParentView, false);
            for (TariffFilter filter : filterRow) {
                switch (filter.getAppearance()) {
                    case SELECTION:
                        addSelectionFilter(inflater, rowView, filter);
                        break;
                    case SWITCH:
                        addSwitchFilter(inflater, rowView, filter);
                        break;
                }
            }
            filterParentView.addView(rowView);
            // The result is true once any non-empty row was added; if every config row is empty,
            // it is false.
            filterExists = true;
        }
        return filterExists;
    }

    private void addSwitchFilter(LayoutInflater inflater, ViewGroup rowView, TariffFilter filter) {
        RadioGroup radioGroup = (RadioGroup) inflater.inflate(de.talnolor.android.R.layout.haf_tariff_filter_switch, rowView, false);
        rowView.addView(radioGroup);
        // SWITCH needs exactly as many options as there are buttons, which is two.
        if (filter.getOptions().size() != switchButtonIds.length) {
            throw new TariffFilterException("filter " + filter.getCategory() +
                    " has an invalid number of options for appearance SWITCH");
        }
        // Label i, option i and button i correspond.
        CharSequence[] optionLabels = TariffFilterTexts.getOptionLabels(inflater.getContext(), filter);
        for (int i = 0; i < switchButtonIds.length; i++) {
            RadioButton radio = radioGroup.findViewById(switchButtonIds[i]);
            radio.setText(optionLabels[i]);
            radio.setContentDescription(TariffFilterTexts.getOptionDescription(radio.getContext(), filter, i));
        }
        // Relies on the selection being one of the options, which the TariffFilters defaults
        // ensure for configured categories; -1 would be out of bounds.
        radioGroup.check(switchButtonIds[selectionState.selectedIndex(filter)]);
        // Attached after the initial check, so setting the starting state does not report a
        // change.
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, filter));
    }

    /**
     * Button order defines option order: the first id is option 0 and the second is option 1.
     */
    static int[] switchButtonIds = new int[]{R.id.radio_tariff_switch_1, R.id.radio_tariff_switch_2};

    private void addSelectionFilter(LayoutInflater inflater, ViewGroup rowView, TariffFilter filter) {
        View filterView = inflater.inflate(de.talnolor.android.R.layout.haf_tariff_filter_selection, rowView, false);
        rowView.addView(filterView);
        TextView filterLabel = filterView.findViewById(R.id.text_tariff_filter_label);
        filterLabel.setText(TariffFilterTexts.getFilterLabel(filterLabel.getContext(), filter));
        CharSequence[] optionLabels = TariffFilterTexts.getOptionLabels(inflater.getContext(), filter);
        TextView filterValue = filterView.findViewById(R.id.text_tariff_filter_value);
        // Same precondition as for switches: the selected index must not be -1.
        filterValue.setText(optionLabels[selectionState.selectedIndex(filter)]);
        // The same label array is reused by the dialog, so its items match this text.
        filterView.setOnClickListener(new FilterClickListener(this, filter, filterValue, optionLabels));
    }

    /**
     * Handles one dialog's clicks: item taps only remember the tapped index, OK shows that option
     * and reports it, and cancel discards it.
     */
    class SelectionDialogListener implements DialogInterface.OnClickListener {
        private final TextView valueView;
        final private CharSequence[] options;
        private final TariffFilter filter;
        /**
         * Starts at the current selection, so pressing OK without tapping reports the unchanged
         * option again.
         */
        private int selectedIndex;

        SelectionDialogListener(TariffFilter filter, TextView valueView, CharSequence[] options) {
            this.valueView = valueView;
            this.options = options;
            this.filter = filter;
            selectedIndex = selectionState.selectedIndex(filter);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Button constants are negative while list items arrive as their index of 0 or
                // more, so the cases cannot collide.
                case DialogInterface.BUTTON_POSITIVE:
                    valueView.setText(options[selectedIndex]);
                    // Reported even when the index equals the previous selection.
                    tariffSelection.onFilterChanged(filter, selectedIndex);
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    // For example, tapping the third item gives which = 2.
                    selectedIndex = which;
                    break;
            }
        }
    }
}
