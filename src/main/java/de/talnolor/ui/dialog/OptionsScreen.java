/*
 * Base screen for editing request parameters through an OptionUiAdapter that a subclass creates.
 * The adapter is built once on first attach. Its params are written to the shared
 * RequestParamsHolder only by commitParams, which runs on save, or on back when accept is
 * disabled. When accept is enabled, back asks for confirmation if the adapter's params differ from
 * the holder's. Config flags decide whether the reset action, the refresh menu entry, the save
 * button and pull-to-refresh appear; subclasses opt into refresh through isRefreshEnabled and
 * onRefreshRequested.
 */
package de.talnolor.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.LegendFragment;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.request.UrlBuilder;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.OptionUiAdapter;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Displays the options of an {@link OptionUiAdapter}, which can be used to edit the request parameters.
 * If DISABLE_ACCEPT_IN_OPTIONS is set, going back commits the changes directly on the shared request.
 */
public abstract class OptionsScreen<RP extends RequestParams> extends BaseFragment {

    /**
     * Shared holder of the params; within this class only commitParams writes to it.
     */
    protected RequestParamsHolder<RP> request;
    /**
     * Created in onAttach and kept across later attaches and view recreations.
     */
    private OptionUiAdapter<RP> adapter;

    // the fragment which invoked this options-screen. We will return to this screen.
    protected BaseFragment parentScreen;

    /**
     * parentScreen is where returnToParent navigates.
     */
    public OptionsScreen(BaseFragment parentScreen, RequestParamsHolder<RP> request) {
        this.parentScreen = parentScreen;
        this.request = request;
    }

    /**
     * Returns the adapter holding the edited options
     */
    protected OptionUiAdapter<RP> getOptionsAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title comes from the option group's name resource, with the generic options string
        // as fallback.
        String title = DisplayFormatter.getStringResource(context, getOptionGroup(context).getNameId(), de.talnolor.common.R.string.haf_options);
        setTitle(title);
        // Reattaching keeps the existing adapter and its state.
        if (adapter == null) {
            // create adapter only once
            adapter = createAdapter(context);
            adapter.setOptionInfoListener(new OptionsLinkListener());
        }

        setBackAction(this::onBackAction);

        if (AppConfig.getInstance().isRequestOptionsResetEnabled()) {
            addSimpleAction(de.talnolor.common.R.string.haf_reset, 0, this::resetOptions);
        }

        if (isRefreshEnabled() && AppConfig.getInstance().isButtonRefreshEnabled()) {
            addMenuEntry(new RefreshMenuAction(5, this::onRefreshRequested));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter exists here, because onAttach always runs before onCreateView and creates
        // it.
        ViewGroup rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_options, container, false);
        ViewGroup optionsContainer = (ViewGroup) rootView.findViewById(de.talnolor.common.R.id.layout_options_container);

        if (optionsContainer != null) {
            adapter.inflateOptions(optionsContainer);
        }

        Button buttonSave = (Button) rootView.findViewById(de.talnolor.common.R.id.button_save);
        if (buttonSave != null) {
            // The option defaults to true when unset, so the save button is hidden unless the
            // config turns the option off; the click listener is attached either way.
            if (AppConfig.getInstance().getBooleanOption("DISABLE_ACCEPT_IN_OPTIONS", true)) {
                buttonSave.setVisibility(View.GONE);
            }
            buttonSave.setOnClickListener(this::onSaveClicked);
        }

        setupRefreshLayout((SwipeRefreshLayout) rootView.findViewById(de.talnolor.common.R.id.swipe_refresh));
        return rootView;
    }

    private void onSaveClicked(View v) {
        commitParams();
        returnToParent();
    }

    protected void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            ViewHelper.applyRefreshColors(refreshLayout);
            // Pull-to-refresh needs both the subclass opt-in and the config flag; the refresh
            // listener is set either way.
            refreshLayout.setEnabled(
                    isRefreshEnabled() && AppConfig.getInstance().isPullToRefreshEnabled());
            refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        String trackingKey = getOptionGroup(requireContext()).getTrackingKey();
        // Screens whose option group has no tracking key are not tracked.
        if (trackingKey != null) {
            Tracking.trackScreen(requireActivity(), trackingKey);
        }
    }

    /**
     * Handles back: commits directly when accept is disabled, confirms
     * discarding changes, or just returns.
     */
    protected void onBackAction() {
        // Uses the same default as onCreateView, so with the option unset, back always commits.
        if (AppConfig.getInstance().getBooleanOption("DISABLE_ACCEPT_IN_OPTIONS", true)) {
            commitParams();
            returnToParent();
        } else if (hasChanges()) {
            confirmCancel();
        } else {
            returnToParent();
        }
    }

    /**
     * Commits the edited params to the shared request.
     */
    protected void commitParams() {
        // Replaces the holder's params as a whole with the adapter's current params; nothing is
        // merged.
        request.setParams(adapter.getParams());
    }

    protected boolean hasChanges() {
        // Compares hash codes only, so edited params with the same hash code as the stored ones
        // count as unchanged.
        return adapter.getParams().hashCode() != request.getParams().hashCode();
    }

    private void confirmCancel() {
        new AlertDialog.Builder(getContext())
                .setMessage(de.talnolor.common.R.string.haf_options_confirm_cancel)
                .setPositiveButton(de.talnolor.android.R.string.haf_yes, this::onCancelConfirmed)
                .setNegativeButton(de.talnolor.android.R.string.haf_no, null)
                .show();
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        // Returns without committing, so the holder keeps its previous params.
        dialog.dismiss();
        returnToParent();
    }

    private void returnToParent() {
        getViewNavigator().replaceAt(parentScreen, this, 9);
    }

    /**
     * Returns the {@code OptionUiGroup} to display
     *
     * @param context the context
     * @return the OptionUIGroup
     */
    protected abstract OptionUiGroup getOptionGroup(Context context);

    /**
     * Called only from onAttach, and only while no adapter exists yet.
     */
    protected abstract OptionUiAdapter<RP> createAdapter(Context context);

    /**
     * Resets the options through the adapter.
     */
    protected void resetOptions() {
        // Delegates to the adapter's applyOptions; nothing reaches the holder until save or back.
        adapter.applyOptions();
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    /**
     * called when the user requests a refresh
     */
    protected void onRefreshRequested() {

    }

    protected boolean isRefreshEnabled() {
        // The default false keeps the refresh menu entry and pull-to-refresh off; subclasses
        // override this to enable them.
        return false;
    }

    private class OptionsLinkListener implements OptionUiAdapter.OptionInfoListener {

        @Override
        public void onInfoRequested(String sourceUrl, String title) {

            String baseUrl = AppConfig.getInstance().getStringOption("CONN_OPTIONS_IV_HEADER_BASE_URL", "");
            // Replaces the <BASE_URL> token in the info link with the configured base URL, then
            // localizes the result.
            sourceUrl = sourceUrl.replace("<BASE_URL>", baseUrl);
            sourceUrl = UrlBuilder.localizeUrl(getContext(), sourceUrl);

            ScreenNavigator navi = getViewNavigator();
            // The legend receives the current screen and then replaces it in the navigator.
            LegendFragment legend = new LegendFragment(navi.getCurrentScreen(true), sourceUrl, title, false);
            navi.replaceAt(legend, navi.getCurrentScreen(true), 7);
        }
    }
}
