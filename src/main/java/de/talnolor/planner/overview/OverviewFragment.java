/*
 * Shows the connection overview: origin, destination and time from the request holder, earlier,
 * later and time buttons, an error text and a swipe-refreshable connection list. The view
 * hierarchy is inflated once and kept in rootView, so listeners are set only on the first
 * onCreateView. bindViews runs on every call, rebinding data and observers to the current view
 * lifecycle. User actions go through small listener classes to the PlannerController, and LiveData
 * changes come back through observer classes that use this fragment's package-visible fields.
 */
package de.talnolor.planner.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.utils.ViewHelper;

/**
 * Fragment for displaying connection overview data as a list.
 */
public class OverviewFragment extends BindingFragment {

    /**
     * Package-visible so the listener classes can call it directly.
     */
    final PlannerController planner;
    /**
     * Created by ConnectionsObserver when the first connection list arrives, not in this class.
     */
    ConnectionAdapter connectionAdapter;
    View rootView;
    SwipeRefreshLayout refreshLayout;
    private final PlannerViewModels viewModel;
    private Button datetimeButton;
    private Button earlierButton;
    private Button laterButton;
    private TextView errorText;

    public OverviewFragment(BaseFragment parentScreen, PlannerViewModels viewModel, PlannerController planner) {
        this.viewModel = viewModel;
        this.planner = planner;
        requestMenuSetup();
        setBackTarget(parentScreen);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is kept in a field, so later calls reuse it without inflating again, and the
        // views found here stay valid for them.
        if (rootView == null) {
            setTitle(getContext().getString(R.string.haf_title_conn_overview));

            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_kids_app_overview, container, false);

            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
            datetimeButton = rootView.findViewById(R.id.button_datetime);
            earlierButton = rootView.findViewById(R.id.button_earlier);
            laterButton = rootView.findViewById(R.id.button_later);
            errorText = rootView.findViewById(R.id.text_connection_error);

            setListeners();

            ViewHelper.applyRefreshColors(refreshLayout);
        }

        bindViews();

        return rootView;
    }

    private void bindViews() {
        final TextView locationFromView = rootView.findViewById(R.id.text_start);
        final TextView locationToView = rootView.findViewById(R.id.text_target);

        bindText(locationFromView, viewModel.getRequestHolder().getOrigin());
        bindText(locationToView, viewModel.getRequestHolder().getDestination());
        bindText(datetimeButton, viewModel.getRequestHolder().getTimeText());
        // The earlier and later buttons share the same enabled and visibility sources, so they
        // always change together.
        bindEnabled(earlierButton, viewModel.getMapViewModel().getContent());
        bindEnabled(laterButton, viewModel.getMapViewModel().getContent());
        bindGone(earlierButton, viewModel.getMapViewModel().getDataVisible());
        bindGone(laterButton, viewModel.getMapViewModel().getDataVisible());
        bindEnabled(datetimeButton, viewModel.getMapViewModel().getIdle());
        bindGone(datetimeButton, viewModel.getMapViewModel().getSearchEnabled());
        bindGone(errorText, viewModel.getMapViewModel().getEmpty());
        bindText(errorText, viewModel.getMapViewModel().getErrorMessage());

        // Observers are tied to the view lifecycle, so a recreated view does not add them twice.
        viewModel.getMapViewModel().getConnections().observe(getViewLifecycleOwner(), new ConnectionsObserver(this));
        viewModel.getMapViewModel().getLoading().observe(getViewLifecycleOwner(), new RefreshingObserver(this));
        viewModel.getMapViewModel().getErrorEvent().observe(getViewLifecycleOwner(), new ErrorMessageObserver(this));
    }

    private void setListeners() {
        // Each null check lets a layout lack one of these views; the matching listener is then
        // skipped.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            ViewHelper.applyRefreshColors(refreshLayout);
        }

        if (datetimeButton != null) {
            datetimeButton.setOnClickListener(new DateTimeClickListener(this));
        }

        if (earlierButton != null) {
            earlierButton.setOnClickListener(new EarlierClickListener(this));
        }

        if (laterButton != null) {
            laterButton.setOnClickListener(new LaterClickListener(this));
        }
    }
}
