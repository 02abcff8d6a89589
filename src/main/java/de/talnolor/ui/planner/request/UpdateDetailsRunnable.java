package de.talnolor.ui.planner.request;

import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.DisplayFormatter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

/**
 * Fills the detail screen views once the connection has loaded. Views that are null are skipped,
 * but connection, rootView and headerAdapter are expected to be non-null.
 */
class UpdateDetailsRunnable implements Runnable {
    final ConnectionDetailFragment fragment;

    UpdateDetailsRunnable(ConnectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This also supplies the reference time that is later used for the header times.
        TalnolorDateTime now = fragment.getArrivalTime();
        if (fragment.connectionToken != null && fragment.connectionToken.isOptionEnabled("preferKnownRoutes")) {
            fragment.hoodButton.setVisibility(View.VISIBLE);
        }
        if (fragment.sotHintHelper != null) {
            fragment.sotHintHelper.setVisible(false);
        }
        SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
        if (refreshLayout != null) {
            // Pull to refresh works only when it is enabled in the configuration and saving is
            // available. SetRefreshingRunnable applies the same condition.
            fragment.refreshLayout.setEnabled(AppConfig.getInstance3().isPullToRefreshEnabled()
                    && fragment.isSaveAvailable());
        }
        // The static header is filled only when there is no connection list or no swipe header.
        // Otherwise the pager shows the headers.
        if (fragment.connections == null || !AppConfig.getInstance3().isDetailsSwipeHeaderEnabled()) {
            if (fragment.connectionHeader != null) {
                fragment.connectionHeader.setConnection(fragment.connectionToken, fragment.connection, -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
            }
        }
        if (fragment.dateText != null) {
            fragment.dateText.setText(DisplayFormatter.formatDateWithStyle(fragment.getContext(), fragment.connection.getStart(), true, DisplayFormatter.DateStyle.NORMAL));
            fragment.dateText.setContentDescription(fragment.getResources().getString(R.string.haf_descr_details_date, DisplayFormatter.formatDateWithStyle(fragment.getContext(), fragment.connection.getStart(), true, DisplayFormatter.DateStyle.DESCRIPTION)));
        }
        if (fragment.noteText != null) {
            Spanned info = DisplayFormatter.buildJourneyNotes(fragment.getContext(), fragment.connection, fragment.connections, fragment.tariffs.isShowNoTariffNote());
            fragment.noteText.setText(info);
            // Links in the notes become clickable only when a URL span is present.
            if (DisplayFormatter.hasUrlSpan(info)) {
                fragment.noteText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        if (fragment.quickActions != null) {
            fragment.quickActions.setSaveButtonState(HistoryManager.hasRecent(fragment.connection));
            fragment.updateSubscriptionState(fragment.connection, fragment.rootView, fragment.quickActions);
            // Push buttons are updated only when subscriptions are allowed. Otherwise they keep
            // their previous state.
            if (!fragment.subscriptionDisabled) {
                fragment.quickActions.setPushButtonUnavailable(false);
                fragment.quickActions.setPushButtonInSections(fragment.subscriptionText != null);
                fragment.quickActions.setPushButtonState(fragment.showTutorial());
            }
            // The navigate button state arrives asynchronously through NavigationStateListener.
            NavigationManagerProvider.bind(fragment, new NavigationStateListener(this));
            fragment.quickActionCallbacks.setNavigationEnabled(fragment.connection != null && !NavigationUtil.isConnectionOver(fragment.connection));
            fragment.quickActions.updateState(fragment.quickActionCallbacks);
        }
        fragment.updateOfflineHint();

        if (fragment.tariffs.getGroups() != null && !fragment.tariffs.getGroups().isEmpty()) {
            // show the buy ticket button
            Button ticketButton = fragment.rootView.findViewById(R.id.button_show_buy_ticket);
            if (ticketButton != null) {
                ticketButton.setOnClickListener(fragment.new TicketClickListener("tariff-buy-pressed", null));
                ticketButton.setVisibility(View.VISIBLE);
            }
        }
        fragment.loadWeather(fragment.connection.getLastPart().getOrigin(), now.toDate());
        CustomListView lowerMessagesWidget = fragment.rootView.findViewById(R.id.rt_lower_message_list);
        // Both message lists depend on headerAdapter items. The lower list is only ever shown here
        // and is never hidden.
        if (lowerMessagesWidget != null && fragment.headerAdapter.getCount() > 0) {
            lowerMessagesWidget.setVisibility(View.VISIBLE);
        }
        CustomListView upperMessagesWidget = fragment.rootView.findViewById(R.id.rt_upper_message_list);
        View upperMessagesDivider = fragment.rootView.findViewById(R.id.rt_upper_message_list_divider);
        if (upperMessagesWidget != null && fragment.headerAdapter.getCount() > 0) {
            upperMessagesWidget.setVisibility(View.VISIBLE);
            if (upperMessagesDivider != null) {
                upperMessagesDivider.setVisibility(View.VISIBLE);
            }
        } else if (upperMessagesWidget != null) {
            upperMessagesWidget.setVisibility(View.GONE);
            if (upperMessagesDivider != null) {
                upperMessagesDivider.setVisibility(View.GONE);
            }
        }
    }
}
