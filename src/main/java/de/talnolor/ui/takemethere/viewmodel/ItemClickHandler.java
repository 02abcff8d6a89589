package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.screen.TakeMeThereMapEditScreen;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;

/**
 * handle clicks on take me there items
 *
 */
public class ItemClickHandler implements TakeMeThereItemView.OnEditItemListener {
    private AppAccessor appContext;

    public ItemClickHandler(AppAccessor appAccessor) {
        appContext = appAccessor;
    }

    /**
     * Opens the map edit screen for the item
     *
     * @param item the TakeMeThereItem
     */
    @Override
    public void onItemEdit(TakeMeThereItem item) {
        // The current page becomes the parent, so the edit screen returns to it.
        BaseFragment page = appContext.getNavigator().getCurrentScreen(true);
        TakeMeThereMapEditScreen screen = new TakeMeThereMapEditScreen(appContext, page, item);
        appContext.getNavigator().replaceAt(screen, page, 7);
    }
}
