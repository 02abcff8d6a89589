/*
 * Opens a list dialog of the fragment's lead-time texts; LeadTimeSelectListener turns the tapped
 * position into a text and a minute value.
 */
package de.talnolor.ui.notification.push;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class LeadTimeClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    LeadTimeClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(screen
                .getContext());
        dialog.setTitle(screen.getContext()
                .getResources().getString(R.string.haf_push_lead_time));

        ArrayAdapter<String> selectionAdapter = new ArrayAdapter<String>(
                screen.getContext(),
                android.R.layout.simple_list_item_1);

        // Positions in the list match indices in leadTimeTexts, and the select listener reuses
        // each index for leadTimeMinutes, so the two arrays must line up.
        selectionAdapter.addAll(screen.leadTimeTexts);

        dialog.setAdapter(selectionAdapter, new LeadTimeSelectListener(this));
        dialog.show();
    }
}
