package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class TargetSelectListener implements DialogInterface.OnClickListener {

    final ShowTargetPickerListener parentListener;
    final ArrayAdapter adapter;


    TargetSelectListener(ShowTargetPickerListener parentListener, ArrayAdapter adapter) {
        this.parentListener = parentListener;
        this.adapter = adapter;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen label is mapped back to the stop with the same name, counting occurrences from
        // the end of the list, so with duplicate names the picked occurrence is used. If no name
        // matches, toIndex is left as it was.
        String labelItem = (String) adapter.getItem(which);

        if (labelItem != null) {
            int rank = 0;
            for (int j = which + 1; j < adapter.getCount(); j++) {
                if (labelItem.equals(adapter.getItem(j))) {
                    rank++;
                }
            }
            for (int i = parentListener.fragment.stops.length - 1; i >= 0; i--) {
                if (labelItem.equals(parentListener.fragment.stops[i].getLabel())) {
                    if (rank == 0) {
                        parentListener.fragment.toIndex = i;
                        break;
                    }
                    rank--;
                }
            }
        }

        // The fragment is updated and the dialog dismissed whether or not a match was found.
        parentListener.fragment.showStopLabels();
        dialog.dismiss();
    }
}
