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
        // The chosen label is mapped back to the first stop with the same name, so with duplicate
        // names the earlier index is picked. If no name matches, toIndex is left as it was.
        String labelItem = (String) adapter.getItem(which);

        if (labelItem != null) {
            for (int i = 0; i < parentListener.fragment.stops.length; i++) {
                if (labelItem.equals(parentListener.fragment.stops[i].getLabel())) {
                    parentListener.fragment.toIndex = i;
                    break;
                }
            }
        }

        // The fragment is updated and the dialog dismissed whether or not a match was found.
        parentListener.fragment.observeOffline();
        dialog.dismiss();
    }
}
