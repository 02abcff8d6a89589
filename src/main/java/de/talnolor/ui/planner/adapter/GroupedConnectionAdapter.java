/*
 * List adapter that shows one expandable view per connection group instead of rows from the list
 * data it was given. Each added group gets its own expand controller, a title built from its
 * configuration, and a right-hand button listener. A ConnectionListPresenter tied to the group's
 * request is attached to the view. The count and the views come only from the internal list, in
 * the order groups were added.
 */
package de.talnolor.ui.planner.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.adapter.ClickableListAdapter;
import de.talnolor.ui.groupplanner.ConnectionExpandController;
import de.talnolor.ui.groupplanner.ConnectionListPresenter;
import de.talnolor.ui.listener.ExpandClickListener;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.DisplayFormatter;

import java.util.ArrayList;
import java.util.List;

public class GroupedConnectionAdapter extends ClickableListAdapter {

    /**
     * One view per added group, kept in insertion order; getCount and getView read only this list.
     */
    private List<ExpandView> views;
    private AppAccessor planner;

    public GroupedConnectionAdapter(AppAccessor planner, ConnectionList listData) {
        super(planner.getContext(), listData);
        this.planner = planner;
        initViews();
    }

    /**
     * Public, so calling it again drops every group already added.
     */
    public void initViews() {
        this.views = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    public void addGroupView(ConnectionGroupConfiguration config, AbstractConnectionRequest request) {
        // Inflated without a parent because the view is kept and returned later by getView.
        ExpandView expandView = (ExpandView) LayoutInflater.from(planner.getContext()).inflate(R.layout.haf_view_expandable_grouped_connection, null);

        ConnectionExpandController provider = new ConnectionExpandController(planner.getContext());
        expandView.setProvider(provider);

        provider.getConnectionView().setRightCommandButtonDescription(context.getString(de.talnolor.common.R.string.haf_descr_details_hide));

        ExpandClickListener listener = new ExpandClickListener(expandView, null, planner);
        provider.getConnectionView().setRightCommandButtonListener(listener);
        provider.getConnectionView().setTitleText(DisplayFormatter.getConnectionGroupName(context, config));

        expandView.addListener(new ConnectionListPresenter(expandView, planner, request, provider, config));

        this.views.add(expandView);
        // The adapter is notified before auto-expanding, so the new view is already part of the
        // list when it opens.
        notifyChanged();

        if (config.isAutoShow())
            expandView.setExpanded(true);

    }

    /**
     * Filtering has no effect on the group views.
     */
    @Override
    public void applyFilter(CharSequence constraints) {

    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public View createView(ViewGroup parent) {
        // Not used to build rows; getView returns the stored group view for each position and
        // ignores any recycled view.
        return null;
    }

    @Override
    public View getView(int pos, ViewGroup parent) {
        return this.views.get(pos);
    }
}
