/*
 * Builds one tab per configured RSS feed, each a RssTabFragment wrapping a HomeModuleRssView, and
 * forwards reset and update events to all of them. setup reads HOME_MODULE_RSS_TABS in order and
 * maps the names RSS_0 to RSS_3 to feed indexes 0 to 3. Unknown names are ignored, and a feed
 * whose view reports no entries gets no tab.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.home.adapter.HomeModuleListAdapter;
import de.talnolor.ui.MenuEntry;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleRssTabsView extends HomeModuleTabsView implements UpdateListener, ResetListener {

    /**
     * Uses a prebuilt HomeModuleRssView as its content instead of inflating one, so the same view
     * instance returns each time the fragment view is created.
     */
    public static class RssTabFragment extends BaseFragment {

        private HomeModuleRssView rssView;

        public HomeModuleRssView getRssView() {
            return rssView;
        }

        public RssTabFragment(AppAccessor controller, HomeModuleRssView rssView) {
            super(controller);
            this.rssView = rssView;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so it is first detached from its previous container.
            if (rssView.getParent() != null) {
                ((ViewGroup) rssView.getParent()).removeView(rssView);
            }
            return rssView;
        }

        // As the home screen calls its modules, the view's onHide runs on resume (sync receiver
        // on, page restored) and its onShow on pause (sync receiver off, page saved).
        @Override
        public void clearResumed() {
            super.clearResumed();
            rssView.onShow();
        }

        @Override
        public void onScreenResumed() {
            super.onScreenResumed();
            rssView.onHide();
        }

    }

    public HomeModuleRssTabsView(Context context) {
        super(context);
    }

    public HomeModuleRssTabsView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public HomeModuleRssTabsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected List<MenuEntry> setup() {
        String[] tabConfig = AppConfig.getInstance().getStringArrayOption("HOME_MODULE_RSS_TABS", "");
        // Sized for one entry per TabIndex value.
        ArrayList<MenuEntry> tabDefinitions = new ArrayList<>(HomeModuleTabsView.TabIndex.values().length);
        // Config order sets tab order; a name listed twice adds a second tab for the same feed
        // index.
        for (String tab : tabConfig) {
            switch (tab) {
                case "RSS_0":
                    addTab(tabDefinitions, HomeModuleTabsView.TabIndex.TAB_0.name(), 0);
                    break;
                case "RSS_1":
                    addTab(tabDefinitions, HomeModuleTabsView.TabIndex.TAB_1.name(), 1);
                    break;
                case "RSS_2":
                    addTab(tabDefinitions, HomeModuleTabsView.TabIndex.TAB_2.name(), 2);
                    break;
                case "RSS_3":
                    addTab(tabDefinitions, HomeModuleTabsView.TabIndex.TAB_3.name(), 3);
                    break;
            }
        }
        return tabDefinitions;
    }

    private void addTab(ArrayList<MenuEntry> tabDefinitions, String tabName, int tabIndex) {
        HomeModuleRssView rssView = HomeModuleListAdapter.createRssModuleView(appContext, tabIndex, false);
        RssTabFragment fragment = new RssTabFragment(appContext, rssView);
        // setup returns the entry count, which also goes into the MenuEntry. The fragment is built
        // before this check and is dropped when the count is 0 or less.
        int entryCount = rssView.setup();
        if (entryCount > 0) {
            tabDefinitions.add(new MenuEntry(tabName, entryCount, fragment));
        }
    }

    @Override
    public void onReset() {
        // Only tabs whose content is an RssTabFragment are reached; onUpdate filters the same way.
        for (MenuEntry tabDefinition : getTabDefinitions()) {
            if (tabDefinition.getContent() instanceof RssTabFragment) {
                ((RssTabFragment) tabDefinition.getContent()).getRssView().onReset();
            }
        }
    }

    @Override
    public void onUpdate() {
        for (MenuEntry tabDefinition : getTabDefinitions()) {
            if (tabDefinition.getContent() instanceof RssTabFragment) {
                ((RssTabFragment) tabDefinition.getContent()).getRssView().onUpdate();
            }
        }
    }
}
