/*
 * Shows the push message history through a GlobalMessageList view model. The view is inflated once
 * and bound to the model. Becoming visible tracks the screen, reloads the list and arms a pending
 * mark-read, which is carried out when the page becomes invisible again or is paused. All three
 * model callbacks (refresh state, opening a connection, opening alternatives) are posted to
 * handler as small Runnable tasks instead of changing views inline.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.databinding.HafScreenGlobalMessagesBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.notification.viewmodel.GlobalMessageList;

/**
 * Displays a list of push messages.
 */
public class GlobalMessagesFragment extends ProgressScreen implements GlobalMessageList.Callbacks {

    /**
     * Package-private because SetGlobalRefreshingTask reads swipeRefresh from it; it stays null
     * until onCreateView runs.
     */
    HafScreenGlobalMessagesBinding binding;
    private View rootView;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private GlobalMessageList messageList;
    /**
     * Stays true from becoming visible until the messages are marked read. If both hiding and
     * onPause follow, the messages are still marked only once per visible period.
     */
    private boolean pendingMarkRead = false;

    public GlobalMessagesFragment(AppAccessor talnolorContext, BaseFragment parentScreen, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        super(talnolorContext, parentScreen);
        this.refreshListener = refreshListener;

        setTitle(getContext().getResources().getString(de.talnolor.common.R.string.haf_text_push_messages));

        messageList = new GlobalMessageList(getContext(), this);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // rootView is cached, so a later onCreateView returns the same view and the model is bound
        // only once.
        if (rootView == null) {
            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_global_messages, container, false);
            binding = HafScreenGlobalMessagesBinding.bind(rootView);
            binding.setModel(messageList);

            SwipeRefreshLayout layout = rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            // If the layout has no swipe_refresh view, pull-to-refresh is simply not wired.
            if (layout != null) {
                layout.setOnRefreshListener(refreshListener);
            }
        }

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Tracking.trackScreen(getActivity(), "pushcenter-history");
            pendingMarkRead = true;
            messageList.update(true);

        } else {
            markReadIfPending();
        }
    }


    /**
     * The flag is reset before marking, so repeated calls mark at most once until the page becomes
     * visible again.
     */
    private void markReadIfPending() {
        if (pendingMarkRead) {
            pendingMarkRead = false;
            messageList.markAllMessagesRead();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        messageList.startListenForUpdates();
    }


    @Override
    public void onPause() {
        super.onPause();
        messageList.stopListenForUpdates();
        markReadIfPending();
    }


    public void reloadList() {
        messageList.update(false);
    }


    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The refresh state is posted to handler rather than applied inline;
        // SetGlobalRefreshingTask then reads binding, so onCreateView must have run by the time it
        // executes.
        handler.post(new SetGlobalRefreshingTask(this, isRefreshing));
    }


    @Override
    public void openConnection(PushSubscription trip, ConnectionRequest request) {
        handler.post(new ShowGlobalPlannerTask(this, trip, request));
    }


    @Override
    public void openAlternatives(FullConnection connection, ConnectionList dep, AbstractConnectionRequest request) {
        handler.post(new ShowGlobalConnectionTask(this, connection, dep, request));
    }
}
