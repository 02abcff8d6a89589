/*
 * Pages a list of places in groups of pageSize, each page being a vertical LinearLayout of
 * LocationViews. The key object of a page is a View array: slot 0 holds the page layout, slots 1
 * to pageSize its item views or null. pageViews and viewModels run parallel to pois and hold the
 * live view and view model of each place whose page exists; instantiateItem sets them and
 * destroyItem clears them. setPoiFilter uses them to update existing rows, and getItemPosition
 * compares them with a key to decide whether a page is still current.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.ListItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class PoiPagerAdapter
extends PagerAdapter {
    /**
     * Places per page, read once from the app configuration with 3 passed as the default.
     */
    private static final int pageSize = AppConfig.getInstance().getIntOption("HOME_MODULE_POIS_NEARBY_PAGE_SIZE", 3);
    private GeoPoint poiFilter;
    private View.OnClickListener clickListener;
    private List<Place> pois = new ArrayList<Place>();
    private List<LocationView> pageViews = new ArrayList<LocationView>();
    private List<ListItemViewModel> viewModels = new ArrayList<ListItemViewModel>();
    private Context context;

    public PoiPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every slot of pageViews and viewModels starts as null to stay index-aligned with pois;
     * existing pages' keys then no longer match in getItemPosition and are recreated after
     * notifyDataSetChanged.
     */
    public void setPois(List<Place> list, View.OnClickListener onClickListener) {
        this.pois.clear();
        this.pageViews.clear();
        this.viewModels.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                this.pois.add(list.get(i));
                this.pageViews.add(null);
                this.viewModels.add(null);
            }
        }
        this.clickListener = onClickListener;
        this.notifyDataSetChanged();
    }

    /**
     * Existing rows are updated through their view models; pages created later read poiFilter in
     * instantiateItem.
     */
    public void setPoiFilter(GeoPoint geoPoint) {
        this.poiFilter = geoPoint;
        for (ListItemViewModel listItemViewModel : this.viewModels) {
            if (listItemViewModel == null) continue;
            listItemViewModel.setLocation(geoPoint);
        }
    }

    @Override
    public int getCount() {
        int count = this.pois.size();
        int size = pageSize;
        // Rounds up: 7 places with 3 per page give (7 + 2) / 3 = 3 pages, and no places give 0.
        return (count + size - 1) / size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((View[])object)[0] == view;
    }

    /**
     * Returns POSITION_UNCHANGED (-1) when some page's slots in pageViews hold exactly the key's
     * item views, with a view wherever a place exists and null past the end of the list; otherwise
     * POSITION_NONE (-2), so the pager destroys and recreates the page.
     */
    @Override
    public int getItemPosition(Object object) {
        View[] views = (View[])object;
        for (int page = 0; page < this.getCount(); ++page) {
            int start = pageSize * page;
            boolean matches = true;
            for (int offset = 0; offset < pageSize; ++offset) {
                int index = start + offset;
                if (index < this.pageViews.size() && this.pageViews.get(index) == views[offset + 1] && (this.pois.get(index) == null || views[offset + 1] != null) && (this.pois.get(index) != null || views[offset + 1] == null)) continue;
                if (index >= this.pageViews.size() && views[offset + 1] == null) continue;
                matches = false;
            }
            if (!matches) continue;
            return -1;
        }
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View[] views = new View[pageSize + 1];
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int size = pageSize;
        int start = position * size;
        // Last index of this page; for example, page 1 with 3 per page covers 3 to 5, and indices
        // past the end of pois leave their slots empty.
        int end = size + start - 1;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = start; i <= end; ++i) {
            if (i >= this.pois.size()) continue;
            LocationView locationView = new LocationView(this.context);
            ListItemViewModel viewModel = new HomeModuleViewModel(this.context, this.pois.get(i));
            viewModel.setLocation(this.poiFilter);
            ((HomeModuleViewModel)viewModel).setSelected(i < end);
            locationView.setViewModel(viewModel);
            locationView.setOnClickListener(this.clickListener);
            // The place is the tag, so the single shared click listener can tell which row was
            // clicked.
            locationView.setTag(this.pois.get(i));
            this.pageViews.set(i, locationView);
            this.viewModels.set(i, viewModel);
            linearLayout.addView(locationView, layoutParams);
            views[i - start + 1] = locationView;
        }
        viewGroup.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // isViewFromObject and destroyItem use slot 0; getItemPosition compares the item slots.
        views[0] = linearLayout;
        return views;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        return this.instantiateItem((ViewGroup)view, position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView(((View[])object)[0]);
        int size = pageSize;
        int start = position * size;
        int end = size + start - 1;
        // Bounded by the list size because setPois may have shortened the lists since this page
        // was built.
        for (int i = start; i <= end && i < this.pageViews.size(); ++i) {
            this.pageViews.set(i, null);
            this.viewModels.set(i, null);
        }
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        this.destroyItem((ViewGroup)view, position, object);
    }
}
