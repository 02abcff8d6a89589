/*
 * Shows the details screen of one journey: origin and destination texts, a list of rows, a
 * pull-to-refresh spinner, a start-navigation button and, if configured, a map action. The view
 * tree is inflated once and then kept. Each onCreateView call rebinds the texts and registers the
 * journey, loading and error observers against the current view lifecycle. The helper listener and
 * observer classes reach into its package-visible fields (adapter, swipeRefresh, rootView,
 * viewModels, controller) to fill the list, drive the spinner and call the controller.
 */
package de.talnolor.planner.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.utils.ViewHelper;

public class JourneyDetailsFragment extends BindingFragment {
    final PlannerViewModels viewModels;
    final PlannerController controller;
    JourneyDetailsAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private View startNavigationButton;
    View rootView;

    public JourneyDetailsFragment(BaseFragment sourcePage, final PlannerViewModels viewModels, final PlannerController controller) {
        this.viewModels = viewModels;
        this.controller = controller;
        setBackTarget(sourcePage);
        requestMenuSetup();
        // The map action is added only when the KIDSAPP_MAP_ENABLED option is set; it defaults to
        // off.
        if (AppConfig.getInstance().getBooleanOption("KIDSAPP_MAP_ENABLED", false)) {
            addSimpleAction(R.string.haf_action_kids_mobility_map, de.talnolor.android.R.drawable.haf_action_mobility_map, 0,
                    this::openMap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept between calls, so returning to the screen reuses the inflated views and
        // the adapter instead of rebuilding them.
        if (rootView == null) {
            setTitle(getContext().getString(R.string.haf_title_conn_details));

            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_kids_app_details, container, false);
            swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
            startNavigationButton = rootView.findViewById(R.id.fab_start_navigation);
            setListeners();
            ViewHelper.applyRefreshColors(swipeRefresh);
        }
        // Runs on every call so that the observers attach to the newest view lifecycle owner,
        // which drops them when that view is destroyed.
        bindViews();
        return rootView;
    }

    private void bindViews() {
        // update request vars
        bindText(rootView.findViewById(R.id.text_start), viewModels.getRequestHolder().getOrigin());
        bindText(rootView.findViewById(R.id.text_target), viewModels.getRequestHolder().getDestination());
        // Bound to the startable stream, which stays false until a result arrives whose data
        // exists and is not cancelled.
        bindEnabled(startNavigationButton, viewModels.getDetailsViewModel().isStartable());


        // JourneyObserver reads rootView, so this must run after inflation.
        viewModels.getDetailsViewModel().getJourney().observe(getViewLifecycleOwner(), new JourneyObserver(this));
        viewModels.getDetailsViewModel().isLoading().observe(getViewLifecycleOwner(), new RefreshingObserver(this));
        viewModels.getDetailsViewModel().getErrorMessage().observe(getViewLifecycleOwner(), new ErrorObserver(this));
    }

    private void setListeners() {
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            ViewHelper.applyRefreshColors(swipeRefresh);
        }

        if (startNavigationButton != null) {
            startNavigationButton.setOnClickListener(new StartClickListener(this));
        }
    }

    private void openMap() {
        // Does nothing until a journey has been loaded.
        final FullConnection connection = viewModels.getDetailsViewModel().getJourney().getValue();

        if (connection != null) {
            controller.showMap(this, connection, getTitle());
        }
    }
}
