/*
 * Base for home modules that show a tab host, with subclasses supplying the tab entries through
 * setup. The tab host is configured only after both the app accessor and the fragment manager have
 * arrived, in either order, because bindAppContext and attachTo each call setupTabHost.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.view.TabHostView;

import java.util.List;

public abstract class HomeModuleTabsView extends HomeModuleView implements FragmentManagerListener {

    /**
     * Index of tab.
     */
    protected enum TabIndex {
        TAB_0,
        TAB_1,
        TAB_2,
        TAB_3,
        TAB_4;
    }

    private TabHostView tabHost;
    /**
     * Set by bindAppContext before setup runs, so subclasses can use it while building their tabs.
     */
    protected AppAccessor appContext;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private List<MenuEntry> tabDefinitions;

    public HomeModuleTabsView(Context context) {
        super(context);
        init();
    }

    public HomeModuleTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleTabsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateContent(R.layout.haf_view_home_module_tabs);
        tabHost = contentView.findViewById(de.talnolor.common.R.id.home_module_tabHost_view);
    }

    public void bindAppContext(AppAccessor appAccessor) {
        appContext = appAccessor;
        // The subclass's setup runs here, not at construction, so it can use appContext.
        tabDefinitions = setup();
        setupTabHost();
    }

    @Override
    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        setupTabHost();
    }

    /**
     * Set up all module tabs.
     */
    public void setupTabHost() {
        // Does nothing until all three are set. Whichever of bindAppContext or attachTo runs
        // second completes the setup, and any later call applies the tabs again.
        if (fragmentManager != null && tabHost != null && tabDefinitions != null) {
            tabHost.setup(TabHostView.TabStyle.HOME_MODULE, fragmentManager);
            tabHost.setTabDefinitions(tabDefinitions);
        }
    }

    protected abstract List<MenuEntry> setup();

    protected List<MenuEntry> getTabDefinitions() {
        return tabDefinitions;
    }

}
