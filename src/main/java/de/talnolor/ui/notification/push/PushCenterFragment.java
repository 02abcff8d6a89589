/*
 * Hosts the push center as tabs built from the PUSH_CENTER_TABS config option, on top of a view
 * model that reports sync start, finish and errors through this listener. Those callbacks post
 * tasks to a main-looper handler. The tasks toggle a shared busy state, shown on the refresh menu
 * entry and on each tab's refresh indicator, and reload the visible tab when a sync ends. A
 * refresh starts when the view is created, when the menu entry is used or when either tab is
 * swiped. Config flags decide whether the refresh and region channel actions are added to the
 * menu.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.databinding.HafScreenPushCenterMainBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.data.PushSubscription;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.notification.viewmodel.PushCenterMain;
import de.talnolor.ui.view.TabHostView;

import java.util.ArrayList;
import java.util.List;

/**
 * Push center screen with tabs for user subscriptions and push messages.
 */
public class PushCenterFragment extends BaseFragment implements PushCenterMain.PushCenterListener {

    /**
     * Tags accepted in the PUSH_CENTER_TABS option; they name the tab entries and steer
     * reloadCurrentTab.
     */
    private static final String SUBSCRIPTIONS_TAG = "SUBSCRIPTIONS";
    private static final String MESSAGES_TAG = "MESSAGES";

    private PushCenterMain viewModel;
    private List<MenuEntry> subscriptionTabs;

    /**
     * Each stays null when the option lists no matching tag, which is why every use checks for
     * null first.
     */
    private SubscriptionsFragment subscriptionsScreen;
    private GlobalMessagesFragment messagesScreen;

    private TabHostView tabHost;
    private Handler handler;
    private RefreshListener refreshListener;

    private View rootView;

    private MenuAction  refreshItem;

    public PushCenterFragment(final AppAccessor acc, BaseFragment parentPage) {
        super(acc);
        viewModel = new PushCenterMain(getContext(), this);
        handler = new Handler(Looper.getMainLooper());

        initTabs();

        // set back target
        setBackTarget(parentPage);
        requestMenuSetup();

        if (AppConfig.getInstance().isButtonRefreshEnabled()) {
            refreshItem = addMenuEntry(new RefreshMenuAction(0, this::refreshFromMenu));
        }

        if (AppConfig.getInstance().isPushChannelManagementEnabled()) {
            addSimpleAction(de.talnolor.common.R.string.haf_push_manage_region_channels, 5, this::openRegionChannels).setShowAsActionIfRoom(false);
        }

    }

    private void initTabs() {
        refreshListener = new RefreshListener();
        subscriptionTabs = new ArrayList<>();
        // An empty option gives no tabs, and unknown tags are skipped. A repeated tag creates
        // another fragment and entry, while the field keeps only the last fragment.
        String[] tabs = AppConfig.getInstance().getStringArrayOption("PUSH_CENTER_TABS", "");
        for (String tab : tabs) {
            switch (tab) {
                case SUBSCRIPTIONS_TAG:
                    // tab for user subscriptions
                    subscriptionsScreen = new SubscriptionsFragment(talnolorContext, this, refreshListener);
                    subscriptionTabs.add(new MenuEntry(SUBSCRIPTIONS_TAG, de.talnolor.common.R.string.haf_title_push_subscriptions_screen, subscriptionsScreen));
                    break;
                case MESSAGES_TAG:
                    // tab for global messages
                    messagesScreen = new GlobalMessagesFragment(talnolorContext, this, refreshListener);
                    subscriptionTabs.add(new MenuEntry(MESSAGES_TAG, de.talnolor.common.R.string.haf_title_push_messages_screen, messagesScreen));
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused, but tab setup and a refresh
        // still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_push_center_main, container, false);
            HafScreenPushCenterMainBinding binding = HafScreenPushCenterMainBinding.bind(rootView);
            binding.setModel(viewModel);
            tabHost = binding.tabHostViewPushCenter;
        }

        tabHost.setup(TabHostView.TabStyle.TEXT, getChildFragmentManager());
        tabHost.setTabDefinitions(subscriptionTabs);
        // Loads data each time the view is created; the menu and swipe refreshes pass true
        // instead.
        viewModel.refresh(false);

        return rootView;
    }


    @Override
    public void onShow() {
        super.onShow();
        Tracking.trackScreen(getActivity(), "push-center-main");
    }

    /**
     * Forwards to the subscriptions tab; without that tab the call does nothing.
     */
    public void showConnection(String msgId, PushSubscription connection, BaseFragment parentPage) {
        if (subscriptionsScreen != null) {
            subscriptionsScreen.showConnection(msgId, connection);
        }
    }


    /**
     * Marks the screen busy while a refresh is running.
     */
    @Override
    public void onSyncStarted() {
        handler.post(new RefreshStartRunnable(this));
    }

    /**
     * Disables the refresh menu entry while busy and mirrors the state onto each existing tab's
     * refresh indicator. It is reached from the posted start, stop and error tasks, and directly
     * from the menu refresh.
     */
    void setBusy(boolean busy) {
        if (refreshItem != null) {
            refreshItem.setEnabled(!busy);
        }

        if (subscriptionsScreen != null) {
            subscriptionsScreen.setRefreshing(busy);
        }

        if (messagesScreen != null) {
            messagesScreen.setRefreshing(busy);
        }
    }


    @Override
    public void onSyncFinished() {
        // Finish is posted to the same handler as start, so a start task posted earlier runs
        // before it.
        handler.post(new RefreshStopRunnable(this));
    }


    /**
     * Only the visible tab reloads. Nothing happens if there is no tab host yet or no tab is
     * selected.
     */
    final void reloadCurrentTab() {

        if (tabHost != null && tabHost.getCurrentTabTag() != null) {
            switch (tabHost.getCurrentTabTag()) {
                case SUBSCRIPTIONS_TAG:
                    subscriptionsScreen.reloadList();
                    break;
                case MESSAGES_TAG:
                    messagesScreen.reloadList();
                    break;
            }
        }
    }

    @Override
    public void showError(String error) {
        // An error also ends the busy state as well as showing a toast, so the indicators do not
        // keep spinning.
        handler.post(new ShowRefreshErrorRunnable(this, error));
    }

    private void refreshFromMenu() {
        // Busy is set right away rather than waiting for onSyncStarted, so the menu entry is
        // disabled before the refresh begins.
        setBusy(true);
        viewModel.refresh(true);
    }


    /**
     * Open the region channel management screen
     */
    private void openRegionChannels() {
        PushChannelsFragment channels = new PushChannelsFragment(talnolorContext, this);
        getViewNavigator().replaceAt(channels, this, 7);
    }

    /**
     * Shared by both tab fragments for swipe-to-refresh. Each swipe runs the same view model
     * refresh with true, as the menu entry does.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            viewModel.refresh(true);
        }
    }
}
