/*
 * Feeds a RecyclerView with the tickets from the ticket store, newest fetch first, and fills each
 * row view with price, title, validity and load state. Each row's holder turns a tap into opening
 * the ticket or its error page. A long press opens a popup menu; its delete item leads through
 * DeleteMenuListener and a yes/no dialog to DeleteConfirmListener. That listener replaces this
 * adapter's package-visible tickets list with a fresh one from the store and resorts it.
 */
package de.talnolor.ticketing.web.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.web.Ticket;
import de.talnolor.ticketing.web.TicketStore;
import de.talnolor.ticketing.web.TicketWebScreen;
import de.talnolor.ticketing.web.TicketingWebProvider;
import de.talnolor.ui.dialog.YesNoDialog;
import de.talnolor.utils.DisplayFormatter;

import java.util.Collections;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Row positions index into this list, so it has to be sorted again whenever it is replaced.
     */
    List<Ticket> tickets;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        bindTicket((TicketViewHolder) s, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createTicketHolder(group, viewType);
    }

    public TicketListAdapter(Activity activityParam) {
        activity = activityParam;
        tickets = TicketStore.getInstance().getTickets();
        // Sorting right after loading keeps list order and row positions in step from the first
        // bind.
        sortTickets();
    }

    public TicketViewHolder createTicketHolder(ViewGroup parent, int viewType) {
        TicketWebTicketView ticketView = new TicketWebTicketView(activity);

        return new TicketViewHolder(ticketView);
    }

    public void bindTicket(TicketViewHolder ticketViewHolder, int i) {
        // Nothing is bound while the list is null or empty, so the row keeps whatever its views
        // held.
        if(tickets == null || tickets.size() <= 0) {
            return;
        }

        Ticket ticket = tickets.get(i);

        ticketViewHolder.ticketView.setTextTicketPrice(ticket.getPrice());
        ticketViewHolder.ticketView.setTextTicketTitle(ticket.getTitle());
        ticketViewHolder.ticketView.setTextTicketValidityBegin(formatValidity(ticket.getValidityBegin(), true));
        ticketViewHolder.ticketView.setTextTicketValidityEnd(formatValidity(ticket.getValidityEnd(), false));

        // These defaults stay when no case matches: empty status text and image 0, which
        // setImageTicketStatus ignores.
        String statusText = "";
        int statusImage = 0;

        switch(ticket.getState()) {
            // LOADING leaves statusImage at 0, so no image is set, and setLoading(true) hides the
            // image and shows the progress bar.
            case LOADING:
                statusText = activity.getString(R.string.haf_ticket_loading);
                ticketViewHolder.ticketView.setLoading(true);
                ticketViewHolder.ticketView.setError(false);
                break;
            // FAILED shows the reload text and icon plus the error view; tapping such a row opens
            // its error page.
            case FAILED:
                statusText = activity.getString(R.string.haf_ticket_reload);
                statusImage = de.talnolor.android.R.drawable.haf_ic_ticket_reload;

                ticketViewHolder.ticketView.setLoading(false);
                ticketViewHolder.ticketView.setError(true);
                break;
            case LOADED:
                statusText = activity.getString(R.string.haf_ticket_valid);
                statusImage = de.talnolor.android.R.drawable.haf_ic_ticket_valid;

                ticketViewHolder.ticketView.setLoading(false);
                ticketViewHolder.ticketView.setError(false);
                break;
        }

        // The image is set before the text; a positive image resource also turns the view's
        // loading state off.
        ticketViewHolder.ticketView.setImageTicketStatus(statusImage);
        ticketViewHolder.ticketView.setTextTicketStatus(statusText);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Sorts in place by fetch time, newest first, through TicketSortComparator; a null list is
     * skipped.
     */
    final void sortTickets() {
        if(tickets != null) {
            Collections.sort(tickets, new TicketSortComparator(this));
        }
    }

    /**
     * A date of 0 means not set and gives an empty string, which clears the view's line.
     */
    private String formatValidity(long date, boolean from) {
        if(date == 0) {
            return "";
        }

        // A nonzero date becomes the valid-from or valid-until string, filled with the short date
        // without weekday and then the time alone.
        TalnolorDateTime time = (new TalnolorDateTime()).setMillis(date);

        return activity.getString(
            from ? R.string.haf_ticket_valid_from : R.string.haf_ticket_valid_until,
            DisplayFormatter.formatDateWithStyle(
                activity, time, true, DisplayFormatter.DateStyle.SHORT_NODAY
            ),
            DisplayFormatter.formatTimeOnly(activity, time)
        );
    }

    /**
     * Holds one row view and listens for its clicks and long clicks; as an inner class it uses the
     * adapter's activity and tickets list.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TicketWebTicketView ticketView;

        public TicketViewHolder(TicketWebTicketView ticketView) {
            super(ticketView);
            this.ticketView = ticketView;
            this.ticketView.setOnLongClickListener(this);
            this.ticketView.setOnClickListener(this);
        }

        TicketListAdapter getAdapter(){
            return TicketListAdapter.this;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no ordinary click follows it.
            showPopupMenu();
            return true;
        }

        private void showPopupMenu() {
            PopupMenu menu = new PopupMenu(activity, ticketView);
            menu.getMenuInflater().inflate(
                de.talnolor.android.R.menu.haf_ticketweb_overview_item_menu, menu.getMenu()
            );

            // The menu is shown only if the inflated menu has at least one visible item.
            if (menu.getMenu().hasVisibleItems()) {
                menu.setOnMenuItemClickListener(new DeleteMenuListener(this));
                menu.show();
            }
        }

        final void confirmDelete() {
            DeleteConfirmListener listener = new DeleteConfirmListener(this);
            // The yes/no answer goes to DeleteConfirmListener, which deletes only on yes.
            YesNoDialog dialog = new YesNoDialog(
                activity, listener, activity.getResources().getString(R.string.haf_ticket_remove_confirm), 0
            );
            dialog.show();
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time to find the ticket in the current list.
            Ticket ticket = tickets.get(getAdapterPosition());
            // Taps on a ticket that is still loading do nothing.
            if(ticket.getState().equals(Ticket.State.LOADING)) {
				return;
            }
            if(ticket.getState().equals(Ticket.State.FAILED)) {
                String errorText = String.valueOf(ticket.getErrorStatus());
                String codePlaceholder = AppConfig.getInstance().getString("TICKETING_WEB_ERROR_STATUS", "");

                // Each occurrence of the configured placeholder in the error URL is replaced by
                // the ticket's error status; for example, status 404 puts 404 wherever the
                // placeholder stood.
                String errorUrl = ticket.getErrorUrl().replace(codePlaceholder, errorText);

                // The error page opens as a web screen in place of the top screen, and the current
                // screen is handed to it.
                TicketWebScreen screen = new TicketWebScreen(
                        (TalnolorApp)activity, errorUrl, "", "",
                        ((TalnolorApp)activity).getCurrentScreen(true), false
                );
                ((TalnolorApp)activity).replaceWithTag(
                        screen, ((TalnolorApp)activity).getTop(),
                        ((TalnolorApp)activity).getPreviousTag(), 7
                );
            } else {
                // open the ticket
                TicketingWebProvider provider = new TicketingWebProvider((TalnolorApp)activity);
                // Every state other than LOADING and FAILED opens the ticket by its id through the
                // ticketing provider.
                provider.openTicket(ticket.getId());
            }
        }

    }

}
