/*
 * Shows the stored push channels as a checkable list for one PushSubscription and saves the
 * checked ones back into it. The constructor builds the row models and the adapter from
 * ChannelStorage and the subscription's notes. onCreateView wires the RecyclerView and the save
 * button once. A tap on save goes through PushManager.runIfUserHasAgreed and RegionSaveRunnable to
 * saveSelectedChannels. That method writes the chosen channel ids into the subscription, sends it
 * with a PushSubscriptionTask, and hands the outcome to PushRequestCallback, which drives the
 * progress dialog and navigates back on success.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;
import de.talnolor.ui.notification.adapter.RegionSettingsAdapter;
import de.talnolor.ui.notification.viewmodel.RegionPushSettings;
import de.talnolor.ui.view.DividerItemDecoration;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionPushScreen extends BaseFragment {

    /**
     * Package-visible so that the error runnables can reach it through SaveClickListener.screen.
     */
    Context context;
    private ViewGroup rootView;
    private RecyclerView channelList;
    private List<RegionPushSettings> regionSettings;
    private Button saveButton;

    private RegionSettingsAdapter channelAdapter;

    /**
     * PushRequestCallback navigates back to this screen after a successful save.
     */
    BaseFragment previousScreen;

    private PushSubscription connection;

    /**
     * loadRegionSettings runs here, before any view exists, so channelAdapter is ready when
     * onCreateView attaches it.
     */
    public RegionPushScreen(AppAccessor talnolorContext, BaseFragment previousScreen, PushSubscription connection) {
        super(talnolorContext);
        this.context = talnolorContext.getContext();
        this.connection = connection;
        this.previousScreen = previousScreen;

        setTitle(context.getString(R.string.haf_title_push_region_channels));

        requestMenuSetup();
        setBackTarget(previousScreen);
        loadRegionSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and then kept, so later calls return the same
        // views, listeners and adapter.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_region_push_settings,
                    container, false);

            channelList = rootView.findViewById(R.id.push_recyclerview_channels);
            saveButton = rootView.findViewById(R.id.push_channels_save);
            // Each view is looked up and may be absent from the layout, so each is null-checked
            // before use.
            if (saveButton != null) {
                saveButton.setOnClickListener(new SaveClickListener());
            }

            if (channelList != null) {
                LinearLayoutManager channelListLayout = new LinearLayoutManager(getContext());
                channelListLayout.setOrientation(LinearLayoutManager.VERTICAL);
                channelList.setLayoutManager(channelListLayout);
                channelList.addItemDecoration(new DividerItemDecoration(getContext(),
                        de.talnolor.style.R.drawable.haf_divider_indent_big));
                // This attaches the adapter that loadRegionSettings built in the constructor.
                channelList.setAdapter(channelAdapter);
            }
        }

        return rootView;
    }

    public void loadRegionSettings() {
        // Builds one RegionPushSettings row per stored channel, in storage order, each with its
        // own RegionCheckListener.
        List<PushChannel> channels = ChannelStorage.getChannels(context);
        regionSettings = new ArrayList<>();
        for (PushChannel channel : channels) {
            // A channel with an empty category list counts as supported; otherwise its list must
            // contain STATISTICS_REGION. For example, [] or [STATISTICS_REGION, other] gives true,
            // while [other] alone gives false.
            boolean isSupportedChannel = channel.getCategoryList().size() == 0
                    || channel.getCategoryList().contains(PushChannel.NotificationCategory.STATISTICS_REGION);
            // A row starts checked when the channel title is among the subscription's notes, the
            // list that saveSelectedChannels later replaces.
            boolean enabled = connection.getNotes().contains(channel.getTitle());
            regionSettings.add(new RegionPushSettings(channel.getBody(), channel.getTitle(), enabled, isSupportedChannel,
                    new RegionCheckListener()));
        }
        channelAdapter = new RegionSettingsAdapter(context, regionSettings);
    }

    /**
     * Recomputes whether saving is allowed each time a row's checkbox changes.
     */
    private class RegionCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The check applies only when isPushNoChannelsActivationDisabled is true; otherwise
            // the save button keeps its state, so an empty selection can be saved.
            if (!MainConfig.getInstance().isPushNoChannelsActivationDisabled()) {
                return;
            }

            // Only enable the SaveButton if at least one channel is enabled.
            boolean hasEnabledRegions = false;
            // The loop stops at the first enabled row; it does not look at isSupported, whereas
            // saveSelectedChannels does.
            for (RegionPushSettings settings : regionSettings) {
                if (settings.isEnabled()) {
                    hasEnabledRegions = true;
                    break;
                }
            }

            if (saveButton != null) {
                saveButton.setEnabled(hasEnabledRegions);
            }
        }
    }

    /**
     * Handles the save button; screen gives the helper classes access to this fragment and its
     * context.
     */
    class SaveClickListener implements View.OnClickListener {
        final RegionPushScreen screen = RegionPushScreen.this;

        private SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The save itself runs in RegionSaveRunnable, which is handed to runIfUserHasAgreed
            // instead of being run directly.
            PushManager.runIfUserHasAgreed(getContext(), new RegionSaveRunnable(this));
        }

        final void saveSelectedChannels() {
            // The rows are read from the adapter's list of regions.
            final List<RegionPushSettings> regions = channelAdapter.getRegions();
            final List<String> selectedRegions = new ArrayList();

            for (RegionPushSettings region : regions) {
                // A row is sent only when it is both checked and supported. For example, a checked
                // row whose channel lists only other categories is dropped.
                if (region.isEnabled() && region.isSupported()) {
                    selectedRegions.add(region.getChannelId());
                }
            }

            // The subscription is changed before the request is sent, so it holds the new
            // selection even if sending fails afterwards.
            connection.setNotes(selectedRegions);

            // Any exception while building the transport, task or dialog, or while starting send,
            // ends in the error toast instead of propagating.
            try {
                final HttpTransport request = HttpTransportFactory.create(context);
                final PushSubscriptionTask setPushTask = new PushSubscriptionTask(context, request);
                // The dialog is not shown here; ShowProgressRunnable shows it once the callback's
                // onStart runs.
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                // Cancelling the dialog calls cancelAll on this same transport, so the user can
                // stop the request.
                progressDialog.setOnCancelListener(new RegionSaveCancelListener(this, request));
                setPushTask.send(connection, new PushRequestCallback(this, progressDialog));
            } catch (Exception e) {
                // The toast is posted to the UI thread, whichever thread threw.
                AppUtils.runOnUiThread(new RegionSaveErrorRunnable(this));
            }
        }
    }
}
