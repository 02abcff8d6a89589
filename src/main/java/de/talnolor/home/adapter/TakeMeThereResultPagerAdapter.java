/*
 * Pages the stored take-me-there items in a ViewPager, three tiles per page, plus one extra tile
 * after the last item that opens the map editor for a new item. reload copies the items from
 * TakeMeThereStore and resets the parallel views list, which holds each item's result view while
 * its page exists and null otherwise. instantiateItem fills those slots and returns a View array
 * that isViewFromObject and getItemPosition inspect, and destroyItem clears the slots again.
 * refreshPage walks the live views of one page and either restarts their route request or just
 * redraws them. In right-to-left layouts, page positions are mirrored when pages are built and
 * destroyed.
 */
package de.talnolor.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Part;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereRouteLoader;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereMapEditScreen;
import de.talnolor.ui.takemethere.view.TakeMeThereResultView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class TakeMeThereResultPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Read once when the class loads, with a default of 0. A move of at least this many meters
     * between refreshPage calls makes every tile reload.
     */
    private static int locationRefreshDeviation = AppConfig.getInstance().getIntOption("HOME_MODUL_TAKEMETHERE_REUSLT_LOCATION_REFRESH_DEVIATION", 0);

    /**
     * reload keeps items and views the same length, so index i refers to the same item in both
     * lists.
     */
    private List<TakeMeThereItem> items = new ArrayList<>();
    private List<TakeMeThereResultView> views = new ArrayList<>();
    private Place currentLocation;
    private AppAccessor accessor;
    private boolean rightToLeft;

    public TakeMeThereResultPagerAdapter(AppAccessor accessor) {
        this.accessor = accessor;
        this.rightToLeft = AppUtils.isRtl(accessor.getContext());
    }

    /**
     * Fills views with null so instantiateItem has an index to set for each item. After
     * notifyDataSetChanged, any live page that showed an item matches no page in getItemPosition
     * and is rebuilt.
     */
    public void reload() {
        items.clear();
        views.clear();
        TakeMeThereStore store = TakeMeThereStore.getInstance();

        for( int i = 0; i < store.getItemCount(); i++ ) {
            items.add(store.getItemAt(i));
            views.add(null);
        }

        this.notifyDataSetChanged();
    }

    public void refreshPage(int position, Place location, boolean force) {
        TalnolorDateTime now = new TalnolorDateTime();
        // Truncates to the whole minute, e.g. 125,400 ms becomes 120,000 ms.
        now.setMillis(now.getMillis() / 60000 * 60000);
        // Page p covers item indexes 3p to 3p+2, e.g. page 1 covers 3 to 5. Slots without a live
        // view are skipped.
        int startIndex = position * 3;
        int lastIndex = startIndex + 2;
        // True only when an earlier location exists and the new one is null or closer to it than
        // locationRefreshDeviation meters. On the first call, or after a larger move, every live
        // tile reloads.
        boolean updateRequested = this.currentLocation != null && (location == null || GeoUtils.distanceMeters(this.currentLocation.getCoordinates(), location.getCoordinates()) < locationRefreshDeviation);
        this.currentLocation = location;

        for( int i = startIndex; i <= lastIndex && i < this.items.size(); i++ ) {
            TakeMeThereResultView view = this.views.get(i);

            if( view != null ) {
                boolean reload = false;
                TakeMeThereRouteLoader loader = view.getData();
                // Only a tile that already has a result, at an unchanged location and without
                // force, gets the arrival check below.
                if( !loader.hasResult() || force || !updateRequested ) {
                    reload = true;
                } else if( loader.hasResult() ) {
                    Part part = loader.getResult().getLastPart();
                    // Uses the last part's index when it is 0 or more, and otherwise its duration,
                    // as the minute paired with the result's start day. Once the truncated current
                    // time is past that minute, the route is requested again.
                    int arrivalTime = part.getIndex() > -1 ? part.getIndex() : part.getDuration();
                    TalnolorDateTime arrivalTimeHDT = new TalnolorDateTime(loader.getResult().getStart().getDayNumber(), arrivalTime);
                    if( now.getMinutes() > arrivalTimeHDT.getMinutes() ) {
                        reload = true;
                    }
                }

                if( reload ) {
                    view.getData().startRequest(accessor.getContext(), view, location);
                }

                if( !reload ) {
                    view.updateView();
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Counts one page per full group of three items, plus one, so the add tile always has a
        // slot at index items.size(). For example, 2 items give 1 page with the add tile in its
        // third slot, and 3 items give 2 pages with the add tile first on page 2.
        return (items.size() / 3) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((View[]) o)[0] == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_UNCHANGED if some page's three slots still line up with entries 1 to 3
        // of the object. For each slot, either views holds the same entry and the entry is
        // non-null exactly where an item exists, or the slot lies past the end of views and the
        // entry is null. Otherwise POSITION_NONE makes the pager destroy and re-create the page.
        View[] oList = (View[]) object;
        for( int i = 0; i < this.getCount(); i++ ) {
            boolean notChanged = true;
            int startIndex = i * 3;
            for( int j = 0; j < 3; j++ ) {
                int index = startIndex + j;
                if(index <  this.views.size()
                        && this.views.get(index) == oList[j + 1]
                        && (this.items.get(index) == null || oList[j+1] != null)
                        && (this.items.get(index) != null || oList[j+1] == null)) {
                    continue;
                }
                if (index >= this.views.size() && oList[j + 1] == null) {
                    continue;
                }
                notChanged = false;
            }
            if( notChanged ) {
                return POSITION_UNCHANGED;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Entry 0 holds the page layout and entries 1 to 3 hold the item result views. The add
        // tile and spacer slots leave their entries null.
        View[] pageViewArray = new View[4];

        LinearLayout pageLayout = (LinearLayout) LayoutInflater.from(accessor.getContext()).inflate(R.layout.haf_view_tmt_result_container, container, false);
        int dataPosition = position * 3;
        if( rightToLeft ) {
            // With 4 items there are 2 pages, so in right-to-left mode position 0 shows the items
            // from index (2-1-0)*3 = 3.
            dataPosition = (getCount() - 1 - position) * 3;
        }
        int lastDataPosition = dataPosition + 2;

        // Width 0 with weight 1 splits the page into three equal columns, spacer slots included.
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.weight = 1;

        for( int i = dataPosition; i <= lastDataPosition; i++ ) {
            if( i < this.items.size() ) {
                TakeMeThereResultView view = new TakeMeThereResultView(accessor.getContext());
                view.setData(new TakeMeThereRouteLoader(this.items.get(i)));
                view.setOnClickListener(this);
                this.views.set(i, view);
                pageLayout.addView(view, childParams);
                pageViewArray[i - dataPosition + 1] = view;
            } else if( i == this.items.size() ) {
                TakeMeThereResultView view = new TakeMeThereResultView(accessor.getContext());
                view.setData(new TakeMeThereRouteLoader(null));
                view.setOnClickListener(this);
                pageLayout.addView(view, childParams);
            } else {
                View view = new View(accessor.getContext());
                pageLayout.addView(view, childParams);
            }
        }
        container.addView(pageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pageViewArray[0] = pageLayout;

        return pageViewArray;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return instantiateItem((ViewGroup) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        View view = ((View[]) o)[0];
        container.removeView(view);

        // Mirrors the position in right-to-left mode, so the cleared slots match the ones set in
        // instantiateItem.
        int dataPosition = position * 3;
        if( rightToLeft ) {
            dataPosition = (getCount() - 1 - position) * 3;
        }
        int lastDataPosition = dataPosition + 2;

        // Stops at the end of views when the page's last slots hold no item, so that refreshPage
        // no longer touches the removed views.
        for( int i = dataPosition; i <= lastDataPosition && i < this.views.size(); i++ ) {
            this.views.set(i, null);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object o) {
        destroyItem((ViewGroup) container, position, o);
    }

    @Override
    public void onClick(View view) {
        // A tile with an item builds a ConnectionRequest from a new Place of type 98, the item's
        // location and the current time, then opens the request screen. The add tile, whose loader
        // item is null, opens the map editor for a new item on top of the active screen.
        if( view instanceof TakeMeThereResultView ) {
            TakeMeThereRouteLoader loader = ((TakeMeThereResultView) view).getData();

            if( loader.getItem() != null ) {
                Place destLocation = new Place();
                destLocation.setType(98);
                ConnectionRequest request = new ConnectionRequest(destLocation, loader.getItem().getLocation(), new TalnolorDateTime());

                ConnectionRequestScreen reqScreen = new ConnectionRequestScreen(accessor);
                reqScreen.setParams(request);

                accessor.getNavigator().replaceWithTag(reqScreen, null, "connection", 12);
                reqScreen.observeOffline();
            } else {
                BaseFragment activeScreen = accessor.getNavigator().getCurrentScreen(false);
                TakeMeThereMapEditScreen mapEditScreen = new TakeMeThereMapEditScreen(accessor, activeScreen, new TakeMeThereItem());
                accessor.getNavigator().replaceAt(mapEditScreen, activeScreen, 7);
            }
        }
    }
}
