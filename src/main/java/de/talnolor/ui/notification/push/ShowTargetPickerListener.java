/*
 * Builds a list dialog of stop labels after fromIndex and hands clicks to TargetSelectListener,
 * which maps the picked label back to a stop index. Labels are added only when toStations is
 * non-null; otherwise the dialog opens empty.
 */
package de.talnolor.ui.notification.push;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

/**
 * Listens for clicks on the target button. Offers the stops after the
 * current start index as possible targets.
 */
class ShowTargetPickerListener implements View.OnClickListener {

    final AboBoardingFragment fragment;

    ShowTargetPickerListener(AboBoardingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getResources().getString(R.string.haf_push_target));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1);

        // Example: with 5 stops and fromIndex 1, the list holds stops 2, 3 and 4. With fromIndex
        // at the last stop, the list is empty.
        for (int i = fragment.fromIndex + 1; i < fragment.stops.length; i++) {
            if (fragment.toStations != null) {
                adapter.add(fragment.stops[i].getLabel());
            }
        }

        builder.setAdapter(adapter, new TargetSelectListener(this, adapter));
        builder.show();
    }
}
