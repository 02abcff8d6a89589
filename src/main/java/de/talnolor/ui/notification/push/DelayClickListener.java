/*
 * Opens a list dialog of the fragment's delay texts; DelaySelectListener then maps the tapped
 * position back to delayTexts and delayMinutes.
 */
package de.talnolor.ui.notification.push;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class DelayClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    DelayClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(screen
                .getContext());
        dialog.setTitle(screen.getContext()
                .getResources().getString(R.string.haf_push_delay_time));

        ArrayAdapter<String> selectionAdapter = new ArrayAdapter<String>(
                screen.getContext(),
                android.R.layout.simple_list_item_1);

        // Adapter positions equal indices into delayTexts, which is why the select listener can
        // use the same index for delayMinutes; both arrays need matching length and order.
        selectionAdapter.addAll(screen.delayTexts);

        dialog.setAdapter(selectionAdapter, new DelaySelectListener(this));
        dialog.show();
    }
}
