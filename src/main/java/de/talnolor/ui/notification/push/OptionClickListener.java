package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * Dialog listener that turns the picked list entry into a start index on the owner's screen,
 * keeping the end index behind it, then reloads offline data.
 */
class OptionClickListener implements DialogInterface.OnClickListener {
    OptionClickListener(ConnectionClickListener connectionClickListener, ArrayAdapter adapter) {
        this.owner = connectionClickListener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter item is matched by stop name, counting the occurrences before it, so with
        // duplicate names the picked occurrence is used; no match leaves fromIndex unchanged.
        final String text = (String) adapter.getItem(which);
        if (text != null) {
            int rank = 0;
            for (int j = 0; j < which; j++) {
                if (text.equals(adapter.getItem(j))) {
                    rank++;
                }
            }
            for (int i = 0; i < owner.owner.stops.length; i++) {
                if (text.equals(owner.owner.stops[i].getLabel())) {
                    if (rank == 0) {
                        owner.owner.fromIndex = i;
                        break;
                    }
                    rank--;
                }
            }
        }

        // The end index always has to lie behind the selected start index.
        if (owner.owner.toIndex <= owner.owner.fromIndex) {
            owner.owner.toIndex = owner.owner.fromIndex + 1;
        }

        owner.owner.showStopLabels();
        dialog.dismiss();
    }

    final ArrayAdapter adapter;

    final ConnectionClickListener owner;
}
