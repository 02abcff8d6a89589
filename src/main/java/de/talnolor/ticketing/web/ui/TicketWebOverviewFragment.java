/*
 * Shows the stored web tickets as a list with a footer summary and a no-tickets message, and
 * offers a reload action when a ticket list page URL is configured. onCreateView inflates the
 * layout, attaches a TicketListAdapter and registers a local receiver for ticket fetch results,
 * and onDestroyView unregisters it. A fetch result or a deletion makes the adapter report a data
 * change, and the registered observer turns that into a fresh footer and no-tickets state. The
 * reload action opens the page as a TicketWebScreen that replaces the top screen.
 */
package de.talnolor.ticketing.web.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.ticketing.web.Ticket;
import de.talnolor.ticketing.web.TicketStore;
import de.talnolor.ticketing.web.TicketWebScreen;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class TicketWebOverviewFragment extends BaseFragment {

    private RecyclerView ticketList;
    private TextView footerText;
    private TextView noTicketsText;

    private TicketListAdapter ticketAdapter;
    /**
     * Created together with the fragment, so the same instance is both registered and
     * unregistered.
     */
    private TicketFetchReceiver fetchReceiver = new TicketFetchReceiver();

    public TicketWebOverviewFragment(AppAccessor accessor, BaseFragment parentScreen) {
        super(accessor);

        setBackTarget(parentScreen);

        requestMenuSetup();

        String ticketListPageUrl = AppConfig.getInstance().getString("TICKETING_WEB_LOAD_TICKETS_URL", "");
        // The action is added only for a non-empty URL, and the lambda keeps the URL read here.
        if(ticketListPageUrl != null && ticketListPageUrl.length() > 0) {
            addSimpleAction(
                de.talnolor.common.R.string.haf_ticket_reload, de.talnolor.android.R.drawable.haf_action_ticket_reload, 0,
                () -> openTicketsUrl(ticketListPageUrl)
            );
        }
    }

    private void openTicketsUrl(String url) {
        openTicketWebPage(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        ViewGroup layoutView = (ViewGroup)inflater.inflate(
            de.talnolor.android.R.layout.haf_screen_ticket_web_overview,
            group, false
        );

        ticketList = layoutView.findViewById(de.talnolor.common.R.id.ticketweb_tickets_recyclerview);
        footerText = layoutView.findViewById(de.talnolor.common.R.id.ticketweb_footer_text);
        noTicketsText = layoutView.findViewById(de.talnolor.common.R.id.ticketweb_no_tickets_text);

        // The linear layout manager stacks the rows vertically.
        ticketList.setLayoutManager(new LinearLayoutManager(getContext()));

		// Runs after the views are looked up, since it uses ticketList and footerText.
		setUpTicketList();

        // Registered on each view creation and removed in onDestroyView, so one registration lasts
        // for each view lifetime.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            fetchReceiver, new IntentFilter("TICKET_FETCH_RESULT")
        );

        return layoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            fetchReceiver
        );
    }

    private void setUpTicketList() {
        if(ticketList != null) {
            ticketAdapter = new TicketListAdapter(talnolorContext.getActivity());
            ticketList.setAdapter(ticketAdapter);
            // Each data change also refreshes the footer and the empty-list text through
            // updateFooterAndEmptyText.
            ticketAdapter.registerAdapterDataObserver(new TicketDataObserver());
        }

        // Runs even without a list view, so the footer and no-tickets text match the store right
        // away.
        updateFooterAndEmptyText();
    }

    public void updateFooterAndEmptyText() {
        if(footerText != null) {
            footerText.setText(buildFooterText());
        }

        // The no-tickets text shows only when the store holds no tickets; it reads the store, not
        // the adapter's list.
        ViewHelper.setVisibleOrGone(
            noTicketsText, TicketStore.getInstance().getTickets().size() == 0
        );
    }

    private String buildFooterText() {
        List<Ticket> tickets = TicketStore.getInstance().getTickets();

        if(tickets.size() > 0) {
            long newestFetchTime = 0;
            int validTicketCount = 0;

            for(Ticket t : tickets) {
                // A ticket counts as valid while its validity end lies after the current time,
                // which is read again for each ticket.
                if(t.getValidityEnd() > (new TalnolorDateTime()).getMillis()) {
                    validTicketCount += 1;
                }

                // Keeps the largest fetch time, which the footer shows as date and time.
                if(t.getFetchTime() > newestFetchTime) {
                    newestFetchTime = t.getFetchTime();
                }
            }

            TalnolorDateTime time = (new TalnolorDateTime()).setMillis(newestFetchTime);

            String dateString = DisplayFormatter.formatDateWithStyle(
                getContext(), time, true, DisplayFormatter.DateStyle.SHORT_NODAY
            );
            String timeString = DisplayFormatter.formatTimeOnly(getContext(), time);

            // The valid count picks the plural form and is also its first argument; for 2 valid
            // tickets the form for 2 gets 2, the newest fetch date and its time.
            return getContext().getResources().getQuantityString(
                de.talnolor.common.R.plurals.haf_ticket_footer_text, validTicketCount,
                validTicketCount, dateString, timeString
            );
        }

        // An empty store clears the footer.
        return "";
    }

    private void openTicketWebPage(String url) {
        TicketWebScreen webPage = new TicketWebScreen(
                talnolorContext, url, "", "", this, false
        );

        ScreenNavigator navigator = talnolorContext.getNavigator();
        // The web page replaces the top screen, and this fragment is passed as its parent.
        navigator.replaceAt(webPage, navigator.getTop(), 9);
    }

    private class TicketFetchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the rows from the adapter's current list; the change notice also reaches
            // TicketDataObserver, which refreshes the footer and no-tickets text.
            ticketAdapter.notifyDataSetChanged();
        }

    }

    private class TicketDataObserver extends  RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            updateFooterAndEmptyText();
        }

    }

}
