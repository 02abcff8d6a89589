package de.talnolor.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.data.Message;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.MessageViewFactory;

/**
 * A click on a short message row of a message list opens the message in full (its long form, or
 * all messages of a combined row) in a dialog.
 */
public class ItemClickHandler implements CustomListView.OnItemClickListener {
    private final Context context;

    public ItemClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(ViewGroup listView, View view, int position) {
        // Rows without a Message under this tag get no dialog; the position is not used.
        Object message = view.getTag(R.id.tag_tagged_message);
        if (!(message instanceof Message)) {
            return;
        }
        // A new view is built for every click, so each dialog has its own view.
        View details = new MessageViewFactory(context, false).createMessageView((Message) message);
        // The OK button has no listener of its own; it only closes the dialog.
        new AlertDialog.Builder(context)
                .setView(details)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
