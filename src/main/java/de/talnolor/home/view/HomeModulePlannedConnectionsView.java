/*
 * Shows the recent connections from HistoryManager in a pager, three per page, or one page with a
 * message when there are none. setup(controller, connectionsSource) must run before anything is
 * shown: it creates the ConnectionsPagerAdapter, which reads the list once on creation. onReset
 * keeps that same adapter, detaches and reattaches it so the pages are rebuilt. In right-to-left
 * layouts it then jumps to the last index, where the adapter places the first connections.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.FullConnection;
import de.talnolor.data.history.ConnectionEntry;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

import java.util.List;

/****************************************************************
 *
 * A view that displays the planned connections in a ViewPager. The
 * page content is created in the ConnectionsPagerAdapter.
 *
 */
public class HomeModulePlannedConnectionsView extends HomeModulePagerView implements ResetListener {

    AppAccessor controller;
    HomeFragment connectionsSource;
    private ConnectionsPagerAdapter pagerAdapter;

    public HomeModulePlannedConnectionsView(Context context) {
        super(context);
        setup();
    }

    public HomeModulePlannedConnectionsView(Context context, AttributeSet attr) {
        super(context, attr);
        setup();
    }

    public HomeModulePlannedConnectionsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setup();
    }

    /**
     * Only inflates the layout; the adapter comes later from setup(controller, connectionsSource).
     */
    private void setup() {
        setupPager(R.layout.haf_view_home_module_plannedconnections, de.talnolor.common.R.id.home_module_plannedconnections_pager, de.talnolor.common.R.id.home_module_plannedconnections_page_indicator);
    }

    public void setup(AppAccessor controller, HomeFragment connectionsSource) {
        this.controller = controller;
        this.connectionsSource = connectionsSource;
        pagerAdapter = new ConnectionsPagerAdapter();
        setPagerAdapter(pagerAdapter);
    }

    @Override
    public void onReset() {
        // Setting null first makes the pager drop and recreate its pages for the same adapter.
        setPagerAdapter(null);
        setPagerAdapter(pagerAdapter);
        // Reads controller, so setup(controller, connectionsSource) must have run. Pages are
        // reversed in RTL, so the last index holds the first connections.
        if(AppUtils.isRtl(controller.getContext()) && pagerAdapter != null && viewPager != null) {
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        }
    }

    private class ConnectionsPagerAdapter extends PagerAdapter {

        private final List<StoredEntry<FullConnection>> connections;
        private boolean reversed;

        public ConnectionsPagerAdapter() {
            connections = HistoryManager.getRecentConnections().getAll();
            // Fixed when the adapter is created; a later change of layout direction needs a new
            // adapter.
            reversed = AppUtils.isRtl(getContext());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // An empty history still yields one page, since getCount returns at least 1, and that
            // page holds the message.
            if (connections.size() == 0) {
                TextView emptyView = new TextView(getContext());
                view = emptyView;
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setPadding(0, 8, 0, 8);
                emptyView.setText(de.talnolor.common.R.string.haf_history_no_favorites);
            } else {
                // In RTL, positions run backwards. With 7 connections there are 3 pages, so
                // position 0 shows page 2 and position 2 shows page 0.
                final int pagePosition = reversed ? getCount() - position - 1 : position;
                final int CONNECTION_COUNT_PER_PAGE = 3;
                int i = pagePosition * CONNECTION_COUNT_PER_PAGE;
                // The last page may hold fewer entries. With 7 connections, page 2 starts at index
                // 6 and gets min(3, 7 - 6) = 1 entry.
                ConnectionEntry[] pageConnections = new ConnectionEntry[Math.min(CONNECTION_COUNT_PER_PAGE, connections.size() - i)];
                for (int j = 0; j < pageConnections.length; j++, i++) {
                    // Every stored recent connection must be a ConnectionEntry for this cast to
                    // succeed.
                    pageConnections[j] = (ConnectionEntry) connections.get(i);
                }
                view = new PlannedConnectionsPage(getContext(), pageConnections);
            }
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            final int CONNECTION_COUNT_PER_PAGE = 3;
            // Rounds up: 7 connections give ceil(7 / 3) = 3 pages, and 0 connections still give 1
            // page for the message.
            return Math.max((int) Math.ceil(connections.size() / (float) CONNECTION_COUNT_PER_PAGE), 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, since instantiateItem returns the view it adds.
            return view == object;
        }

    }

    /****************************************************************
     *
     * A linear layout that shows a fixed amount of favorite connections.
     * There could be more than one page with favorites. These pages are
     * handled by ViewPager.
     *
     */
    class PlannedConnectionsPage extends LinearLayout {
        final HomeModulePlannedConnectionsView owner = HomeModulePlannedConnectionsView.this;

        /**
         * Builds one row per entry. Each row is inflated without attaching so that addView can
         * give it the shared layout params.
         */
        public PlannedConnectionsPage(Context context, ConnectionEntry[] connections) {
            super(context);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setOrientation(VERTICAL);
            setLayoutParams(layoutParams);
            LayoutInflater inflater = LayoutInflater.from(context);

            for (ConnectionEntry connectionEntry : connections) {
                View itemView = inflater.inflate(R.layout.haf_view_plannedconnection_item, this, false);
                FullConnection connection = connectionEntry.getValue();

                TextView timeView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_history_item_from_time);
                ViewHelper.setTextOrHide(timeView, DisplayFormatter.formatTime(getContext(), new TalnolorDateTime(connection.getStart().getDayNumber(), connection.getFirstPart().getDuration()), true));

                TextView fromTextView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_history_item_from);
                ViewHelper.setTextOrHide(fromTextView, connection.getFirstPart().getOrigin().getLabel());

                timeView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_history_item_to_time);
                ViewHelper.setTextOrHide(timeView, DisplayFormatter.formatTime(getContext(), new TalnolorDateTime(connection.getStart().getDayNumber(), connection.getLastPart().getMinutesDelay()), true));

                TextView toTextView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_history_item_to);
                ViewHelper.setTextOrHide(toTextView, connection.getLastPart().getOrigin().getLabel());

                TextView dateTextView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_history_item_time);
                ViewHelper.setTextOrHide(dateTextView, DisplayFormatter.formatDate(getContext(), connection.getStart()));

                addView(itemView, layoutParams);

                // Each row's listener holds its own FullConnection along with the page and the
                // outer view.
                itemView.setOnClickListener(new PlannedConnectionClickListener(this, HomeModulePlannedConnectionsView.this, connection));
            }
        }

    }

}
