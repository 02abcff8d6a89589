/*
 * A screen that shows child content in tabs, using a TabHostView built from MenuEntry definitions.
 * The constructors set the layout, the tab style and the back target; onCreateView inflates the
 * view and hands it the tabs, the last-tab flag and the change listener. Menu preparation and item
 * selection go to the current tab's content when there is one, and to the base class otherwise.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.view.TabHostView;

import java.util.Arrays;
import java.util.List;

public class TabHostFragment extends BaseFragment {

    private List<MenuEntry> tabs;
    private TabHost.OnTabChangeListener tabChangeListener;
    private final TabHostView.TabStyle tabStyle;
    private final int layoutId;
    protected TabHostView tabView;

    /**
     * Passed to setSaveLastTab in onCreateView; nothing in this class changes it from true.
     */
    private boolean restoreLastTab = true;

    public TabHostFragment(AppAccessor app, BaseFragment previousScreen, int layoutId, TabHostView.TabStyle tabStyle) {
        super(app);
        this.layoutId = layoutId;
        this.tabStyle = tabStyle;
        requestMenuSetup();
        setBackTarget(previousScreen);
    }

    public TabHostFragment(AppAccessor app, BaseFragment previousScreen, MenuEntry... entries) {
        // The MenuEntry constructor uses the default tab host layout and text-style tabs.
        this(app, previousScreen, de.talnolor.android.R.layout.haf_view_tabhost, TabHostView.TabStyle.TEXT);
        // With a null entries array, tabs stays null and that null is handed to setTabDefinitions.
        if (entries != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so tabs can't be added to
            // it later.
            tabs = Arrays.asList(entries);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabView = (TabHostView) inflater.inflate(this.layoutId, container, false);
        tabView.setup(this.tabStyle, getChildFragmentManager());
        // The view takes focus in touch mode only if this fragment is the navigator's current
        // screen when the view is built.
        tabView.setFocusableInTouchMode(talnolorContext.getNavigator().getCurrentScreen(true) == this);
        tabView.setTabDefinitions(tabs);
        tabView.setSaveLastTab(restoreLastTab);
        tabView.setOnTabChangeListener(tabChangeListener);

        return tabView;
    }

    @Override
    public View getContentView() {
        return tabView;
    }

    @Override
    public boolean prepareMenu(AppAccessor app, Menu menu) {
        // tabView is null before onCreateView, so menu calls made then go to the base class.
        if (tabView != null && tabView.getCurrentTabContent() != null) {
            return tabView.getCurrentTabContent().prepareMenu(app, menu);
        } else {
            return super.prepareMenu(app, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (tabView != null && tabView.getCurrentTabContent() != null) {
            return tabView.getCurrentTabContent().onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
