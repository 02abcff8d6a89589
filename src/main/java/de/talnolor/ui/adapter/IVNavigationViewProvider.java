package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.TimedSection;
import de.talnolor.base.BaseFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.IVNavigationLineView;
import de.talnolor.ui.view.LoadingLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.PerlProgressController;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the individual navigation lines of one IvGisStop part as expanded views, with a loading
 * line while its sections are still missing.
 */
public class IVNavigationViewProvider extends ProductSectionAdapter {

    // variables
    private boolean skipLoading;
    /**
     * COLLAPSED means no view built yet, LOADING means the loading line is shown, LOADED means the
     * final views are in place and later builds change nothing.
     */
    private enum LoadState {COLLAPSED, LOADING, LOADED};
    private LoadState state = LoadState.COLLAPSED;
    private PerlView loadingPerlView;

    /**
     * constructor
     * @param accessor {@link AppAccessor}
     * @param data {@link FullConnection}
     * @param sectionNumber int
     * @param perlHelper {@link PerlProgressController}
     */
    public IVNavigationViewProvider(AppAccessor accessor, FullConnection data, int sectionNumber,
                                    PerlProgressController perlHelper) {
        super(accessor, data, sectionNumber, perlHelper);

        // we like to work with sections so check if we have one
        if (!(data.getPartAt(sectionNumber) instanceof IvGisStop)) {
            // The cast to IvGisStop in buildStopViews, addLineViews and the click handling depends
            // on this check.
            throw new IllegalArgumentException("IVNavigationViewProvider requires IVConSection!");
        }
    }

    /**
     * do not display any collapsed views
     */
    @Override
    public List<View> createCollapsedViews(ViewGroup parent) {
        return new ArrayList<View>();
    }

    /**
     * Expanded views are rebuilt on every call, so calling again after the data arrives swaps the
     * loading line for the line views.
     */
    @Override
    public List<View> createExpandedViews(ViewGroup parent) {
        // build the view list
        buildStopViews();

        // return the list
        return views;
    }

    /**
     * with this method we can control if the loading line, shown while loading, should be skipped or not
     * @param skipLoadingLine boolean
     */
    public void setSkipLoading(boolean skipLoadingLine) {
        skipLoading = skipLoadingLine;
    }

    @Override
    protected void buildStopViews() {
        if (views == null) {
            views = new ArrayList<>();
        }
        // Once LOADED, the view list is kept as it is, so repeated calls neither add nor remove
        // perl views.
        if (!skipLoading && state != LoadState.LOADED) {
            IvGisStop sec = (IvGisStop) section;
            // loading finished: replace the loading line by the line views, if any
            if (sec.hasAlerts() || sec.hasResult()) {
                // The loading line's perl view must be taken off the progress chain before the
                // line views chain theirs after perlView, or the chain would hold a line no longer
                // displayed.
                listener.removeView(loadingPerlView);
                views.clear();
                if (sec.hasAlerts()) {
                    // With a result but no alerts the list stays empty and the section shows
                    // nothing expanded.
                    addLineViews(views);
                }
                state = LoadState.LOADED;
            }
            // we never loaded the line before
            else if (state == LoadState.COLLAPSED) {
                LoadingLineView view = new LoadingLineView(app.getContext());
                view.setMinimumHeight(app.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
                views.clear();
                views.add(view);
                loadingPerlView = view.getPerlView();
                loadingPerlView.setColor(initView());
                loadingPerlView.setLineStyle(sec.getOverviewStyle().getLineStyle());
                // The loading perl goes right after this section's own perl so the progress line
                // runs through it.
                listener.addViewAfter(loadingPerlView, perlView);
                state = LoadState.LOADING;
            }
            // loading was already started without a result, nothing new to show
            else {
                // A later build with still no data keeps the loading line and its perl chained,
                // so the build after the data arrives can swap it for the line views.
            }
        }
    }

    /**
     *  add a list of line views to the given list
     * @param listToAdd List&lt;View&gt;
     */
    protected void addLineViews(List<View> listToAdd) {
        // get current perl view
        PerlView currentPerl = perlView;

        // get stopover
        IvGisStop sec = (IvGisStop) section;

        // create and add the views
        for (int i = 0; i < sec.getTimedSections().size(); i++) {
            // create the line from view
            IVNavigationLineView fromView = new IVNavigationLineView(app.getContext());
            // decide on showing the divider line
            fromView.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
            ViewHelper.applyClickableBackground(fromView);
            fromView.setOnClickListener(new LineClickListener(i));
            fromView.setNavigationElement(sec, sec.getTimedSections().get(i), initView());
            listToAdd.add(fromView);
            // Each line's perl is chained after the previous one, starting from the section's
            // perl, keeping the progress line in display order.
            listener.addViewAfter(fromView.getPerlView(), currentPerl);
            currentPerl = fromView.getPerlView();
        }
    }

    /**
     * Returns the line color shared by the loading line and every line view.
     */
    private int initView() {
        // change if we have a known route
        if (AppConfig.getInstance().hasPreferKnownRoutes() && section.isCancelled()) {
            // Known routes get a fixed color only when the config prefers them.
            return ContextCompat.getColor(context, R.color.haf_perl_known_routes);
        }
        // otherwise take the color of the section's line
        else {
            return ChangeInfo.forConnectionAlt(context, section).getIconSmallSize();
        }
    }

    /**
     * we support the original calculated coordinates for getting back the coordinates for the given line
     * we even do NPE checks to avoid sooner than later problems
     * @param lineNumber int
     * @return geopoint[] or null
     */
    private GeoPoint[] getStopSections(int lineNumber) {

        // Returns null for any missing piece of data, so a click then does nothing.
        GeoPoint[] stopSingleSection;

        if (section == null ) {
            return null;
        }
        if (((IvGisStop) section).getTimedSections() == null) {
            return null;
        }
        if (section.getTrip() == null) {
            return null;
        }
        if (section.getTrip().getAllPoints() == null) {
            return null;
        }
        if (section.getTrip().getAllPoints().size() == 0) {
            return null;
        }

        // OK, we are good to go and lets get the coordinates for this line section
        TimedSection lineSec = ((IvGisStop) section).getTimedSections().get(lineNumber);
        int max = section.getTrip().getAllPoints().size() - 1;
        // getDelay and getCount are read here as start and end indices into the trip coordinates;
        // -1 means unset and larger values are clamped to the last index. Example: 10 coordinates,
        // delay 3, count -1 give one point, index 3. Delay 3, count 20 give indices 3..9.
        int startSection = lineSec.getDelay() == -1 ? 0 : Math.min(lineSec.getDelay(), max);
        int endSection = lineSec.getCount() == -1 ? startSection : Math.min(lineSec.getCount(), max);
        // If the end index comes out below the start index, the array length is zero or negative;
        // a negative length throws.
        stopSingleSection = new GeoPoint[endSection - startSection + 1];
        for (int s = startSection, x = 0; s <= endSection; s++) {
            stopSingleSection[x++] = section.getTrip().getAllPoints().get(s);
        }

        return stopSingleSection;
    }

    /**
     * get current stop point
     * @param lineNumber int
     * @return the stop coordinate or null
     */
    private GeoPoint getStopForLine(int lineNumber) {
        if (section == null) {
            return null;
        }
        if (((IvGisStop) section).getTimedSections() == null || section.getTrip() == null) {
            return null;
        }
        TimedSection stopOnLine = ((IvGisStop) section).getTimedSections().get(lineNumber);

        if (stopOnLine == null) {
            return null;
        }

        // The line's start index into the trip coordinates, falling back to 0 when negative and
        // coordinates exist.
        int myDelay = stopOnLine.getDelay();

        if (myDelay < 0) {
            if (section.getTrip().getAllPoints() != null && section.getTrip().getAllPoints().size() > 0) {
                myDelay = 0;
            }
        }

        if (myDelay >= 0) {
            // Out-of-range indices give null, not an exception.
            if (section.getTrip().getAllPoints() != null && section.getTrip().getAllPoints().size() > myDelay) {
                return section.getTrip().getAllPoints().get(myDelay);
            }
        }
        return null;
    }

    /**
     * inner class for reacting on clicks on a line, and thus opening a map section or something similar on that.
     */
    private class LineClickListener implements View.OnClickListener {

        // variables
        private int index;

        /**
         * constructor
         * @param position int
         */
        LineClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View clickedView) {

            GeoPoint[] coordinates = getStopSections(index);

            if (coordinates != null) {
                GeoPoint myStop = getStopForLine(index);
                // In debug mode the route is drawn on the current map controller; otherwise a new
                // map screen is opened.
                if (AppUtils.sDebugMode) {
                    app.getMapController().setMapOptions(new MapOptions().setTrafficEnabled(false).setPolygons(coordinates));
                    if (myStop != null) {
                        app.getMapController().setSelectedPoint(myStop);
                    }
                }
                else {
                    BaseFragment page = app.getNavigator().createContentPage(true);
                    BasicMapScreen screen = new BasicMapScreen(app, page);
                    screen.showTrip(journeyData);
                    screen.animateToBounds(new MapOptions().setTrafficEnabled(false).setPolygons(coordinates));
                    if (myStop != null) {
                        screen.setSelectedCoordinate(myStop);
                    }
                    app.getNavigator().showScreen(screen, page, 7);
                }
            }
        }
    }
}
