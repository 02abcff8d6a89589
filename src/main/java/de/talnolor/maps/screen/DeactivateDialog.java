/*
 * Extends the time picker dialog with a neutral button that removes the time filter. The
 * constructor keeps the time listener and the fragment shown before. getDialog adds the button to
 * the parent's dialog each time it is called. When that button is clicked, DeactivateClickListener
 * reads timeController and requestState from this object, so those fields are package-visible.
 */
package de.talnolor.maps.screen;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;
import de.talnolor.ui.dialog.TimePickerDialogFragment;

public class DeactivateDialog extends TimePickerDialogFragment {

    BaseFragment requestState;
    TimeListener timeController;

    private Context context;

    public DeactivateDialog(AppAccessor talnolorContext, BaseFragment lastShown, TimeListener manager, TalnolorDateTime time, boolean isDeparture) {
        super(talnolorContext, lastShown, manager, time, isDeparture);
        this.timeController = manager;
        context = getContext();
        requestState = lastShown;
    }

    @Override
    public Dialog getDialog() {
        // The parent's dialog is cast to AlertDialog, so the neutral button can be set on it
        // before it is returned.
        AlertDialog dialog = (AlertDialog) super.getDialog();

        // Neutral button that removes the time filter
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.haf_deactivate), new DeactivateClickListener(this));
        return dialog;
    }
}
