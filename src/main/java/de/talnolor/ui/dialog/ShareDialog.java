/*
 * Builds a share dialog for one connection with calendar, e-mail and SMS buttons, each of which
 * can be hidden through an AppConfig option. The constructor builds the whole dialog at once; show
 * then displays it. Each share button hands the connection to ShareService and then dismisses the
 * dialog, and the cancel button only dismisses it.
 */
package de.talnolor.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.share.ShareService;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.utils.AppUtils;

public class ShareDialog {

    private Context context;
    private FullConnection connection;
    private ViewGroup view;
    private AlertDialog dialog;

    public ShareDialog(Context context, FullConnection connection) {
        this.context = context;
        this.connection = connection;
        setupDialog();
    }

    private View createView() {
        final AppConfig appConfig = AppConfig.getInstance();
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without a parent; the dialog attaches the view through setView in setupDialog.
        this.view = (ViewGroup) inflater.inflate(R.layout.haf_share_dialog, null);

        final Button addToCalendarButton = this.view
                .findViewById(de.talnolor.common.R.id.button_calendar);
        // Each option defaults to true, so a button shows unless the config turns it off; a hidden
        // button gets no click listener.
        if (!appConfig.getBooleanOption("EXPORT_DIALOG_CALENDAR", true))
            addToCalendarButton.setVisibility(View.GONE);
        else
            addToCalendarButton.setOnClickListener(this::onCalendarClick);

        final Button shareByEmailButton = this.view
                .findViewById(de.talnolor.common.R.id.button_email);
        if (!appConfig.getBooleanOption("EXPORT_DIALOG_EMAIL", true))
            shareByEmailButton.setVisibility(View.GONE);
        else
            shareByEmailButton.setOnClickListener(this::onEmailClick);

        final Button shareBySmsButton = this.view.findViewById(de.talnolor.common.R.id.button_sms);
        if (!appConfig.getBooleanOption("EXPORT_DIALOG_SMS", true))
            shareBySmsButton.setVisibility(View.GONE);
        else
            shareBySmsButton.setOnClickListener(this::onSmsClick);

        return this.view;
    }

    private void onCalendarClick(View view) {
        ShareService.shareToCalendar(context, this.connection);
        dismissDialog();
    }

    private void onEmailClick(View view) {
        ShareService.shareByMail(context, this.connection);
        dismissDialog();
    }

    private void onSmsClick(View view) {
        ShareService.shareBySms(context, this.connection);
        dismissDialog();
    }

    /**
     * Called from the constructor, so the dialog field is set before show or any click can use it.
     */
    private void setupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.context)
                .setTitle(de.talnolor.common.R.string.haf_share_connection)
                .setView(createView())
                .setNegativeButton(de.talnolor.common.R.string.haf_cancel, this::onCancelClick);
        // In debug mode the dialog comes from DialogHelper.showWithTitle with the title resource;
        // otherwise the builder only creates it and show must be called.
        if (AppUtils.sDebugMode) {
            dialog = DialogHelper.showWithTitle(builder, de.talnolor.common.R.string.haf_share_connection);
        } else {
            dialog = builder.create();
        }
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        dismissDialog();
    }

    /**
     * Every share action and cancel ends here, so the dialog closes whichever button is pressed.
     */
    private void dismissDialog() {
        this.dialog.dismiss();
    }

    public void show() {
        this.dialog.show();
    }

}
