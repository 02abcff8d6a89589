/*
 * Shows a list dialog of stop labels from the owning onboarding fragment; a tap goes to
 * OptionClickListener, which receives this listener and the adapter.
 */
package de.talnolor.ui.notification.push;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class ConnectionClickListener implements View.OnClickListener {

    final AboBoardingFragment owner;

    ConnectionClickListener(AboBoardingFragment owner){
        this.owner = owner;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle(owner.getContext().getResources().getString(R.string.haf_push_start));

        ArrayAdapter adapter = new ArrayAdapter(owner.getContext(), android.R.layout.simple_list_item_1);
        // The last stop is left out because i stops one before stops.length, so three stops list
        // only the first two; nothing is added while fromStations is null.
        for (int i = 0; i < owner.stops.length - 1; i++) {
            if (owner.fromStations != null) {
                adapter.add(owner.stops[i].getLabel());
            }
        }

        builder.setAdapter(adapter, new OptionClickListener(this,adapter));
        builder.show();
    }

}
