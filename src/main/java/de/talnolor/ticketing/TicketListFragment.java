/*
 * Shows ticket entries in one of two modes: 0 for top sellers, which loads no rows and so ends on
 * its empty message, and 1 for stored favourites. Each resume calls refreshTickets, which loads
 * the rows and posts HideEmptyTask and ShowTicketsTask to the views' queues. The adapter tags each
 * row view with its TicketInfo. The tap handler uses that tag to open a favourite, and the
 * long-press handler uses it to ask through DeleteConfirmation whether to delete one; a confirmed
 * delete refreshes the list again.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.ticketing.dialog.FavoriteFragment;
import de.talnolor.ticketing.dialog.FavoriteStore;
import de.talnolor.ticketing.dialog.TicketFavorite;
import de.talnolor.ui.dialog.YesNoDialog;

import java.util.ArrayList;
import java.util.List;

public class TicketListFragment extends BaseFragment {

    /**
     * Row data for the ticket list; definition is the stored ticket favourite, or a placeholder
     * such as -1.
     */
    public class TicketInfo {
        private final String name;
        private final String info;
        private final Object definition;
        private final boolean infoHidden;
        private final boolean imageVisible;

        public TicketInfo(String name, String info, Object definition, boolean infoHidden, boolean imageVisible) {
            this.name = name;
            this.info = info;
            this.definition = definition;
            this.infoHidden = infoHidden;
            this.imageVisible = imageVisible;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public boolean isInfoHidden() {
            return infoHidden;
        }

        public boolean isImageVisible() {
            return imageVisible;
        }

        public Object getDefinition() {
            return definition;
        }
    }

    public class TicketAdapter extends ArrayAdapter<TicketInfo> {
        private final Context context;
        private final List<TicketInfo> tickets;

        public TicketAdapter(Context context, List<TicketInfo> tickets) {
            super(context, R.layout.haf_view_ticket_entry, tickets);
            this.context = context;
            this.tickets = tickets;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TicketInfo ticketInfo = tickets.get(position);

            // Every position gets a fresh TicketEntryView. The info line is set only when the row
            // does not hide it, as the empty-message row does.
            TicketEntryView to = new TicketEntryView(context);
            to.setImageVisibility(ticketInfo.isImageVisible());
            to.setNameText(ticketInfo.getName());
            if (!ticketInfo.isInfoHidden()) {
                to.setInfoText(ticketInfo.getInfo());
            }
            // Stores the whole TicketInfo as a keyed tag, so both click handlers read the row's
            // data back from the clicked view instead of looking it up by position.
            to.setTag(de.talnolor.common.R.id.tag_ticket_definition, ticketInfo);
            return to;
        }
    }

    /**
     * Inflated once and reused on later onCreateView calls, so listView and emptyView keep
     * pointing at the same widgets.
     */
    private View rootView = null;

    ListView listView = null;
    TextView emptyView = null;

    /**
     * 1 enables favourites and long-press delete. ShowTicketsTask and getFavoriteTickets branch on
     * it.
     */
    int mode;

    public TicketListFragment(AppAccessor appAccessor, int mode) {
        super(appAccessor);
        this.mode = mode;
        requestMenuSetup();
        setBackTarget((BaseFragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_ticket_list, container, false);
            listView = rootView.findViewById(de.talnolor.common.R.id.list_ticket_view);
            emptyView = rootView.findViewById(de.talnolor.common.R.id.text_ticket_wait);
        } else {
            // A reused view may still be attached to its previous container. Android allows only
            // one parent per view, so it is detached before being returned.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Reloads on every resume, so the list matches the store's current favourites each time
        // the screen comes back.
        refreshTickets();
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TicketInfo ticketInfo = (TicketInfo) view.getTag(de.talnolor.common.R.id.tag_ticket_definition);

            // Opens the favourite as TicketFavoriteListScreen's tap does; the placeholder row has none.
            if (ticketInfo != null && ticketInfo.getDefinition() instanceof TicketFavorite) {
                TicketFavorite ticket = (TicketFavorite) ticketInfo.getDefinition();
                // The favourite is loaded before a FavoriteFragment for it replaces the current
                // screen, and the current screen is passed to that fragment as well.
                ticket.load(talnolorContext, true);
                talnolorContext.getNavigator().replaceAt(new FavoriteFragment(talnolorContext, ticket,
                        talnolorContext.getNavigator().getCurrentScreen(true)), null, 7);
            }

        }
    }

    class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            TicketInfo ticketInfo = (TicketInfo) view.getTag(de.talnolor.common.R.id.tag_ticket_definition);

            // Returning true marks the long press as handled, and other modes return false. On the
            // empty-message row the dialog still opens, but DeleteConfirmation removes nothing for
            // it.
            if (mode == 1) {
                deleteTicket(ticketInfo);
                return true;
            }

            return false;
        }
    }

    private void showTickets() {
        List<TicketInfo> topSeller = getFavoriteTickets();

        // Both updates are posted rather than done inline, so they run on the UI thread. The hide
        // is posted only while the waiting text is still showing, so repeated refreshes don't
        // queue it again.
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.post(new HideEmptyTask(this));
        }

        if (listView != null) {
            listView.post(new ShowTicketsTask(this, topSeller));
        }
    }

    void refreshTickets() {
        showTickets();
    }

    private void deleteTicket(TicketInfo ticketInfo) {
        // The dialog's tag 0 reaches DeleteConfirmation.setYesOrNo, which ignores it.
        DeleteConfirmation listener = new DeleteConfirmation(this, ticketInfo);

        new YesNoDialog(
                getContext(), listener,
                getContext().getResources().getString(de.talnolor.common.R.string.haf_ticket_delete),
                getContext().getResources().getString(de.talnolor.common.R.string.haf_ticket_delete_confirm), 0
        ).show();
    }

    /**
     * The stored ticket favourites (mode 1), as TicketFavoriteListScreen lists them; top sellers
     * (mode 0) have no source and stay empty.
     */
    private List<TicketInfo> getFavoriteTickets() {
        List<TicketInfo> tickets = new ArrayList<>();
        if (mode == 1) {
            for (TicketFavorite favorite : FavoriteStore.create(talnolorContext).getFavorites()) {
                // Origin becomes the row's name and destination its info line. The favourite
                // itself is kept as the definition for the tap and delete handlers.
                tickets.add(new TicketInfo(favorite.getOrigin(), favorite.getDestination(), favorite, false, false));
            }
        }
        return tickets;
    }

}
