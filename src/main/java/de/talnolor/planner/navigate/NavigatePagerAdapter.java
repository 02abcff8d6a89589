/*
 * Pages the navigation item view models built once by an ItemListBuilder. Binding a page sets its
 * back, next and done state from its position and attaches a NavigateItemListener. That listener
 * sends page events to the one listener stored here. refreshItems asks every page to update its
 * data.
 */
package de.talnolor.planner.navigate;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.planner.itemlist.ItemListBuilder;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.adapter.base.ViewModelPagerAdapter;

import java.util.List;

public class NavigatePagerAdapter extends ViewModelPagerAdapter {

    private final List<NavigateItemViewModel> items;
    /**
     * Stays null until setListener is called; NavigateItemListener checks it before each use.
     */
    NavigatePageListener listener;

    public NavigatePagerAdapter(ItemListBuilder<NavigateItemViewModel> builder) {
        items = builder.buildItems();
    }

    @Override
    protected Object createViewModel(int pos) {
        NavigateItemViewModel item = items.get(pos);
        // Example with 3 pages: page 0 has only next, page 1 has both, page 2 has only back.
        item.setPreviousPageAvailable(pos != 0);
        item.setNextPageAvailable(pos < items.size() - 1);

        // Only the last page can show the done button, and only when the app option is on; it
        // defaults to off.
        item.setDoneButtonVisible(pos == items.size() - 1 && AppConfig.getInstance().getBooleanOption("KIDS_NAVIGATION_SHOW_FINISH_BUTTON", false));

        // A new listener is attached on each bind, holding this adapter and the page's model.
        item.setOnClickListener(new NavigateItemListener(this, item));
        return item;
    }

    public void refreshItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).onUpdateNavigateData();
        }
    }

    @Override
    protected int getItemLayoutRes(int pos) {
        return R.layout.haf_kids_navigate_page;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setListener(NavigatePageListener listener) {
        this.listener = listener;
    }

    public interface NavigatePageListener {
        void onShowAlternatives(List<Connection> journeys);

        void onPreviousPage();

        void onNextPage();

        void onDone();
    }
}
