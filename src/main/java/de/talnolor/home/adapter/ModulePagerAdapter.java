/*
 * Supplies a ViewPager with one NearbyDeparturesFragment per place. updateData stores the places,
 * builds a fragment for each into pageItems and posts a PagerUpdateTask through
 * AppUtils.runOnUiThread; that task chooses the pages to show into visiblePages, which is all
 * getCount and getItem read. productFilter selects the mode: 0 shows every place, a positive value
 * shows places whose match score shares a bit with it, and a negative value ignores the places and
 * shows favourite locations.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.home.HomeModule;
import de.talnolor.home.fragments.NearbyDeparturesFragment;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ModulePagerAdapter
extends FragmentStatePagerAdapter {
    /**
     * Places from the last updateData; pageItems holds one fragment per place at the same index.
     */
    Vector<Place> journeys = new Vector<>();
    List<NearbyDeparturesFragment> pageItems = new ArrayList<NearbyDeparturesFragment>();
    List<NearbyDeparturesFragment> visiblePages = new ArrayList<NearbyDeparturesFragment>();
    HomeModule.ModuleListener listener;
    boolean rightToLeft;
    final FragmentManager fragmentManager;
    LocationInfo sortSettings;
    int productFilter = 0;
    AppAccessor appContext;
    /**
     * Page caps applied in PagerUpdateTask: pageLimit for favourite pages, nearbyLimit for place
     * pages.
     */
    static int pageLimit = 15;
    static int nearbyLimit = 15;

    public ModulePagerAdapter(AppAccessor appAccessor, FragmentManager fragmentManager, HomeModule.ModuleListener moduleListener) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.appContext = appAccessor;
        this.listener = moduleListener;
        this.rightToLeft = AppUtils.isRtl(appAccessor.getContext());
    }

    public ModulePagerAdapter(AppAccessor appAccessor, FragmentManager fragmentManager, int productFilter, HomeModule.ModuleListener moduleListener) {
        this(appAccessor, fragmentManager, moduleListener);
        this.productFilter = productFilter;
    }

    public static int getPageCount(Context context) {
        return NearbyDeparturesFragment.measureHeight(context);
    }

    @Override
    public int getCount() {
        return this.visiblePages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.visiblePages.get(position);
    }

    public synchronized void clearJourneys() {
        // Only swaps the list; the fragments in pageItems and visiblePages stay until the next
        // rebuild and reload.
        this.journeys = new Vector<>();
    }

    /**
     * Builds new fragments for every place at once, while the visible selection happens later in
     * the posted task; locationInfo must be non-null because its coordinate is read below.
     */
    public synchronized void updateData(Vector<Place> vector, LocationInfo locationInfo) {
        this.journeys = vector;
        this.sortSettings = locationInfo;
        this.rebuildPages();
        this.reloadPages();
        for (NearbyDeparturesFragment nearbyDeparturesFragment : this.pageItems) {
            nearbyDeparturesFragment.setLocation(locationInfo.getCoordinate());
        }
    }

    public synchronized void refresh() {
        // sortSettings stays null until updateData sets it, so a refresh before any data does
        // nothing.
        if (this.sortSettings == null) {
            return;
        }
        this.rebuildPages();
        this.reloadPages();
    }

    /**
     * Fragments are not rebuilt; the posted task re-selects from the existing pageItems under the
     * new filter.
     */
    public void setPageFilter(int productFilter) {
        this.productFilter = productFilter;
        this.reloadPages();
    }

    public synchronized void reloadPages() {
        this.postPageUpdate();
    }

    public boolean hasVisibleJourneys() {
        // Answers the visibility question without building pages: for filter 0 any place at all,
        // for a positive filter any place whose match score shares a bit with it, so no places
        // give false; for a negative filter, whether the first stored favourite entry is marked
        // favourite.
        if (this.productFilter >= 0) {
            for (int i = 0; i < this.journeys.size(); ++i) {
                Place location2 = this.journeys.get(i);
                int filter = this.productFilter;
                if (filter == 0) {
                    return true;
                }
                if (filter <= 0 || (location2.getMatchScore() & this.productFilter) == 0) continue;
                return true;
            }
            return false;
        }
        List<StoredEntry<Place>> list = HistoryManager.getFavoriteLocations().getAll();
        return list.size() > 0 && list.get(0).isFavorite();
    }

    private void rebuildPages() {
        this.pageItems.clear();
        for (Place location2 : this.journeys) {
            NearbyDeparturesFragment nearbyDeparturesFragment = new NearbyDeparturesFragment(this.appContext, location2, this.listener);
            this.pageItems.add(nearbyDeparturesFragment);
        }
    }

    private void postPageUpdate() {
        AppUtils.runOnUiThread(new PagerUpdateTask(this));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page, so each notifyDataSetChanged makes the pager drop and
        // re-request all of its fragments.
        return -2;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so nothing is restored after recreation.
        return null;
    }
}
