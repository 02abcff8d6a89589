package de.talnolor.tariff;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.data.Connection3;
import de.talnolor.data.TripData;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tariff.TariffBuilder.TariffCategory;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.ViewHelper;

import java.util.List;

/**
 * Shows the tariff groups of one connection, fed by a TariffViewModel that must be handed in
 * through setParams before the view is created.
 */
public class TariffInfoBoxFragment extends BindingFragment {

    private BaseFragment parentScreen;
    private TariffOverviewAdapter infoBoxAdapter;
    private RecyclerView groupsList;
    private TariffViewModel viewModel;
    private ProgressBar progressBar;
    private ConnectionView connectionView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestMenuSetup();
        // parentScreen is null here unless setParams ran before attach, in which case back
        // navigation has no target.
        setBackTarget(parentScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_tariff_infobox_list, container, false);
        connectionView = rootView.findViewById(de.talnolor.common.R.id.connection_tariff_infobox_list);

        progressBar = rootView.findViewById(de.talnolor.common.R.id.progress_load_tariffs);
        groupsList = rootView.findViewById(de.talnolor.common.R.id.list_tariff_infobox_groups);
        // The selection handler is built once, from whatever connection result the view model
        // already holds; if none is there yet the adapter gets null and later results do not
        // replace it.
        infoBoxAdapter = new TariffOverviewAdapter(getContext(), createSelectionHandler());
        groupsList.setAdapter(infoBoxAdapter);

        setTitle2(getResources().getString(de.talnolor.common.R.string.haf_nav_title_tariff_infobox_list));
        // Despite its name this wires the observers; without a view model nothing is observed and
        // the list stays empty.
        hideProgress();
        return rootView;
    }


    @Override
    public void getMapController() {
        super.getMapController();
        Tracking.trackScreen(getActivity(), "tariffgroup-overview");
    }

    /**
     * Must be called before the fragment is attached and its view created, since both read these
     * fields then.
     */
    public void setParams(TariffViewModel tariffViewModel, BaseFragment parentScreen) {
        this.viewModel = tariffViewModel;
        this.parentScreen = parentScreen;
    }

    // Binds the progress bar and the list to the view model's state
    private void hideProgress() {
        if (viewModel != null) {
            bindEnabled(progressBar, viewModel.getLoadingState());
            // Observers are bound to the fragment's own lifecycle, so a recreated view adds
            // another pair of observers.
            viewModel.getLoadingState().observe(this, this::onLoadingChanged);
            viewModel.getConnectionResult().observe(this, this::onConnectionUpdate);
        }
    }

    private void onLoadingChanged(Boolean loading) {
        // A null loading state counts as loading, keeping the list hidden until false is
        // published.
        ViewHelper.setVisibleOrGone(groupsList, loading != null && !loading);
    }

    private void onConnectionUpdate(Pair<Connection3, ConnectionRequest> result) {
        if (result != null) {
            showConnection(result.first, result.second);
        }
    }

    private void showConnection(Connection3 connection3, ConnectionRequest connectionRequest) {
        if (connection3 != null) {

            if (groupsList != null && infoBoxAdapter != null) {
                TripData tripData = connection3.getTripData();
                if (tripData != null) {
                    // Categories are rebuilt from scratch on every result, so the adapter always
                    // shows the latest trip data.
                    List<TariffCategory> groups = new TariffBuilder().buildTariffCategories(talnolorContext.getContext2(), getViewNavigator(), tripData, connection3);
                    infoBoxAdapter.setData(groups, tripData.getLegs());
                    // A full refresh is needed because setData replaces both the groups and the
                    // legs at once.
                    infoBoxAdapter.notifyDataSetChanged();
                }
            }

            // The header view needs the request as well; without one the connection is not drawn.
            if (connectionView != null && connectionRequest != null) {
                connectionView.setConnection(connectionRequest, connection3);
            }
        }
    }

    // Creates the selection handler only when connection and request are both known
    private TariffSelectionHandler createSelectionHandler() {
        // Every part of the pair must be present; a half-filled result yields no handler rather
        // than a partial one.
        if (viewModel != null &&
                viewModel.getConnectionResult().getValue() != null &&
                viewModel.getConnectionResult().getValue().first != null &&
                viewModel.getConnectionResult().getValue().second != null) {
            return new TariffSelectionHandler(talnolorContext, getViewNavigator(), viewModel.getConnectionResult().getValue().first, viewModel.getConnectionResult().getValue().second);
        }
        return null;
    }
}
