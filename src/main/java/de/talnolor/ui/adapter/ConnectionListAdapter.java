/*
 * Lays out one connection list as rows, with an optional extra first row and an extra last row
 * framing the normal connections. Positions are mapped to connections by the item type, and each
 * normal row gets date, via and SOT hints computed from its neighbours and the request. Filter
 * text is shown in a shared empty view, updated on the UI thread.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DiagramWidthUtils;
import de.talnolor.utils.ViewHelper;

/**
 * An adapter to display a list of connections in a connection overview based
 * on {@link ConnectionList} instance.
 */
public class ConnectionListAdapter extends ClickableListAdapter {

    /**
     * The item types to display
     */
    public enum ItemType {
        /**
         * FIRST and LAST are the list's optional extra connections; NORMAL rows are the
         * connections between them.
         */
        NORMAL, FIRST, LAST
    }

    /**
     * Whether the via hint on the first connection is suppressed.
     */
    private boolean viaHintsHidden = false;

    /**
     * When set, connection views get an extra info label for push mode.
     */
    private boolean pushMode = false;

    /**
     * One empty view, created with progress display off; createView returns it and
     * EmptyTextUpdater writes filter text into it.
     */
    EmptyAdapterView emptyView;

    public ConnectionListAdapter(Context context, ConnectionList dataItem, boolean pushMode) {
        super(context, dataItem);
        this.pushMode = pushMode;
        emptyView = new EmptyAdapterView(context);
        emptyView.setProgressMode(false);
    }

    @Override
    public int getCount() {
        int result;

        if (dataItem == null) {
            result = 0;
        } else {
            result = dataItem.getCount();

            if (dataItem.getFirst() != null) {
                result += 1;
            }

            if (dataItem.getLast() != null) {
                result += 1;
            }
        }

        return result;
    }

    @Override
    public View createView(ViewGroup container) {
        return emptyView;
    }

    public void setViaHintsHidden(boolean viaHintsHidden) {
        this.viaHintsHidden = viaHintsHidden;
    }

    @Override
    public View getView(int position, ViewGroup container) {
        View view = null;

        switch (getItemType(position)) {
            case NORMAL:
                // With a first row, row 1 shows connection 0, so the index is shifted back by one.
                view = createNormalView(position - (dataItem.getFirst() != null ? 1 : 0), container);
                break;

            case FIRST:
                view = createFirstView();
                break;

            case LAST:
                view = createLastView();
                break;
        }

        return view;
    }

    /**
     * The first row is checked before the last one; the last row is always the final position.
     */
    public ItemType getItemType(int position) {
        ItemType result;

        if (dataItem.getFirst() != null && position == 0) {
            result = ItemType.FIRST;
        } else if (dataItem.getLast() != null && (position == (getCount() - 1))) {
            result = ItemType.LAST;
        } else {
            result = ItemType.NORMAL;
        }

        return result;
    }

    private ConnectionView createNormalView(int position, ViewGroup container) {
        ConnectionView result = createConnectionView(
                dataItem.getConnectionAt(position), container
        );

        // A date header appears on the first row and wherever the day key differs from the
        // previous connection.
        result.setDateVisible(isDateChange(position));
        result.setDateText(countSameDay(position));
        result.setAddressViaHintVisible(isAddressViaHint(position));
        result.setSotHintVisible(isSotHint(position));

        result.setPushButtonVisible(isClickable(), getClickListener());
        result.setupTariffButton(selectionListener);

        return result;
    }

    private ConnectionView createFirstView() {
        ConnectionView result = createConnectionView(dataItem.getFirst(), null);

        result.setDateVisible(false);
        result.setFirstConnectionDate();

        return result;
    }

    private ConnectionView createLastView() {
        ConnectionView result = createConnectionView(dataItem.getLast(), null);

        result.setDateVisible(false);
        result.setLastConnectionDate();

        return result;
    }

    private ConnectionView createConnectionView(FullConnection connection, ViewGroup container) {
        ConnectionView result =
                (ConnectionView) LayoutInflater.from(context).inflate(
                        R.layout.haf_connection_view, container, false);

        ViewHelper.applyClickableBackground(result);

        ConnectionRequest request = dataItem.getRequest();

        // A null label means no push-mode label is passed.
        String curveType = pushMode ? "IntervalPushOverviewConnectionInfo" : null;

        result.setConnection(
                request,
                connection,
                DiagramWidthUtils.computeMaxWidth(dataItem),
                DiagramWidthUtils.computeMaxDuration(dataItem),
                request != null && (request.isSotRequest() || !(request.getSotContext() == null)), false,
                "ConnectionOverviewConnection",
                "ConnectionOverviewConnectionInfo",
                curveType
        );

        return result;
    }

    /**
     * Returns the connection at the given position. A <code>null</code> value
     * is returned for invalid positions.
     */
    public FullConnection getConnection(int position) {
        // The default case gives null; FIRST and LAST return the list's extra connections
        // directly.
        FullConnection result;

        switch (getItemType(position)) {
            case NORMAL:
                result = dataItem.getConnectionAt(position - (dataItem.getFirst() != null ? 1 : 0));
                break;

            case FIRST:
                result = dataItem.getFirst();
                break;

            case LAST:
                result = dataItem.getLast();
                break;

            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * The position is ignored; every row belongs to the same list.
     */
    public ConnectionList getConnectionList(int position) {
        return dataItem;
    }

    private boolean isDateChange(int position) {
        boolean result = true;

        if (position != 0) {
            // Compares day keys of neighbouring connections, so a date header appears at every day
            // boundary.
            result = getDayKey(position) != getDayKey(position - 1);
        }

        return result;
    }

    /**
     * Counts the connections in the whole list that share this connection's day key, not only the
     * following ones.
     */
    private int countSameDay(int position) {
        int result = 0;

        int dayKey = getDayKey(position);

        for (int i = 0; i < dataItem.getCount(); i++) {
            if (getDayKey(i) == dayKey) {
                result++;
            }
        }

        return result;
    }

    /**
     * The key is the day number of a date-time built from the connection's start day and the
     * duration of its first part.
     */
    private int getDayKey(int position) {
        FullConnection connection = dataItem.getConnectionAt(position);
        return new TalnolorDateTime(connection.getStart().getDayNumber(), connection.getFirstPart().getDuration()).getDayNumber();
    }

    private boolean isSotHint(int position) {
        ConnectionList connectionList = dataItem;
        ConnectionRequest request = connectionList.getRequest();

        // The hint shows on the first two rows only, and only when the first connection has the
        // given id in a SOT request.
        return request != null && request.isSotRequest()
                && (connectionList.getCount() != 0)
                && "MASTERCON-0".equals(connectionList.getConnectionAt(0).getId())
                && position < 2;
    }

    private boolean isAddressViaHint(int position) {
        boolean result = false;

        // Only row 0 can show the via hint, and setViaHintsHidden turns it off.
        if (position == 0 && (! viaHintsHidden)) {
            ConnectionRequest request = dataItem.getRequest();

            for (int i=0; request != null && i<request.getViaCount() && !result; i++) {
                Place via = request.getViaLocation(i);
                // Stops at the first via location whose type is not 1.
                result = via != null && via.getType() != 1;
            }
        }

        return result;
    }

    @Override
    public void applyFilter(CharSequence constraint) {
        // A null constraint counts as empty text, which hides the empty view.
        final CharSequence text = constraint == null ? "" : constraint;
        AppUtils.runOnUiThread(new EmptyTextUpdater(this, text));
    }

}
