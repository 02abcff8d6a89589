/*
 * Builds the complete list of row views for one connection's details and serves them by index.
 * Sections are walked in order. A route section yields a departure stop line, an expandable
 * product section and an arrival stop line, plus a change line when the next raw part is also a
 * route. A footway section yields an expandable walk row, with a departure stop line only where
 * shouldShowFootway allows and an arrival stop line only when it is the last part. Stop lines and
 * change lines register their line drawing with one shared PerlProgressController, which is also
 * handed to the product and walk providers.
 */
package de.talnolor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.request.RequestError;
import de.talnolor.ui.listener.ExpandClickListener;
import de.talnolor.ui.listener.WalkToggleListener;
import de.talnolor.ui.view.ChangeLineView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.LineStyles;
import de.talnolor.utils.PerlProgressController;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ConnectionDetailsListAdapter extends BaseConnectionAdapter {

    /**
     * Shared progress controller: stop lines and change lines register their perl views here, and
     * ProductSectionAdapter and IVNavigationViewProvider receive the same instance. It is reloaded
     * with the connection before every rebuild.
     */
    private PerlProgressController dividerHelper = new PerlProgressController();

    private AppAccessor appAccessor;
    /**
     * Prebuilt row views in display order; the adapter position is the index into this list.
     * setConnection clears and refills this same instance rather than replacing it.
     */
    private List<View> views;

    /**
     * Read from a resource flag; when true, every ExpandView gets divider modes for its content,
     * its title (only when expanded) and its last row (never).
     */
    private boolean dividersEnabled;
    /**
     * Chooses between refreshProgress and resetProgress in updateDividers, and whether refresh
     * schedules a deferred refresh.
     */
    private boolean stickyHeaders;

    /**
     * Only StopClickListener reads this; while it is null, preview map clicks do nothing.
     */
    private ConnectionSelectedListener selectionListener;

    public ConnectionDetailsListAdapter(AppAccessor context, FullConnection connection) {
        super(context.getContext(), connection);
        appAccessor = context;
        dividersEnabled = this.context.getResources().getBoolean(R.bool.haf_oldlist_dividers_enabled);
        stickyHeaders = AppConfig.getInstance().isPerlRecoloringEnabled();

        // Progress data is loaded before createViews runs, in the same order that setConnection
        // uses.
        dividerHelper.loadProgressData(connection);
        views = createViews(null);
    }

    /**
     * Reuses the given list, or allocates one when it is null, and returns it. Only
     * MultiConnection and IvGisStop parts add views; other section types add none. Example with
     * parts [route, route, footway]: route 0 adds upper line, section and lower line, plus a
     * change line because part 1 is a route. Route 1 adds three views, but no change line because
     * part 2 is a footway. The footway's previous shown item is a route, so it has no upper line;
     * being last, it gets a lower line. That makes nine views.
     */
    private List<View> createViews(List<View> views) {
        List<View> nextViews = views == null ? new ArrayList<View>() : views;

        for (int i = 0; i < connection.getPartCount(); i++) {
            ConSection connPart = connection.getPartAt(i);
            if (connPart instanceof MultiConnection) {
                addRouteSection(nextViews, (MultiConnection) connPart, i);
                // Looks only at the raw next part, so a hidden footway between two routes also
                // suppresses the change line.
                if (isRouteFollowedByRoute(i)) {
                    // add a change line between two product-parts
                    addChangeLine(nextViews);
                }
            } else if (connPart instanceof IvGisStop) {
                IvGisStop footway = (IvGisStop) connPart;
                // skip invisible footway segments
                if (!isFootwayShown(footway))
                    continue;

                addFootwaySection(nextViews, footway, i);
            }
        }
        // Runs once every stop line and change line of this pass has been registered with
        // dividerHelper.
        updateDividers();

        return nextViews;
    }

    /**
     * Appends the upper stop line, the expandable section and the lower stop line in that order.
     * The upper line's colouring depends on earlier parts, so this order matches the list order.
     */
    private void addRouteSection(List<View> views, MultiConnection route, int position) {
        addUpperStopLine(views, route, position);

        ExpandView expandView = new ExpandView(context);
        if (dividersEnabled) {
            expandView.setContentDividerMode(ExpandView.DividerMode.ALLWAYS);
            expandView.setTitleDividerMode(ExpandView.DividerMode.EXPANDED_ONLY);
            expandView.setLastDividerMode(ExpandView.DividerMode.NEVER);
        }
        expandView.setClickEnabled(true);
        ProductSectionAdapter adapter = new ProductSectionAdapter(appAccessor, connection, position, dividerHelper);
        expandView.setProvider(adapter);
        // The expand icon appears when more than one stop is counted (honouring the
        // hide-stops-without-times option) or the header has extra content; otherwise -1 is passed
        // as the icon.
        adapter.getProductLineView().setRightCommandButtonIcon(
                ConnectionUtils.countStopsSimple(route, MainConfig.getInstance().isHideStopsWithoutTimes()) > 1 || adapter.getProductLineView().hasExtraContent() ? de.talnolor.android.R.drawable.haf_ic_expand : -1
        );
        adapter.getProductLineView().setRightCommandButtonDescription(appAccessor.getContext().getString(R.string.haf_descr_stops_show));

        // Toggles the section and swaps the button description between the show and hide strings.
        ExpandClickListener expandClick = new ExpandClickListener(expandView, route, appAccessor);
        expandClick.setDescriptions(R.string.haf_descr_stops_show, R.string.haf_descr_stops_hide);
        adapter.getProductLineView().setRightCommandButtonListener(expandClick);

        // The tag is what getItemData returns for this row.
        expandView.setTag(route);
        views.add(expandView);

        addLowerStopLine(views, route, position);
    }

    /**
     * The walk row itself is always added. Its upper stop line depends on shouldShowFootway, and
     * its lower stop line is added only when this is the last raw part of the connection.
     */
    private void addFootwaySection(List<View> views, IvGisStop footway, int position) {
        if (shouldShowFootway(footway, position)) {
            addUpperStopLine(views, footway, position);
        }

        ExpandView expandView = new ExpandView(appAccessor.getContext());
        if (dividersEnabled) {
            expandView.setContentDividerMode(ExpandView.DividerMode.ALLWAYS);
            expandView.setTitleDividerMode(ExpandView.DividerMode.EXPANDED_ONLY);
            expandView.setLastDividerMode(ExpandView.DividerMode.NEVER);
        }
        IVNavigationViewProvider provider = new IVNavigationViewProvider(appAccessor, connection, position, dividerHelper);

        expandView.setProvider(provider);

        configureFootwayControls(provider, expandView, footway);

        expandView.setTag(footway);
        views.add(expandView);

        if (isLastItem(position)) {
            addLowerStopLine(views, footway, position);
        }
    }

    /**
     * The button branches are tested in order and the first match wins. Check-in and check-out
     * rows never get a button. A row that is available or has extra content gets the walk toggle,
     * even if it is closed. The plain map icon is set only for closed rows that matched none of
     * the earlier branches.
     */
    private void configureFootwayControls(IVNavigationViewProvider provider, ExpandView expandView, IvGisStop footway) {
        if (!footway.isAvailable()) {
            expandView.setTitleDividerMode(ExpandView.DividerMode.NEVER);
        }

        // Unavailable footways have nothing to load, so the provider is told to skip loading.
        provider.setSkipLoading(!footway.isAvailable());

        if (footway.getIvGisType() == TalnolorDataTypes.IVGisType.CHECKIN || footway.getIvGisType() == TalnolorDataTypes.IVGisType.CHECKOUT) {
            // no command button for check-in and check-out segments
        } else if (footway.isAvailable() || provider.getProductLineView().hasExtraContent()) {
            provider.getProductLineView().setRightCommandButtonIcon(de.talnolor.android.R.drawable.haf_ic_expand);
            WalkToggleListener walkClick = new WalkToggleListener(expandView, footway, appAccessor, new EmptyDetailsListener());
            // The toggle receives availability so it can behave differently for unavailable
            // footways; its request callbacks go to a no-op listener.
            walkClick.setAvailable(footway.isAvailable());
            walkClick.setDescriptions(R.string.haf_descr_walk_show, R.string.haf_descr_walk_hide);
            provider.getProductLineView().setRightCommandButtonListener(walkClick);
            provider.getProductLineView().setRightCommandButtonDescription(appAccessor.getContext().getString(R.string.haf_descr_walk_show));
        } else if (!footway.isAvailable() && !footway.isClosed() && provider.getProductLineView().hasExtraContent()) {
            provider.getProductLineView().setRightCommandButtonIcon(de.talnolor.android.R.drawable.haf_ic_expand);
            ExpandClickListener expandClick = new ExpandClickListener(expandView, footway, appAccessor);
            provider.getProductLineView().setRightCommandButtonListener(expandClick);
        } else if (footway.isClosed()) {
            // show a non-clickable map icon
            provider.getProductLineView().setRightCommandButtonIcon(de.talnolor.android.R.drawable.haf_ic_map);
            // The map icon is display only: it is not clickable and its background is removed.
            provider.getProductLineView().setRightCommandButtonClickable(false);
            provider.getProductLineView().setRightCommandButtonBackground(null);
            provider.getProductLineView().setRightCommandButtonDescription(appAccessor.getContext().getString(R.string.haf_descr_map_show));
        }

        // the line itself does not react on clicks, only the preview map does
        provider.getProductLineView().setClickable(false);

        // A preview map click reports the footway itself to the selection listener.
        provider.getProductLineView().setPreviewMapClickListener(new StopClickListener(footway));
        provider.getProductLineView().setPreviewMapContentDescription(appAccessor.getContext().getString(R.string.haf_descr_map_walk_show));
    }

    /**
     * Decides whether a footway gets its own departure stop line. The first part always does.
     * Otherwise the previous shown item must be a footway that is not a check-in, and this footway
     * must not be a check-out. After a route, the route's own lower stop line already ends the
     * previous section. If every earlier part is a hidden footway, findPreviousItem returns null,
     * and the result is false.
     */
    private boolean shouldShowFootway(IvGisStop footway, int position) {
        if (position == 0) {
            return true;
        }

        ConSection previous = findPreviousItem(position);
        if (!(previous instanceof IvGisStop)) {
            return false;
        }
        if (((IvGisStop) previous).getIvGisType() == TalnolorDataTypes.IVGisType.CHECKIN) {
            return false;
        }
        if (footway.getIvGisType() == TalnolorDataTypes.IVGisType.CHECKOUT) {
            return false;
        }

        return true;
    }

    /**
     * Compares against the raw part count, so hidden parts still count.
     */
    private boolean isLastItem(int position) {
        return position == connection.getPartCount() - 1;
    }

    /**
     * Uses raw neighbours, not shown ones; the last part is never followed by anything.
     */
    private boolean isRouteFollowedByRoute(int position) {
        return position < connection.getPartCount() - 1 && connection.getPartAt(position) instanceof MultiConnection && connection.getPartAt(position + 1) instanceof MultiConnection;
    }

    /**
     * Builds the departure stop line from the part's origin. Its upper line is coloured to match
     * the previous shown footway, or gets the change colour when the previous raw part and this
     * part are both routes; otherwise it keeps its default. The lower line always takes this
     * part's own product style.
     */
    private void addUpperStopLine(List<View> views, ConSection connPart, int position) {
        StopLineView stopLine =
                (StopLineView) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_details_stop, null, false);
        stopLine.setMinimumHeight(appAccessor.getContext().getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
        DataAdapter addon = null;
        ConnectionSummaryAdapter holdamp = null;
        stopLine.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
        Part stop = connPart.getFrom();

        StopTimeFormatter listener = null;
        ViewHelper.applyClickableBackground(stopLine);

        ChangeInfo info = ChangeInfo.forConnectionAlt(context, connPart);

        // With message tags, both a location item adapter and a location summary adapter are built
        // from named containers. Otherwise only a realtime text adapter is used, and holdamp stays
        // null.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader messageFactory = MessageMappingLoader.getInstance(appAccessor.getContext());

            addon = new GenericItemViewAdapter<Part>(
                    context,
                    messageFactory.getContainer("ConnectionDetailsLocation"),
                    stop,
                    false);

            holdamp = new ConnectionSummaryAdapter<Part>(context,
                    messageFactory.getContainer("ConnectionDetailsLocationInfo"),
                    stop);
        } else {
            addon = new RealtimeTextMessageAdapter<Part>(context, stop);
        }

        // The cancel flag is true only for routes whose problem state is CANCEL; footways always
        // pass false there and true for the footway flag.
        stopLine.setStop(stop,
                info,
                false,
                true,
                false,
                listener,
                connPart instanceof MultiConnection
                        ? ((MultiConnection) connPart).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL
                        : false,
                (connPart instanceof IvGisStop),
                addon,
                holdamp);

        // familiarity
        stopLine.setFamiliarity(connPart.isCancelled());

        ConSection prevItem = findPreviousItem(position);
        if (prevItem instanceof IvGisStop) {
            ChangeInfo prevInfo = ChangeInfo.forConnectionAlt(context, prevItem);
            // Cancelled footways use the fixed known-routes colour; others use the colour value
            // from the footway's ChangeInfo.
            int upperLineColor = prevItem.isCancelled() ? ContextCompat.getColor(appAccessor.getContext(), R.color.haf_perl_known_routes) : prevInfo.getIconSmallSize();
            stopLine.getPerlView().setUpperLineColor(upperLineColor);
            stopLine.getPerlView().setUpperLineStyle(prevInfo.findProductKey());
        } else if (position > 0 && isRouteFollowedByRoute(position - 1)) {
            stopLine.getPerlView().setUpperLineColor(ProductPresentation.forChange(appAccessor.getContext()).getColor());
            stopLine.getPerlView().setUpperLineStyle(LineStyles.getDefaultLineStyle());
        }
        stopLine.getPerlView().setLowerLineStyle(info.findProductKey());

        stopLine.setTag(stop);
        views.add(stopLine);

        // update divider providers
        dividerHelper.addView(stopLine.getPerlView(), position, 0);
    }

    /**
     * Walks backwards, skipping footways that isFootwayShown hides, and returns the nearest
     * remaining part or null.
     */
    private ConSection findPreviousItem(int position) {
        for (int i = position - 1; i >= 0; i--) {
            ConSection conPart = connection.getPartAt(i);
            if (conPart instanceof IvGisStop && !isFootwayShown((IvGisStop) conPart)) {
                continue;
            }
            return conPart;
        }
        return null;
    }

    /**
     * Forward counterpart of findPreviousItem, with the same skipping rule and a null result at
     * the end.
     */
    private ConSection findNextItem(int position) {
        for (int i = position + 1; i < connection.getPartCount(); i++) {
            ConSection conPart = connection.getPartAt(i);
            if (conPart instanceof IvGisStop && !isFootwayShown((IvGisStop) conPart)) {
                continue;
            }
            return conPart;
        }
        return null;
    }

    /**
     * Builds the arrival stop line from the part's destination, colouring its lower line toward
     * the next shown item the same way the upper line looks backwards.
     */
    private void addLowerStopLine(List<View> views, ConSection connPart, int position) {
        StopLineView stopLine =
                (StopLineView) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_details_stop, null, false);
        stopLine.setMinimumHeight(appAccessor.getContext().getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
        DataAdapter addon = null;
        ConnectionSummaryAdapter holdamp = null;
        // Uses the raw last index, so a stop line that ends the whole connection never shows a
        // bottom divider.
        if (position < connection.getPartCount() - 1) {
            // don't draw this on connection ends
            stopLine.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
        }
        Part stop = connPart.getTo();

        StopTimeFormatter listener = null;
        ViewHelper.applyClickableBackground(stopLine);

        ChangeInfo info = ChangeInfo.forConnectionAlt(context, connPart);
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader messageFactory = MessageMappingLoader.getInstance(appAccessor.getContext());

            addon = new GenericItemViewAdapter<Part>(
                    context,
                    messageFactory.getContainer("ConnectionDetailsLocation"),
                    stop,
                    false);

            holdamp = new ConnectionSummaryAdapter<Part>(context,
                    messageFactory.getContainer("ConnectionDetailsLocationInfo"),
                    stop);
        } else {
            addon = new RealtimeTextMessageAdapter<Part>(context, stop);
        }

        stopLine.setStop(stop,
                info,
                true,
                false,
                false,
                listener,
                connPart instanceof MultiConnection
                        ? ((MultiConnection) connPart).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL
                        : false,
                connPart instanceof IvGisStop,
                addon,
                holdamp);

        // familiarity
        stopLine.setFamiliarity(connPart.isCancelled());

        ConSection nextItem = findNextItem(position);
        if (nextItem instanceof IvGisStop) {
            ChangeInfo nextInfo = ChangeInfo.forConnectionAlt(context, nextItem);
            int lowerLineColor = nextItem.isCancelled() ? ContextCompat.getColor(appAccessor.getContext(), R.color.haf_perl_known_routes) : nextInfo.getIconSmallSize();
            stopLine.getPerlView().setLowerLineColor(lowerLineColor);
            stopLine.getPerlView().setLowerLineStyle(nextInfo.findProductKey());
        } else if (isRouteFollowedByRoute(position)) {
            stopLine.getPerlView().setLowerLineColor(ProductPresentation.forChange(appAccessor.getContext()).getColor());
            stopLine.getPerlView().setLowerLineStyle(LineStyles.getDefaultLineStyle());
        }
        stopLine.getPerlView().setUpperLineStyle(info.findProductKey());

        stopLine.setTag(stop);
        views.add(stopLine);

        // update divider providers
        dividerHelper.addView(stopLine.getPerlView(), position, -1);
    }

    // change line between two consecutive routes
    private void addChangeLine(List<View> views) {
        // Change lines get no tag and register with addViewAuto instead of an explicit position.
        ChangeLineView changeLine = new ChangeLineView(appAccessor.getContext());
        views.add(changeLine);
        dividerHelper.addViewAuto(changeLine.getPerlView());
    }

    /**
     * Public, so a caller can reapply the progress state without rebuilding the views.
     */
    public void updateDividers() {
        if (stickyHeaders) {
            dividerHelper.refreshProgress();
        } else {
            dividerHelper.resetProgress();
        }
    }

    /**
     * Returns true for any non-public footway; public footways are shown only when the
     * SHOW_HIDDEN_FOOTWALKS option is set. Example: isPublic true with the option false gives
     * false, so the part is skipped everywhere.
     */
    private boolean isFootwayShown(IvGisStop footway) {
        // hidden footways are only shown if configured
        return !footway.isPublic() || AppConfig.getInstance().getBooleanOption("SHOW_HIDDEN_FOOTWALKS", false);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Returns the prebuilt view for this index and ignores parent, so nothing is inflated or
        // recycled here.
        return views.get(position);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Rows come only from the prebuilt list, so this factory returns null.
        return null;
    }

    @Override
    public void setConnection(FullConnection connection) {
        super.setConnection(connection);
        dividerHelper.loadProgressData(connection);
        // The list is refilled in place, so the return value of createViews is not needed.
        views.clear();
        createViews(views);
    }

    @Override
    public Object getItemData(View view) {
        // Stop lines carry their Part, section rows carry their ConSection, and change lines have
        // no tag set here.
        return view == null ? null : view.getTag();
    }

    @Override
    public void refresh() {
        // Deferred refreshes are scheduled only in the mode where updateDividers refreshes.
        if (stickyHeaders) {
            dividerHelper.refreshLater();
        }
    }

    @Override
    public void clear() {
        // Cancels any refresh still pending from refresh.
        dividerHelper.cancelPendingRefresh();
    }

    @Override
    public void setOnConnectionSelectedListener(ConnectionSelectedListener connectionSelectedListener) {
        selectionListener = connectionSelectedListener;
    }

    /**
     * Forwards a preview map click to whichever selection listener is set at click time.
     */
    private class StopClickListener implements View.OnClickListener {
        private ConSection stop;

        private StopClickListener(ConSection stop) {
            this.stop = stop;
        }

        @Override
        public void onClick(View v) {
            if (selectionListener != null) {
                selectionListener.onConnectionSelected(stop);
            }
        }
    }

    /**
     * Collects the attributes of every ExpandView header that is a ProductLineView. The
     * LinkedHashMap keeps the first entry per key in insertion order. Each collected item is
     * wrapped with a ValidityRange of -1, -1 and null.
     */
    @Override
    public IndexedList<Describable> getItemSource() {

        // to prevent duplicate entries we use a LinkedHashMap within this adapter
        // which guarantees unique attributes but keeps the order of the attributes in the output
        HashMap<String, Describable> uniqueItems = new LinkedHashMap<>();

        ProductLineView pslvX;

        // Query all product line views and collect their unique attributes / products
        for (View v : views) {
            if (v != null && v instanceof ExpandView) {
                ExpandView ev = (ExpandView) v;
                View contentView = ev.getHeader();
                if (contentView != null && contentView instanceof ProductLineView) {
                    pslvX = (ProductLineView) contentView;
                    pslvX.fillAttributeMap(uniqueItems);
                }
            }
        }

        ValueList<Describable> vl = new ValueList<>();
        // add the unique collected describables to the list
        for (Describable d : uniqueItems.values()) {
            vl.addItem(new ValueEntry(d, new ValidityRange(-1, -1, null)));
        }
        return vl;
    }

    /**
     * No-op request callbacks handed to WalkToggleListener.
     */
    private class EmptyDetailsListener implements RequestListener {
        @Override
        public void onFinished() {

        }

        @Override
        public void onRequestChanged(RequestError error) {

        }
    }

}
