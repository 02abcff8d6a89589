/*
 * Lists the tickets saved on the device and opens, updates or deletes them. saveTicket keeps each
 * ticket twice: the raw markup under its id in the "Ticket" KeyValueStore, and a joined summary of
 * seven fields in the "TicketList" storage. ParserCallback fills a TicketEntry from the markup
 * when saving or migrating. TicketAdapter loads, sorts and renders the summaries. A click opens a
 * TicketPageView, a long click shows a popup handled by TicketMenuListener, and the reload action
 * opens the ticket update dialog.
 */
package de.talnolor.ticketing.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.storage.Storage;
import de.talnolor.ticketing.dialog.DialogLoader;
import de.talnolor.ticketing.dialog.KeyValueStore;
import de.talnolor.ticketing.dialog.ObjectStore;
import de.talnolor.ticketing.dialog.VariableResolver;
import de.talnolor.utils.StringTools;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

// Liste der gespeicherten Tickets
public final class TicketListScreen extends BaseFragment {

    /**
     * Set in onCreateView. If the layout has no list view, this stays null and no adapter or
     * listeners are attached.
     */
    ListView listView;
    /**
     * Screen that the ticket update dialog is opened in place of; it may be null.
     */
    private BaseFragment parentScreen;

    public TicketListScreen(AppAccessor aFact, BaseFragment parentScreen) {
        super(aFact);
        this.parentScreen = parentScreen;
        setTitle(aFact.getContext().getResources().getString(de.talnolor.common.R.string.haf_ticketlang_ticketlist));
        ObjectStore.clearCache();

        setBackTarget((BaseFragment) null);
        requestMenuSetup();
        // Adds a reload action whose callback opens the ticket update dialog.
        addSimpleAction(de.talnolor.common.R.string.haf_ticketlang_tickets_upd,
                de.talnolor.android.R.drawable.haf_action_ticket_reload,
                0, () -> {
            openTicketUpdate();
        }
        );
    }

    public TicketListScreen(AppAccessor aFact) {
        this(aFact, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(de.talnolor.android.R.layout.haf_fasttrack_ticket_list_screen, container, false);
        this.listView = rootView.findViewById(de.talnolor.common.R.id.fasttrack_ticket_list);
        // The empty view is shown by the ListView whenever the adapter has no entries.
        if (listView != null) {
            listView.setEmptyView(rootView.findViewById(de.talnolor.common.R.id.profile_list_empty));
            this.listView.setAdapter(new TicketAdapter());
            this.listView.setOnItemLongClickListener(new TicketLongClickListener());
            this.listView.setOnItemClickListener(new TicketClickListener());
        }
        return rootView;
    }

    /**
     * Stores the raw ticket first, then parses it into a TicketEntry. If parsing throws, the
     * method returns with only the raw ticket stored. If mainline or sort is missing, a
     * RuntimeException is thrown after the raw ticket is already saved, and no summary is written.
     */
    public void saveTicket(String ticketId, String ticket) throws UnsupportedEncodingException {
        KeyValueStore preferences = new KeyValueStore(talnolorContext, "Ticket");
        preferences.putString(ticketId, ticket);

        TicketEntry ticketEntry = new TicketEntry(ticketId);
        XmlParser parser = new XmlParser(new ParserCallback(ticketEntry));
        try {
            parser.parseString(ticket);
        } catch (Throwable e) {
            return;
        }

        if (ticketEntry.getMainline() == null || ticketEntry.getSort() == null) {
            throw new RuntimeException("Mainline und/oder sort fehlt, Ticketid:" + ticketId);
        }

        de.talnolor.storage.KeyValueStore keyValueStore = Storage.open("TicketList");
        // Fields are joined in slot order, and TicketAdapter splits them back with
        // StringTools.splitLines.
        keyValueStore.putString(ticketId, StringTools.join(ticketEntry.getValues()));
    }

    final void openTicketUpdate() {
        // Opens the ticket update dialog in place of the parent screen.
        BaseFragment newScreen = (new VariableResolver(this.talnolorContext, DialogLoader.ticketUpdateId)).open(this.parentScreen);
        talnolorContext.getNavigator().replaceAt(newScreen, this.parentScreen, 7);
    }

    /**
     * Removes the ticket from both stores, so it drops out of getTicketIds and out of the next
     * TicketAdapter.
     */
    public static void deleteTicket(AppAccessor factory, String ticketId) {
        KeyValueStore preferences = new KeyValueStore(factory, "Ticket");
        preferences.remove(ticketId);
        de.talnolor.storage.KeyValueStore keyValueStore = Storage.open("TicketList");
        keyValueStore.remove(ticketId);
    }

    public void openTicket(String ticketId) {
        // Ticket laden und Ausführungsvorgang oeffnen
        KeyValueStore preferences = new KeyValueStore(talnolorContext, "Ticket");
        String ticket = preferences.getString(ticketId);
        if (ticket != null) {
            // Replace the server route to correspond with the configured value
            String serverRoute = AppConfig.getInstance().getStringOrNull("TICKET_TIME_SERVER_PATH");
            String startURL = serverRoute != null ? ticket.replace("%SRV_TIME_PATH%", serverRoute) : ticket;
            // Before the page view replaces this list, this list is registered with its parent
            // under the "ticket_dlg" tag.
            talnolorContext.getNavigator().indexOfScreen(this, this.parentScreen, "ticket_dlg", 7);
            TicketPageView ticketPageView = new TicketPageView(talnolorContext, startURL, this);
            talnolorContext.getNavigator().replaceWithTag(ticketPageView, this, "ticket_dlg", 7);
        } else {
            // The dialog is built on the navigator cast to TalnolorApp, and its back button
            // returns to the list through ReloadClickListener.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder((TalnolorApp) talnolorContext.getNavigator());
            builder.setMessage("Ticket mit id=" + ticketId + " existiert nicht")
                    .setTitle(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption))
                    .setNegativeButton(de.talnolor.android.R.string.haf_back, new ReloadClickListener(this));
            builder.show();
        }

    }

    /**
     * Ids come from the summary store, not from the raw ticket store.
     */
    public static Iterable<String> getTicketIds(AppAccessor appAccessor) {
        de.talnolor.storage.KeyValueStore keyValueStore = Storage.open("TicketList");
        return keyValueStore.keys();
    }

    /**
     * Builds its list once, at construction: it migrates old tickets, reads every summary, splits
     * it back into fields and sorts the result.
     */
    class TicketAdapter extends BaseAdapter {
        private List<TicketEntry> tickets;

        TicketAdapter() {
            // Migration runs first so that tickets present only in the raw store also appear in
            // this list.
            this.migrateTickets();
            this.tickets = new LinkedList<>();
            de.talnolor.storage.KeyValueStore preferences = Storage.open("TicketList");
            for (String key : preferences.keys()) {
                String[] values = StringTools.splitLines(preferences.getString(key));
                TicketEntry ticketEntry = new TicketEntry(key, values);
                this.tickets.add(ticketEntry);
            }

            this.sortTickets(this.tickets);
        }

        /**
         * Creates summaries for raw tickets that have none. It scans only when the raw store holds
         * more entries than the summary store. A missing mainline is replaced by a message with
         * the ticket id, and a missing sort puts such a message into the subline.
         */
        private void migrateTickets() {
            KeyValueStore oldPreferences = new KeyValueStore(TicketListScreen.this.talnolorContext, "Ticket");
            de.talnolor.storage.KeyValueStore preferences = Storage.open("TicketList");
            if (oldPreferences.size() > preferences.size()) {
                Enumeration keys = oldPreferences.keys();

                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    if (!preferences.contains(key)) {
                        String ticket = oldPreferences.getString(key);
                        TicketListScreen.TicketEntry ticketEntry = new TicketListScreen.TicketEntry(key);
                        XmlParser parser = new XmlParser(new ParserCallback(ticketEntry));
                        parser.parseString(ticket);
                        if (ticketEntry.getMainline() == null) {
                            ticketEntry.setMainline("Mainline fehlt, Ticketid:" + key);
                        }

                        if (ticketEntry.getSort() == null) {
                            ticketEntry.setSubline("Sort fehlt, Ticketid:" + key);
                        }

                        // The summary uses the raw ticket's key, so the next migration skips it.
                        preferences.putString(key, StringTools.join(ticketEntry.getValues()));
                    }
                }
            }

        }

        /**
         * Bubble sort in descending string order of sort, so sorts "a", "c", "b" become "c", "b",
         * "a". A pair where either sort is empty is never swapped, so entries with an empty sort
         * act as barriers that other entries cannot cross.
         */
        private void sortTickets(List<TicketEntry> tickets) {
            if (tickets != null) {
                int size = tickets.size();
                for (int i = size - 1; i >= 0; --i) {
                    for (int j = 0; j < i; ++j) {
                        TicketEntry entry1 = tickets.get(j);
                        TicketEntry entry2 = tickets.get(j + 1);
                        if (!TextUtils.isEmpty(entry1.getSort()) && !TextUtils.isEmpty(entry2.getSort())) {
                            int compareResult = entry1.getSort().compareTo(entry2.getSort());
                            if (compareResult < 0) {
                                tickets.set(j + 1, entry1);
                                tickets.set(j, entry2);
                            }
                        }
                    }
                }

            }
        }

        @Override
        public int getCount() {
            return this.tickets != null ? this.tickets.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.tickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * A new row is inflated on every call. The second line shows subline and info only when
         * the subline is non-empty and not the literal "NULL".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TicketEntry ticketEntry = this.tickets.get(position);
            LayoutInflater layoutInflater = LayoutInflater.from(TicketListScreen.this.getContext());
            View layout = layoutInflater.inflate(de.talnolor.android.R.layout.haf_fasttrack_ticket_favorite_adapter_view, parent, false);
            TextView mainline = layout.findViewById(android.R.id.text1);
            if (mainline != null) {
                mainline.setText(ticketEntry.getMainline());
            }

            TextView content = layout.findViewById(android.R.id.text2);
            if (content != null && !TextUtils.isEmpty(ticketEntry.getSubline()) && !"NULL".equals(ticketEntry.getSubline())) {
                content.setText(ticketEntry.getSubline() + "\n" + ticketEntry.getInfo());
            }

            return layout;
        }
    }

    /**
     * Summary of one ticket. name is the storage key, and values holds fixed slots: 0 mainline, 1
     * subline, 2 sort, 3 info, 4 valid from, 5 valid until, 6 active time buffer. The slot order
     * must match between join and splitLines.
     */
    class TicketEntry {
        private String name;
        private String[] values;

        private TicketEntry(String name) {
            this(name, null);
        }

        private TicketEntry(String name, String[] values) {
            this.name = name;
            // Without stored values, a fresh array of seven nulls is used, which ParserCallback
            // fills later.
            this.values = values == null ? new String[7] : values;
        }

        private String[] getValues() {
            return this.values;
        }

        private String getMainline() {
            return this.values[0];
        }

        private void setMainline(String mainline) {
            this.values[0] = mainline;
        }

        private String getSubline() {
            return this.values[1];
        }

        private void setSubline(String subline) {
            this.values[1] = subline;
        }

        private String getInfo() {
            return this.values[3];
        }

        private void setInfo(String info) {
            this.values[3] = info;
        }

        private String getSort() {
            return this.values[2];
        }

        private void setSort(String sort) {
            this.values[2] = sort;
        }

        private void setValidFrom(String validFrom) {
            this.values[4] = validFrom;
        }

        private void setValidUntil(String validUntil) {
            this.values[5] = validUntil;
        }

        private void setActiveTimeBuffer(String buffer) {
            this.values[6] = buffer;
        }

        final String getName() {
            return this.name;
        }
    }

    class TicketLongClickListener implements AdapterView.OnItemLongClickListener {
        final TicketListScreen listScreen = TicketListScreen.this;

        private TicketLongClickListener() {
        }

        /**
         * Shows the long-click popup for the pressed ticket. Returning true consumes the long
         * click, so the normal click does not also open the ticket.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long itemId) {
            // Kontextmenü mit löschen Option zeigen
            PopupMenu menu = new PopupMenu(TicketListScreen.this.getContext(), v);
            menu.getMenuInflater().inflate(de.talnolor.android.R.menu.haf_fasttrack_ticket_list_longclick, menu.getMenu());
            TicketEntry ticket = (TicketEntry) parent.getAdapter().getItem(pos);
            // The listener is set and the popup shown only when the inflated menu has visible
            // items.
            if (menu.getMenu().hasVisibleItems()) {
                menu.setOnMenuItemClickListener(new TicketMenuListener(this, ticket));
                menu.show();
            }
            return true;
        }

    }

    /**
     * CallBacks vom parsen des Tickets in der gespeicherten Java Bean TicketEntry
     */
    private class ParserCallback implements UrlHandler {
        private TicketListScreen.TicketEntry ticket;

        private ParserCallback(TicketListScreen.TicketEntry ticket) {
            this.ticket = ticket;
        }

        /**
         * Each keyword fills fields of the ticket. mainline, subline and infoline take the element
         * content. ticketdata supplies sort, validfrom, validuntil and activetimebuffer from its
         * attributes. The method returns false for every keyword.
         */
        @Override
        public boolean handleUrl(String keyword, Hashtable params, boolean popup, String content) {
            if (keyword.equals("mainline") && this.ticket != null) {
                this.ticket.setMainline(content);
            }

            if (keyword.equals("subline") && this.ticket != null) {
                this.ticket.setSubline(content);
            }

            if (keyword.equals("infoline") && this.ticket != null) {
                this.ticket.setInfo(content);
            }

            if (keyword.equals("ticketdata")) {
                if (this.ticket != null) {
                    this.ticket.setSort((String) params.get("sort"));
                }

                if (params.containsKey("validfrom")) {
                    String validFrom = (String) params.get("validfrom");
                    // The first space, unless it is at position 0, becomes "T", so "X Y" turns
                    // into "XTY".
                    int pos = validFrom.indexOf(32);
                    if (pos > 0) {
                        validFrom = validFrom.substring(0, pos) + "T" + validFrom.substring(pos + 1);
                    }

                    this.ticket.setValidFrom(validFrom);
                }

                if (params.containsKey("validuntil")) {
                    String validUntil = (String) params.get("validuntil");
                    int pos = validUntil.indexOf(32);
                    if (pos > 0) {
                        validUntil = validUntil.substring(0, pos) + "T" + validUntil.substring(pos + 1);
                    }

                    this.ticket.setValidUntil(validUntil);
                }

                // Stored as given, which is null when the attribute is absent.
                this.ticket.setActiveTimeBuffer((String) params.get("activetimebuffer"));
            }

            return false;
        }

        @Override
        public void onRootElementEnd() {
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Callback bei Auswahl eines gespeicherten Tickets
     */
    private class TicketClickListener implements AdapterView.OnItemClickListener {
        TicketClickListener() {
        }

        /**
         * Opens the tapped ticket by its storage key; a null entry is ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long testPos) {
            TicketListScreen.TicketEntry ticket = (TicketListScreen.TicketEntry) adapterView.getAdapter().getItem(pos);
            if (ticket != null) {
                openTicket(ticket.getName());
            }

        }
    }
}
