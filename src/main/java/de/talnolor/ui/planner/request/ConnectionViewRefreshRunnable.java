/*
 * Brings the result page's secondary views in line with its current state: options description,
 * pull-to-refresh, summary header, notes, the legend of change ratings, paging buttons, the matrix
 * view's earlier and later arrows, and the upper message list. It reads page fields directly and
 * changes views, so it belongs on the UI thread. With forceUpdate false, the parts built from
 * page.request and the rating legend are left as they are, and everything else is recomputed.
 * LoadingStateRunnable calls it that way at the end of every loading state change.
 */
package de.talnolor.ui.planner.request;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

class ConnectionViewRefreshRunnable implements Runnable {
    final ConnectionOverviewPage page;
    /**
     * When false, run skips the options description, the summary header and the rating legend.
     */
    final boolean forceUpdate;

    ConnectionViewRefreshRunnable(ConnectionOverviewPage page, boolean forceUpdate) {
        this.page = page;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        // Text and visibility both come from one ConnectionOptionsDescription built from the
        // current request, so they always match each other.
        if (page.optionsDescription != null && page.request != null && forceUpdate) {
            ConnectionOptionsDescription desc = new ConnectionOptionsDescription(page.getContext(), page.request);
            CharSequence seq = OptionDescriptionView.getDescriptionText(desc, page.getContext().getResources());
            page.optionsDescription.setDescriptionText(seq);
            page.optionsDescription.setVisibility(OptionDescriptionView.getDescriptionVisibility(desc));
        }

        // The enabled state is left alone while a refresh is running.
        if (page.swipeRefresh != null && !page.swipeRefresh.isRefreshing()) {
            // Pull-to-refresh is allowed only in online mode, when the app config enables it and
            // while loadingMore is false.
            boolean shouldRefresh = page.isOnlineMode() && AppConfig.getInstance().isPullToRefreshEnabled() && !page.loadingMore;
            page.swipeRefresh.setEnabled(shouldRefresh);
        }
        if (page.summaryHeader != null && page.request != null && forceUpdate) {
            page.summaryHeader.setData(page.talnolorContext, page.request);
        }
        // Notes follow page.connections regardless of forceUpdate: they are shown with text built
        // from the list, or hidden when no list is loaded.
        if (page.noteText != null) {
            if (page.connections != null) {
                CharSequence text = DisplayFormatter.buildNotesText(page.getContext(), page.connections);
                page.noteText.setText(text);
                page.noteText.setVisibility(View.VISIBLE);
            } else {
                page.noteText.setVisibility(View.GONE);
            }
        }

        if (page.sotLegendList != null && forceUpdate) {
            if (page.connections != null) {
                boolean sotAdded = false;
                // One flag per ChangeRating value, indexed by ordinal; for example, a list whose
                // connections have ratings with ordinals 0 and 2 sets only those two flags.
                boolean[] RATINGS_ADDED = new boolean[TalnolorDataTypes.ChangeRating.values().length];
                // Ratings are collected only for sot requests or for requests with a Vn parameter.
                // Otherwise, and also for an empty list, sotAdded stays false and the legend is
                // hidden.
                if (page.connections.getRequest().isSotRequest() || page.connections.getRequest().getVnParameter() != null) {
                    for (int i = 0; i < page.connections.getCount(); i++) {
                        RATINGS_ADDED[page.connections.getConnectionAt(i).getChangeRating().ordinal()] = true;
                        sotAdded = true;
                    }
                }
                if (sotAdded) {
                    page.sotLegendList.setVisibility(View.VISIBLE);
                    // Child 0 is kept as the fixed first row, and removing index 1 repeatedly
                    // clears the rest. For example, with 4 children, three removals leave one.
                    // Without this, each forced refresh would append a second copy of the rating
                    // rows.
                    if (page.sotLegendList.getChildCount() > 1) {
                        int childAmount = page.sotLegendList.getChildCount();
                        // Remove all children except the first one
                        for (int i = 1; i < childAmount; i++) {
                            page.sotLegendList.removeViewAt(1);
                        }
                    }
                    // One legend row is inflated for each rating present, in ordinal order 0 to 4,
                    // and each gets its own text and icon. Inflating with attachToRoot false and
                    // then calling addView appends the row after the kept first child.
                    if (RATINGS_ADDED[0]) {
                        View sotLegendItem = LayoutInflater.from(page.getContext()).inflate(R.layout.haf_view_sot_legend_item, page.sotLegendList, false);
                        ((TextView) sotLegendItem.findViewById(de.talnolor.common.R.id.sot_legend_item_text)).setText(de.talnolor.common.R.string.haf_sot_legend_guaranteed);
                        ((ImageView) sotLegendItem.findViewById(de.talnolor.common.R.id.icon_sot)).setImageResource(R.drawable.haf_sot_change_guaranteed);
                        page.sotLegendList.addView(sotLegendItem);
                    }
                    if (RATINGS_ADDED[1]) {
                        View sotLegendItem = LayoutInflater.from(page.getContext()).inflate(R.layout.haf_view_sot_legend_item, page.sotLegendList, false);
                        ((TextView) sotLegendItem.findViewById(de.talnolor.common.R.id.sot_legend_item_text)).setText(de.talnolor.common.R.string.haf_sot_legend_reachable);
                        ((ImageView) sotLegendItem.findViewById(de.talnolor.common.R.id.icon_sot)).setImageResource(R.drawable.haf_sot_change_reachable);
                        page.sotLegendList.addView(sotLegendItem);
                    }
                    if (RATINGS_ADDED[2]) {
                        View sotLegendItem = LayoutInflater.from(page.getContext()).inflate(R.layout.haf_view_sot_legend_item, page.sotLegendList, false);
                        ((TextView) sotLegendItem.findViewById(de.talnolor.common.R.id.sot_legend_item_text)).setText(de.talnolor.common.R.string.haf_sot_legend_noinfo);
                        ((ImageView) sotLegendItem.findViewById(de.talnolor.common.R.id.icon_sot)).setImageResource(R.drawable.haf_sot_change_noinfo);
                        page.sotLegendList.addView(sotLegendItem);
                    }
                    if (RATINGS_ADDED[3]) {
                        View sotLegendItem = LayoutInflater.from(page.getContext()).inflate(R.layout.haf_view_sot_legend_item, page.sotLegendList, false);
                        ((TextView) sotLegendItem.findViewById(de.talnolor.common.R.id.sot_legend_item_text)).setText(de.talnolor.common.R.string.haf_sot_legend_unlikely);
                        ((ImageView) sotLegendItem.findViewById(de.talnolor.common.R.id.icon_sot)).setImageResource(R.drawable.haf_sot_change_unlikely);
                        page.sotLegendList.addView(sotLegendItem);
                    }
                    if (RATINGS_ADDED[4]) {
                        View sotLegendItem = LayoutInflater.from(page.getContext()).inflate(R.layout.haf_view_sot_legend_item, page.sotLegendList, false);
                        ((TextView) sotLegendItem.findViewById(de.talnolor.common.R.id.sot_legend_item_text)).setText(de.talnolor.common.R.string.haf_sot_legend_impossible);
                        ((ImageView) sotLegendItem.findViewById(de.talnolor.common.R.id.icon_sot)).setImageResource(R.drawable.haf_sot_change_impossible);
                        page.sotLegendList.addView(sotLegendItem);
                    }
                } else {
                    page.sotLegendList.setVisibility(View.GONE);
                }
            } else {
                page.sotLegendList.setVisibility(View.GONE);
            }
        }

        // Expandable group mode hides the earlier and later buttons and leaves the now button as
        // it is.
        if (page.groupMode != MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
            // navigationActive is false while loading more or when no list exists, and the &&
            // short-circuit keeps page.connections from being dereferenced when it is null.
            boolean navigationActive = (!page.loadingMore && page.connections != null);
            ViewHelper.setVisibleOrGone(page.earlierButton, navigationActive && page.connections.hasEarlier());
            ViewHelper.setVisibleOrGone(page.laterButton, navigationActive && page.connections.hasLater());
            // When the list adapter holds a list, its hasEarlier and hasLater replace the
            // visibility just set, without the loadingMore check. For example, during loadingMore
            // with an adapter list that has earlier results, the earlier button still ends up
            // visible.
            if (page.listAdapter.getDataItem() != null) {
                ConnectionList largeGroupRequest = page.listAdapter.getDataItem();
                ViewHelper.setVisibleOrGone(page.earlierButton, largeGroupRequest.hasEarlier());
                ViewHelper.setVisibleOrGone(page.laterButton, largeGroupRequest.hasLater());
            }
            ViewHelper.setVisibleOrGone(page.nowButton, navigationActive);
        } else {
            ViewHelper.setVisibleOrGone(page.earlierButton, false);
            ViewHelper.setVisibleOrGone(page.laterButton, false);
        }

        // These page helpers run on every call, independent of forceUpdate and group mode.
        page.updateFirstLastButtons();
        page.updatePushViews();
        page.updateP2wButtons();
        page.updateOfflineText();

        // Each arrow mirrors its button: it shows only when the button is both VISIBLE and
        // enabled, so a GONE, INVISIBLE or disabled button hides it.
        if (page.matrixView != null && page.earlierButton != null && page.laterButton != null) {
            page.matrixView.setVisibilityEarlier(!(page.earlierButton.getVisibility() != View.VISIBLE || !page.earlierButton.isEnabled()));
            page.matrixView.setVisibilityLater(!(page.laterButton.getVisibility() != View.VISIBLE || !page.laterButton.isEnabled()));
        }

        // Starts hidden; only a non-null adapter with at least one item makes the upper message
        // list visible.
        boolean upperMessageVisible = false;

        // Toggle visibility of the upper view item
        if (page.upperMessageAdapter != null && page.upperMessageAdapter.getCount() > 0) {
            upperMessageVisible = true;
        }
        ViewHelper.setVisibleOrGone(page.upperMessageList, upperMessageVisible);
    }
}
