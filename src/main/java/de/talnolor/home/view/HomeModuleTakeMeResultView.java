/*
 * Pages through take-me-there results in a view pager whose adapter is built from the app
 * accessor, and fills an origin label from a reverse address lookup of the latest found location.
 * Nothing is built until setAppContext creates the lookup and then the pager. Each found location,
 * page selection or close event asks the adapter to refresh the current page with the last
 * location as its start. Search results other than found post a runnable built with this view.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.home.adapter.TakeMeThereResultPagerAdapter;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.ui.takemethere.view.TakeMeThereResultView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;

public class HomeModuleTakeMeResultView extends HomeModulePagerView implements ViewPager.OnPageChangeListener, SearchResultCallback, CloseListener, ResetListener {

    /**
     * Minimum movement in meters before the origin is looked up again, read once when the class
     * loads; the default of 0 makes every found result trigger a lookup.
     */
    private static int refreshDeviation = AppConfig.getInstance().getInt("HOME_MODUL_TAKEMETHERE_REUSLT_LOCATION_REFRESH_DEVIATION", 0);

    private AppAccessor appContext;
    private LocationLookup locationFinder;
    private LocationInfo lastLocation;

    private TakeMeThereResultPagerAdapter resultsAdapter;
    /**
     * Label handed to the lookup binder to show the origin.
     */
    TextView originText;

    public HomeModuleTakeMeResultView(Context context) {
        super(context);
    }

    public HomeModuleTakeMeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleTakeMeResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setup() {
        setupPager(
                R.layout.haf_view_home_module_takeme_results,
                de.talnolor.common.R.id.home_module_takeme_result_pager,
                de.talnolor.common.R.id.home_module_takeme_result_indicator
        );
        originText = findViewById(de.talnolor.common.R.id.home_module_takeme_result_origin);
        resultsAdapter = new TakeMeThereResultPagerAdapter(appContext);
        // The adapter is reloaded before it is attached to the pager.
        resultsAdapter.reload();

        setPagerAdapter(resultsAdapter);
        setPagerVisible(true);
        viewPager.addOnPageChangeListener(this);
        // In right-to-left layouts the pager starts at the last page, for example page 2 when
        // there are 3 pages.
        if (AppUtils.isRtl(getContext()) && viewPager != null && resultsAdapter != null) {
            viewPager.setCurrentItem(resultsAdapter.getCount() - 1);
        }

        // size the content to the height of a single result view
        View content = findViewById(de.talnolor.common.R.id.home_module_takeme_result_content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // A spare result view is measured with unspecified width and height to get its natural
        // height, which then becomes the fixed height of the content container.
        TakeMeThereResultView view = new TakeMeThereResultView(getContext());

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int viewHeight = view.getMeasuredHeight();

        params.height = viewHeight;
        content.setLayoutParams(params);

    }

    public void setAppContext(AppAccessor appAccessor) {
        this.appContext = appAccessor;
        locationFinder = new LocationLookup(appContext.getContext());
        setup();
    }

    @Override
    public void onReset() {
        if (resultsAdapter != null) {
            resultsAdapter.reload();
        }
    }

    @Override
    public void onSearchResult(LocationInfo locationInfo, SearchResult result, boolean refresh) {
        if (result == SearchResult.FOUND) {
            // A lookup runs when there is no previous location or the move is at least
            // refreshDeviation meters; lastLocation is replaced either way.
            boolean doLookup = lastLocation == null || GeoUtils.distanceMeters(lastLocation.getCoordinate(), locationInfo.getCoordinate()) >= refreshDeviation;
            lastLocation = locationInfo;
            if (refresh || doLookup) {
                lastRefresh = new TalnolorDateTime();
                locationFinder.lookupAsync(locationInfo.getCoordinate(), 98, new TakeMeResultTextBinder(this, originText));
            }
            // The results are updated on every found result, even when no lookup is made.
            updateResults(refresh);
        } else {
            // post runs the runnable later on this view's UI thread.
            post(new TakeMeResultUnknownRunnable(this));
        }
    }

    @Override
    public void onClose() {
        updateResults(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        trackPress();
        updateResults(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateResults(boolean refresh) {
        if (resultsAdapter != null && viewPager != null) {
            // Refreshes only the visible page, using a nameless place at the last location's E6
            // coordinates as the start, or null if no location was found yet.
            int pageID = viewPager.getCurrentItem();
            Place startLocation = null;
            if (lastLocation != null) {
                startLocation = new Place("", lastLocation.getLongitudeE6(), lastLocation.getLatitudeE6());
            }
            resultsAdapter.refreshPage(pageID, startLocation, refresh);
        }
    }
}
