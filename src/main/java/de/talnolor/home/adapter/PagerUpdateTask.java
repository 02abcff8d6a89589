/*
 * Rebuilds the visiblePages of a ModulePagerAdapter and then notifies it; ModulePagerAdapter posts
 * it through AppUtils.runOnUiThread. With a non-negative product filter it reuses the fragments in
 * pageItems for matching places, at most nearbyLimit of them. With a negative filter it creates
 * new fragments for favourite locations, sorted by distance when sort settings exist and capped at
 * pageLimit. In right-to-left layouts each page is inserted at the front, so the first place ends
 * up on the last page.
 */
package de.talnolor.home.adapter;

import de.talnolor.data.Place;
import de.talnolor.home.fragments.NearbyDeparturesFragment;
import de.talnolor.utils.LocationUtils;

import java.util.Collections;
import java.util.List;

class PagerUpdateTask
implements Runnable {
    final ModulePagerAdapter owner;

    PagerUpdateTask(ModulePagerAdapter modulePagerAdapter) {
        this.owner = modulePagerAdapter;
    }

    @Override
    public void run() {
        this.owner.visiblePages.clear();
        if (this.owner.productFilter >= 0) {
            int i = 0;
            while (i < this.owner.journeys.size()) {
                Place location2 = this.owner.journeys.get(i);
                if (this.owner.productFilter == 0 || this.owner.productFilter > 0 && (location2.getMatchScore() & this.owner.productFilter) != 0) {
                    // Fragments are paired with places by index; a matching place without a
                    // fragment at its index adds no page.
                    if (this.owner.pageItems.size() > i) {
                        NearbyDeparturesFragment nearbyDeparturesFragment = this.owner.pageItems.get(i);
                        nearbyDeparturesFragment.applyFilter(this.owner.productFilter);
                        if (this.owner.rightToLeft) {
                            this.owner.visiblePages.add(0, nearbyDeparturesFragment);
                        } else {
                            this.owner.visiblePages.add(nearbyDeparturesFragment);
                        }
                    }
                    // The limit is checked only after a matching place; for example, with 20
                    // matching places only the first 15 become pages.
                    if (this.owner.visiblePages.size() >= ModulePagerAdapter.nearbyLimit) break;
                }
                ++i;
            }
        } else {
            List<Place> list = LocationUtils.getFavoriteLocations();
            if (this.owner.sortSettings != null) {
                Collections.sort(list, new LocationUtils.DistanceComparator(this.owner.sortSettings));
            }
            int count = Math.min(ModulePagerAdapter.pageLimit, list.size());
            for (int i = 0; i < count; ++i) {
                NearbyDeparturesFragment nearbyDeparturesFragment = new NearbyDeparturesFragment(this.owner.appContext, list.get(i), this.owner.listener);
                // Favourite pages are always unfiltered.
                nearbyDeparturesFragment.applyFilter(0);
                if (this.owner.rightToLeft) {
                    this.owner.visiblePages.add(0, nearbyDeparturesFragment);
                    continue;
                }
                this.owner.visiblePages.add(nearbyDeparturesFragment);
            }
        }
        // Observers are notified of every rebuild, even after the state was saved, since the pager
        // throws once the page count changed unnoticed; the adapter commits allowing state loss.
        this.owner.notifyDataSetChanged();
    }
}
