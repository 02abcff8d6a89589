/*
 * Form screen for creating or editing a push subscription held in journey. The constructor loads
 * the lead-time and delay choices from resources and posts creation of the progress dialog;
 * onCreateView finds the views and resets the checkbox vectors, and initSections then decides
 * which sections appear inline and which sit behind buttons that open sub-screens. Sub-screens and
 * dialog listeners write straight into the shared journey, and onScreenResumed refreshes summaries
 * and the save button on return. sendSubscription copies inline checkbox values into journey and
 * sends it with a SubscribeCallback; deleteSubscription uses its own transport and dialog.
 */
package de.talnolor.ui.notification.push;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewHelper;

import java.util.Vector;

public class PushSubscribeFragment extends BaseFragment
{
    /**
     * Package-visible for the select listeners, which set the chosen text as the button summary.
     */
    ComplexButton leadTimeButton;
    ComplexButton delayButton;
    private ComplexButton repeatButton;
    private ComplexButton typeButton;
    private ComplexButton channelButton;
    BaseFragment parentScreen;
    /**
     * Hold the sub-screens last opened by SubscribeTypeClickListener and WeekdayClickListener;
     * channelDialog does the same for ChannelClickListener.
     */
    MonitorFlagsFragment typeDialog;
    RepeatPushScreen weekdayDialog;
    /**
     * Shared, mutable subscription model; this fragment, its listeners and the sub-screens all
     * write into the same object, and sendSubscription passes it to the send task.
     */
    PushSubscription journey;
    /**
     * When true, the delete button is hidden and the save tracking value is 1 instead of 2.
     */
    private boolean newSubscription;
    Button saveButton;
    private Button deleteButton;
    private CheckBox acousticSignalCheckBox;
    private LinearLayout acousticSignalContainer;
    private TextView importantInfoText;
    private TextView alarmHintText;
    /**
     * Parallel arrays: leadTimeTexts[i] is shown for leadTimeMinutes[i], and the delay pair works
     * the same way; the select listeners and initSections rely on matching indices.
     */
    String[] leadTimeTexts;
    int[] leadTimeMinutes;
    String[] delayTexts;
    int[] delayMinutes;
    /**
     * Transport of the latest save; it is replaced on each send after the previous one is
     * cancelled, and CancelProgressListener cancels it too. Null before the first save.
     */
    HttpTransport subscriptionHandle;
    PushChannelSelectionFragment channelDialog;
    SubscriptionCompleteListener listener;

    /**
     * Created through runOnUiThread in the constructor, so it is null until CreateProgressTask has
     * run; ShowProgressTask shows it, and ShowErrorTask and CompleteTask dismiss it.
     */
    ProgressDialog progressDialog;

    private LinearLayout weekdayCheckboxesContainer;
    private LinearLayout typeCheckboxesContainer;
    private LinearLayout channelCheckboxesContainer;
    private TextView descriptionText;
    private TextView subDescriptionText;
    private TextView leadTimeDescriptionText;
    private TextView delayDescriptionText;
    private ViewGroup rootView;

    /**
     * Cleared on each onCreateView before initSections refills them, so a recreated view does not
     * keep the boxes of the old one.
     */
    private Vector<CheckBox> weekdayCheckBoxes;
    private Vector<CheckBox> typeCheckBoxes;
    private Vector<CheckBox> channelCheckBoxes;

    /**
     * Notified once a save succeeds, after CompleteTask has dismissed the progress dialog.
     */
    public interface SubscriptionCompleteListener
    {
        public abstract void onSubscriptionComplete(PushSubscribeFragment screen);
    }

    public PushSubscribeFragment(AppAccessor appAccessor, PushSubscription journey, boolean newSubscription, BaseFragment parentScreen, SubscriptionCompleteListener listener)
    {
        super(appAccessor);
        this.journey = journey;
        this.newSubscription = newSubscription;
        this.listener = listener;
        this.parentScreen = parentScreen;
        weekdayCheckBoxes = new Vector<CheckBox>();
        typeCheckBoxes = new Vector<CheckBox>();
        channelCheckBoxes = new Vector<CheckBox>();

        // Loaded once here; within each pair, the text array and the minute array must come out in
        // the same order and length.
        leadTimeTexts = getContext()
                .getResources().getStringArray(R.array.haf_push_lead_time_text_array);
        leadTimeMinutes = getContext().getResources()
                .getIntArray(R.array.haf_push_lead_time_minutes_array);
        delayTexts = getContext()
                .getResources().getStringArray(R.array.haf_push_delay_text_array);
        delayMinutes = getContext().getResources()
                .getIntArray(R.array.haf_push_delay_minutes_array);

        // A capacity of 1 picks the journey alarm title; any other value picks the general
        // subscription title.
        if (journey.getCapacity() == 1)
        {
            setTitle(getContext()
                    .getString(R.string.hat_text_push_journey_alarm));
        }
        else
        {
            setTitle(getContext()
                    .getString(R.string.haf_pushsubs_cap));
        }
        // Posted to the UI thread rather than run directly, so progressDialog exists only once
        // that task has run.
        createProgressDialog();
        requestMenuSetup();
        setBackTarget(this.parentScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_push_subscribe, container, false);
        descriptionText = rootView.findViewById(R.id.push_subscribe_description);
        subDescriptionText = rootView.findViewById(R.id.push_subscribe_sub_description);
        leadTimeDescriptionText = rootView.findViewById(R.id.push_subscribe_leadtime_description);
        leadTimeButton = rootView.findViewById(R.id.push_subscribe_leadtime);
        delayDescriptionText = rootView.findViewById(R.id.push_subscribe_delay_description);
        delayButton = rootView.findViewById(R.id.push_subscribe_delay);
        repeatButton = rootView.findViewById(R.id.push_subscribe_repeat);
        weekdayCheckboxesContainer = rootView.findViewById(R.id.weekday_checkboxes_container);
        typeCheckboxesContainer = rootView.findViewById(R.id.type_checkboxes_container);
        typeButton = rootView.findViewById(R.id.push_subscribe_type);
        channelButton = rootView.findViewById(R.id.push_subscribe_channel);
        channelCheckboxesContainer = rootView.findViewById(R.id.channel_checkboxes_container);
        acousticSignalCheckBox = rootView.findViewById(R.id.push_acoustic_signal);
        acousticSignalContainer = rootView.findViewById(R.id.push_acoustic_signal_container);
        importantInfoText = rootView.findViewById(R.id.push_subcribe_important_info);
        alarmHintText = rootView.findViewById(R.id.push_subscribe_alarm_hint);
        saveButton = rootView.findViewById(R.id.push_interval_save);
        deleteButton = rootView.findViewById(R.id.push_interval_delete);
        // Without these clears, a second onCreateView would append the new boxes after the old
        // ones, and the read-back in sendSubscription would include the old boxes.
        weekdayCheckBoxes.clear();
        typeCheckBoxes.clear();
        channelCheckBoxes.clear();
        // initSections must run after all views are found; bindClickListeners follows it and calls
        // setOnClickListener on every button field.
        initSections();
        bindClickListeners();
        if (rootView.getParent() != null)
        {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public boolean isEmbedded()
    {
        return true;
    }

    /**
     * Decides which sections are visible from AppConfig options and the journey, and fills in the
     * current values; each option is read with a fallback value.
     */
    private void initSections()
    {
        ViewHelper.setVisibleOrGone(descriptionText, AppConfig.getInstance().getBooleanOption("PUSH_SHOW_DESCRIPTION", false));

        // The sub-description appears only for a journey with an operator code, which is formatted
        // into its string.
        ViewHelper.setVisibleOrGone(subDescriptionText, journey.getOperatorCode() != null);
        if(journey.getOperatorCode() != null) {
            String subText = getContext().getString(de.talnolor.android.R.string.haf_connection_subscription_sub_negative, journey.getOperatorCode());
            subDescriptionText.setText(subText);
        }

        // Unless PUSH_NO_VORLAUF is set, the lead-time section is shown and its current value
        // preselected; otherwise nothing in this block runs and the layout decides its visibility.
        if (!AppConfig.getInstance().getBooleanOption("PUSH_NO_VORLAUF", false))
        {
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.push_subscribe_leadtime_container), true);
            ViewHelper.setVisibleOrGone(leadTimeDescriptionText, !AppConfig.getInstance().getBooleanOption("PUSH_NO_VORLAUF_INFO", false));

            ViewHelper.setVisibleOrGone(leadTimeButton, true);

            // Finds the last index whose minutes equal journey.getIndex(); for minutes {0, 15, 30}
            // and a stored 15, selected becomes 1 and the button shows leadTimeTexts[1]. With no
            // match, the summary is left unchanged.
            int selected = -1;
            for (int i = 0; i < leadTimeMinutes.length; i++)
            {
                if (leadTimeMinutes[i] == journey.getIndex())
                    selected = i;
            }

            if (selected != -1)
            {
                leadTimeButton.setSummaryText(leadTimeTexts[selected]);
            }
        }

        ViewHelper.setVisibleOrGone(delayDescriptionText, !AppConfig.getInstance().getBooleanOption("PUSH_NO_DELAY_INFO", false));
        // The delay value is matched the same way against journey.getPriority(); the delay button
        // itself is never hidden here.
        int selected = -1;
        for (int i = 0; i < delayMinutes.length; i++)
        {
            if (delayMinutes[i] == journey.getPriority())
                selected = i;
        }

        if (selected != -1)
        {
            delayButton.setSummaryText(delayTexts[selected]);
        }

        // Weekdays are edited either on a sub-screen behind repeatButton (the default) or as
        // inline checkboxes, never both; when the journey has no platform value, neither is shown.
        boolean weekdaysOnSubscreen = AppConfig.getInstance().getBooleanOption("PUSH_WEEKDAYS_ON_SUBSCREEN", true);
        boolean showWeekdays =
                weekdaysOnSubscreen &&
                journey.getPlatform() != null;
        ViewHelper.setVisibleOrGone(repeatButton,
                showWeekdays);

        boolean showWeekdayCheckboxes =
                !weekdaysOnSubscreen &&
                        journey.getPlatform() != null;
        ViewHelper.setVisibleOrGone(weekdayCheckboxesContainer, showWeekdayCheckboxes);
        if (showWeekdayCheckboxes)
        {
            PushFormHelper.addWeekdayCheckboxes(getContext(),weekdayCheckboxesContainer, journey, weekdayCheckBoxes);
        }

        // Skipped when the layout has no such checkbox.
        if (acousticSignalCheckBox != null)
        {
            // The checkbox shows the inverse of isPartial; sendSubscription writes the inverse back
            // through setSupplemented.
            acousticSignalCheckBox.setChecked(!journey.isPartial());
            boolean showSoundOption = AppConfig.getInstance().getBooleanOption("PUSH_SOUND_ITEM", false);
            ViewHelper.setVisibleOrGone(acousticSignalContainer, showSoundOption);
        }

        // The type section depends on whether PushFormHelper has monitor flag items for this
        // capacity; shown inline, it is filled like MonitorFlagsFragment but with saveButton in
        // place of an accept button.
        boolean hasTypes = PushFormHelper.hasMonitorFlagItems(getContext(), journey.getCapacity());
        ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.push_subscribe_type_container),
                hasTypes);

        if (hasTypes)
        {
            boolean monitorFlagsOnSubscreen = AppConfig.getInstance().getBooleanOption("PUSH_MONITORFLAGS_ON_SUBSCREEN", false);
            ViewHelper.setVisibleOrGone(typeButton, monitorFlagsOnSubscreen);
            ViewHelper.setVisibleOrGone(typeCheckboxesContainer, !monitorFlagsOnSubscreen);
            if (!monitorFlagsOnSubscreen)
            {
                TextView checkboxesDescription = typeCheckboxesContainer.findViewById(R.id.checkboxes_header_text);
                checkboxesDescription.setText(getContext().getResources().getString(R.string.haf_push_monitorflags_description));
                PushFormHelper.addMonitorFlagCheckboxes(getContext(), typeCheckboxesContainer, journey, typeCheckBoxes, saveButton);
            }
        }

        // With channel management off, the channel container keeps its layout visibility and
        // nothing is added to channelCheckBoxes.
        if (AppConfig.getInstance().isPushChannelManagementEnabled())
        {
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.push_subscribe_channel_container), true);
            boolean channelsOnSubscreen = AppConfig.getInstance().getBooleanOption("PUSH_CHANNELS_ON_SUBSCREEN", true);
            ViewHelper.setVisibleOrGone(channelButton, channelsOnSubscreen);
            ViewHelper.setVisibleOrGone(channelCheckboxesContainer, !channelsOnSubscreen);
            if (!channelsOnSubscreen)
            {
                // The inline channel checkboxes are collected into their own vector, apart from
                // the weekday boxes.
                PushFormHelper.addNotificationTypeCheckboxes(getContext(), channelCheckboxesContainer, journey, channelCheckBoxes, saveButton);
            }
        }

        // Each hint shows only when its string resource is non-empty, so leaving that string empty
        // turns the hint off.
        ViewHelper.setVisibleOrGone(importantInfoText, !TextUtils.isEmpty(getContext()
                .getString(R.string.haf_push_important_info)));
        ViewHelper.setVisibleOrGone(alarmHintText, !TextUtils.isEmpty(getContext()
                .getString(R.string.haf_push_alarm_hint)));

        // Only existing subscriptions can be deleted.
        ViewHelper.setVisibleOrGone(deleteButton, !newSubscription);

    }

    /**
     * Binds every button, including those in sections hidden by initSections; each listener holds
     * this fragment and reads its fields when clicked.
     */
    private void bindClickListeners()
    {
        leadTimeButton.setOnClickListener(new LeadTimeClickListener(this));
        delayButton.setOnClickListener(new DelayClickListener(this));
        repeatButton.setOnClickListener(new WeekdayClickListener(this));
        typeButton.setOnClickListener(new SubscribeTypeClickListener(this));
        channelButton.setOnClickListener(new ChannelClickListener(this));
        deleteButton.setOnClickListener(new SubscribeDeleteClickListener(this));
        saveButton.setOnClickListener(new SubscribeSaveClickListener(this));
    }

    /**
     * Rebuilds the weekday and channel summaries from journey, which sub-screens edit directly,
     * and works out again whether save is enabled.
     */
    @Override
    public void onScreenResumed()
    {
        super.onScreenResumed();

        PushFormHelper.setWeekdaySummary(getContext(), journey, repeatButton);

        if (AppConfig.getInstance().isPushNoFlagsActivationDisabled() &&
            PushFormHelper.hasMonitorFlagItems(getContext(), journey.getCapacity()))
        {
            saveButton.setEnabled(PushFormHelper.hasAnyMonitorFlagSet(getContext(), journey));
        }

        PushFormHelper.setNotificationTypeSummary(getContext(), journey, channelButton);

        // The later call wins: with both options on, save ends up enabled exactly when
        // journey.getNotes() is non-empty, whatever the flag check set.
        if (AppConfig.getInstance().isPushNoChannelsActivationDisabled())
        {
            saveButton.setEnabled(journey.getNotes().size() > 0);
        }
    }

    /**
     * Builds a fresh transport for each save, copies the inline form values into journey and then
     * sends it; results come back through SubscribeCallback, which posts each step to the UI
     * thread.
     */
    final void sendSubscription()
    {
        // Any earlier save request is cancelled before its transport is replaced.
        if (subscriptionHandle != null)
        {
            subscriptionHandle.cancelAll();
        }
        subscriptionHandle = HttpTransportFactory.create(getContext());
        PushSubscriptionTask task = new PushSubscriptionTask(getContext(), subscriptionHandle);

        // Inline form values are copied into journey only when their section was shown inline. The
        // option defaults here match those in initSections.
        if (!AppConfig.getInstance().getBooleanOption("PUSH_WEEKDAYS_ON_SUBSCREEN", true))
            journey.setFlags(PushFormHelper.readWeekdays(weekdayCheckBoxes));

        if (!AppConfig.getInstance().getBooleanOption("PUSH_MONITORFLAGS_ON_SUBSCREEN", false))
            PushFormHelper.saveMonitorFlags(getContext(), journey, typeCheckBoxes);

        if (AppConfig.getInstance().isPushChannelManagementEnabled() && !AppConfig.getInstance().getBooleanOption("PUSH_CHANNELS_ON_SUBSCREEN", true))
            PushFormHelper.saveNotificationTypes(getContext(), journey, channelCheckBoxes);

        // A checked box stores false and an unchecked one stores true.
        if (acousticSignalCheckBox != null)
        {
            journey.setSupplemented(!acousticSignalCheckBox.isChecked());
        }

        task.send(journey, createSubscribeCallback());
        // Tracked after send returns, with 1 for a new subscription and otherwise 2, along with
        // the journey capacity.
        TrackingNames.trackAlarm(newSubscription ? 1 : 2, journey.getCapacity());
    }

    /**
     * Deletes through its own transport and progress dialog, kept apart from subscriptionHandle
     * and progressDialog; DeleteConfirmTask shows the dialog once the start callback fires, and
     * cancelling it cancels only this transport.
     */
    final void deleteSubscription()
    {
        TrackingNames.trackAlarm(4, journey.getCapacity());
        HttpTransport handle = HttpTransportFactory.create(getContext());
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setOnCancelListener(new DeleteCancelListener(this,handle));
        PushSyncFactory.create(getContext(), handle).reregister(journey.getTitle(), new SubscribeDeleteCallback(this, dialog));
    }

    private SyncCallback createSubscribeCallback()
    {
        return new SubscribeCallback(this);
    }

    /**
     * Static entry point used by ShowErrorTask; the dialog appears only while this fragment is the
     * navigator's current screen, and otherwise the error is dropped.
     */
    static void displayError(PushSubscribeFragment screen, String error)
    {
        screen.showErrorDialog(error);
    }

    private void showErrorDialog(String error)
    {
        if (this == talnolorContext.getNavigator().getCurrentScreen(false))
        {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_error_push)
                    .setMessage(error)
                    .setNegativeButton(R.string.haf_cancel, null)
                    .show();
        }
    }

    private void createProgressDialog()
    {
        runOnUiThread(new CreateProgressTask(this));
    }
}
