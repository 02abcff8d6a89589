/*
 * Shows and edits an interval push subscription: a header with start and target names, begin and
 * end time buttons, weekday and monitor flag sections, and save and delete buttons. The
 * package-level listener and runnable classes read and change the shared subscription through
 * package-private fields, and do the same with progressDialog and pendingRequest. Configuration
 * options decide whether weekdays and monitor flags appear as inline checkboxes or behind a button
 * to a sub screen. Each request replaces the previous transport and reports through a SyncCallback
 * whose runnables drive the progress dialog on the UI thread.
 */
package de.talnolor.ui.notification.push;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.TrackingNames;

import java.util.Vector;

public class PushIntervalFragment extends BaseFragment {

    /**
     * Called by DeleteDoneRunnable on the UI thread after a successful request, with this fragment
     * as the argument.
     */
    public interface OnSubscriptionListener {
        void onSubscriptionComplete(PushIntervalFragment screen);
    }

    private LinearLayout typeContainer;
    private LinearLayout weekdayContainer;
    private ViewGroup rootView;

    private TextView headerView;
    private TextView noticeView;

    private ComplexButton repeatButton;
    private ComplexButton beginButton;
    private ComplexButton endButton;
    private ComplexButton typeButton;

    private Button saveButton;
    private Button deleteButton;

    private OptionDescriptionView descriptionView;

    /**
     * Sub screens opened by TypeClickListener and RepeatClickListener; both receive this fragment
     * and the same subscription object.
     */
    MonitorFlagsFragment typePicker;
    RepeatPushScreen repeatPicker;

    /**
     * Shared with the sub screens and the time listeners, so their edits land in this one object,
     * which sendSubscription sends.
     */
    final PushSubscription subscription;
    /**
     * Serves both as the back target and as the screen SaveDoneRunnable returns to.
     */
    BaseFragment callingScreen;
    private boolean editing;
    OnSubscriptionListener listener;

    private String fromName;
    private String toName;

    /**
     * Created by CreateProgressDialogRunnable and reused for every request; only UI-thread
     * runnables show and dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Transport of the latest request; each send or delete cancels the old one before replacing
     * it, and cancelling the progress dialog cancels it as well.
     */
    HttpTransport pendingRequest;

    /**
     * Filled only when the sections are built inline. Box i of weekdayBoxes is weekday flag i, and
     * box i of monitorFlagBoxes is monitor flag item i.
     */
    private Vector<CheckBox> weekdayBoxes;
    private Vector<CheckBox> monitorFlagBoxes;

    /**
     * Sets up the state that does not need the view: dialog creation is scheduled on the UI
     * thread, the start and target labels are cached for the header, and back navigation points at
     * callingScreen.
     */
    public PushIntervalFragment(AppAccessor context, PushSubscription subscription, boolean editing, BaseFragment callingScreen,
                                OnSubscriptionListener listener) {
        super(context);
        this.callingScreen = callingScreen;
        this.subscription = subscription;
        this.listener = listener;
        this.editing = editing;

        weekdayBoxes = new Vector<>();
        monitorFlagBoxes = new Vector<>();

        createProgressDialog();

        // The request must have both a start location and a target, since both labels are read
        // here without a null check.
        ConnectionRequest cr = subscription.getRequest();
        fromName = cr.getStartLocation().getLabel();
        toName = cr.getTarget().getLabel();
        String title = getContext().getResources().getString(R.string.haf_pushdialog_iv_title);
        setTitle(title);

        requestMenuSetup();
        setBackTarget(this.callingScreen);
    }

    /**
     * All view fields must be looked up before initSections and bindClickListeners run, since both
     * use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_push_interval, container, false);
        headerView = rootView.findViewById(R.id.push_interval_header);
        noticeView = rootView.findViewById(R.id.push_interval_notice);
        repeatButton = rootView.findViewById(R.id.push_interval_repeat);
        weekdayContainer = rootView.findViewById(R.id.weekday_checkboxes_container);
        beginButton = rootView.findViewById(R.id.push_interval_begin);
        endButton = rootView.findViewById(R.id.push_interval_end);
        typeButton = rootView.findViewById(R.id.push_interval_type);
        typeContainer = rootView.findViewById(R.id.type_checkboxes_container);
        saveButton = rootView.findViewById(R.id.push_interval_save);
        deleteButton = rootView.findViewById(R.id.push_interval_delete);
        descriptionView = rootView.findViewById(R.id.options_description);
        initSections();
        bindClickListeners();
        return rootView;
    }

    private void initSections() {

        headerView.setText(getString(R.string.haf_push_interval_header, fromName, toName));
        headerView.setContentDescription(getString(R.string.haf_descr_pushdialog_iv, fromName, toName));
        ConnectionOptionsDescription optionsDescription = new ConnectionOptionsDescription(getContext(), subscription.getRequest());
        CharSequence description = OptionDescriptionView
                .getDescriptionText(optionsDescription, getContext().getResources());
        descriptionView.setDescriptionText(description);
        int visibility = OptionDescriptionView.getDescriptionVisibility(optionsDescription);
        descriptionView.setVisibility(visibility);

        // The maximum push interval in minutes is inserted into the notice text as its format
        // argument.
        String intervalDescription = String
                .format(getContext().getResources().getString(R.string.haf_pushdialog_iv_description),
                        AppConfig.getInstance().getPushMaxIntervalMinutes());
        noticeView.setText(intervalDescription);

        showTimeSummaries();

        // Inline weekday boxes are built only when PUSH_WEEKDAYS_ON_SUBSCREEN is false (default
        // true); otherwise the repeat button that leads to the sub screen is shown.
        if (!AppConfig.getInstance().getBooleanOption("PUSH_WEEKDAYS_ON_SUBSCREEN", true)) {
            weekdayContainer.setVisibility(View.VISIBLE);
            TextView header = weekdayContainer.findViewById(R.id.checkboxes_header_text);
            header.setText(getContext().getResources().getString(R.string.haf_push_repeat_description));
            PushFormHelper.addWeekdayCheckboxes(getContext(), weekdayContainer, subscription, weekdayBoxes);
        } else {
            repeatButton.setVisibility(View.VISIBLE);
        }
        // Monitor flags appear only if the interval label array has entries;
        // PUSH_MONITORFLAGS_ON_SUBSCREEN (default false) then chooses between inline boxes and the
        // type button.
        if (hasIntervalMonitorFlags()) {
            if (!AppConfig.getInstance().getBooleanOption("PUSH_MONITORFLAGS_ON_SUBSCREEN", false)) {
                typeContainer.setVisibility(View.VISIBLE);

                TextView header = typeContainer.findViewById(R.id.checkboxes_header_text);
                header.setText(getContext().getResources().getString(R.string.haf_push_monitorflags_description));

                PushFormHelper.addMonitorFlagCheckboxes(getContext(), typeContainer, subscription, monitorFlagBoxes, saveButton);

            } else {
                typeButton.setVisibility(View.VISIBLE);
            }
        }

        if (!editing) {
            deleteButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Depends only on the interval label resource, not on the subscription's capacity.
     */
    private boolean hasIntervalMonitorFlags() {
        return getContext().getResources().getStringArray(R.array.haf_push_monitorflags_text_interval_array).length > 0;
    }

    private void bindClickListeners() {
        beginButton.setOnClickListener(new BeginTimeClickListener(this));
        endButton.setOnClickListener(new EndTimeClickListener(this));
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        typeButton.setOnClickListener(new TypeClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Formats both stored times as time of day; it runs on creation and again from the time set
     * listeners after each pick.
     */
    final void showTimeSummaries() {
        String beginSummary = DisplayFormatter.formatTimeOnly(getContext(), subscription.getScheduledTime());
        beginButton.setSummaryText(beginSummary);
        String endSummary = DisplayFormatter.formatTimeOnly(getContext(), subscription.getEstimatedTime());
        endButton.setSummaryText(endSummary);
    }

    /**
     * Runs on every showing, so the repeat summary reflects weekday changes made to the shared
     * subscription on the sub screen.
     */
    @Override
    public void onShow() {
        super.onShow();
        PushFormHelper.setWeekdaySummary(getContext(), subscription, repeatButton);
        // When this option is on and the capacity offers monitor flags, save stays disabled until
        // at least one flag is set.
        if (AppConfig.getInstance().isPushNoFlagsActivationDisabled() && PushFormHelper.hasMonitorFlagItems(getContext(),
                subscription.getCapacity())) {
            saveButton.setEnabled(PushFormHelper.hasAnyMonitorFlagSet(getContext(), subscription));
        }
    }

    /**
     * Cancels any running request, copies the inline checkbox states into the subscription, sends
     * it over a fresh transport, and records a tracking event with action 1 when editing and 2
     * otherwise.
     */
    final void sendSubscription() {
        if (pendingRequest != null) {
            pendingRequest.cancelAll();
        }
        pendingRequest = HttpTransportFactory.create(getContext());
        PushSubscriptionTask task = new PushSubscriptionTask(getContext(), pendingRequest);
        if (!AppConfig.getInstance().getBooleanOption("PUSH_WEEKDAYS_ON_SUBSCREEN", true)) {
            // Read only when the inline weekday boxes were built; the option default matches the
            // one in initSections.
            subscription.setFlags(PushFormHelper.readWeekdays(weekdayBoxes));
        }
        // Capacities without monitor flag items skip writing flags back altogether.
        if (PushFormHelper.hasMonitorFlagItems(getContext(), subscription.getCapacity())) {
            // The option default matches the one in initSections.
            if (!AppConfig.getInstance().getBooleanOption("PUSH_MONITORFLAGS_ON_SUBSCREEN", false)) {
                PushFormHelper.saveMonitorFlags(getContext(), subscription, monitorFlagBoxes);
            }
        }
        task.send(subscription, createSaveCallback());
        int action;
        if (editing) {
            action = 1;
        } else {
            action = 2;
        }
        TrackingNames.trackAlarm(action, subscription.getCapacity());
    }

    /**
     * Cancels any running request, asks a new sync instance from PushSyncFactory to reregister by
     * the subscription's title over a fresh transport, and records tracking action 4.
     */
    final void deleteSubscription() {
        if (pendingRequest != null) {
            pendingRequest.cancelAll();
        }
        pendingRequest = HttpTransportFactory.create(getContext());
        PushSyncFactory.create(getContext(), pendingRequest).reregister(subscription.getTitle(), createCancelCallback());
        TrackingNames.trackAlarm(4, subscription.getCapacity());
    }

    /**
     * Each call returns a new callback bound to this fragment.
     */
    private SyncCallback createCancelCallback() {
        return new SaveCallback(this);
    }

    private SyncCallback createSaveCallback() {
        return new DeleteCallback(this);
    }

    /**
     * An error that arrives after another screen has taken over is dropped without any alert.
     */
    void showError(String message) {
        if (this == talnolorContext.getNavigator().getCurrentScreen(false)) { // am I the currently shown screen?
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(getContext());
            adBuilder.setTitle(R.string.haf_error_push).setMessage(message)
                    .setNegativeButton(R.string.haf_cancel, null).show();
        }
    }

    /**
     * Schedules creation through runOnUiThread; progressDialog is set once that runnable has run.
     */
    private void createProgressDialog() {
        runOnUiThread(new CreateProgressDialogRunnable(this));
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
