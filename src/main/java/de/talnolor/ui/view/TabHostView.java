package de.talnolor.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.adapter.TabHostPagerAdapter;
import de.talnolor.utils.ViewHelper;

import java.util.List;

/**
 * View that displays the previously-set fragments as {@link androidx.viewpager.widget.ViewPager} and/or labels.
 *
 * @see TabHost
 */
public class TabHostView extends TabHost {

    private ViewPager viewPager;
    private TabHostPagerAdapter tabAdapter;
    private OnTabChangeListener tabChangeListener;
    private TabStyle tabStyle;
    private List<MenuEntry> tabDefinitions;
    // allow to hide the tab bar when single tab is shown
    private boolean hideSingleTab = true;
    private boolean saveLastTab = true;

    public TabHostView(Context context) {
        super(context);
    }

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabDefinitions(List<MenuEntry> tabDefinitions) {
        if (tabDefinitions == null) {
            return;
        }
        this.tabDefinitions = tabDefinitions;

        rebuildTabs();
        if (saveLastTab) {
            // The last selected tab is stored per tab set; the key lists the titles, so changing
            // titles or order loses the saved tab.
            KeyValueStore tabPrefs = Storage.open("tabhost");
            if (tabPrefs.contains(buildTabKey())) {
                setCurrentTabByTag(tabPrefs.getString(buildTabKey()));
            }
        }
        // A single tab hides the tab bar unless hiding is turned off.
        ViewHelper.setVisibleOrGone(getTabWidget(), tabAdapter.getCount() > 1 || !isHideSingleTab());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Controls visibility of tabWidget if only one tab is present.
     *
     * @return whether the tabWidget should be hidden if only one tab is present
     */
    protected boolean isHideSingleTab() {
        return hideSingleTab;
    }

    /**
     * Sets up the tab host and its pager adapter.
     *
     * @param tabStyle        determines how the tab are visually displayed.
     * @param fragmentManager required for the {@link androidx.viewpager.widget.ViewPager}.
     */
    public void setup(final TabStyle tabStyle, androidx.fragment.app.FragmentManager fragmentManager) {
        super.setup();
        this.tabStyle = tabStyle;
        initAdapter(fragmentManager);
    }

    private void initAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        ensurePager();
        tabAdapter = new TabHostPagerAdapter(fragmentManager, this, viewPager);
        // Tabs from a previous adapter are dropped and the kept listener is passed to the new
        // adapter.
        clearAllTabs();
        setOnTabChangeListener(tabChangeListener);
    }

    private void ensurePager() {
        if (viewPager != null) {
            return;
        }

        viewPager = findViewById(R.id.tabpager);
        if (viewPager != null) {
            // A fresh id keeps several pagers in one hierarchy apart for the fragment manager.
            viewPager.setId(ViewHelper.nextId());
        }
    }

    /**
     * Removes all tabs and fragments and then redraws/rebuilds the layout.
     *
     * @param fragmentManager required for the {@link androidx.viewpager.widget.ViewPager}.
     */
    public void reloadTabs(androidx.fragment.app.FragmentManager fragmentManager) {
        // The index is read before the tabs are cleared. It is restored afterwards, so it must
        // still be in range of the new tab list.
        final int selectedTabIndex = getCurrentTab();
        initAdapter(fragmentManager);

        rebuildTabs();
        setCurrentTab(selectedTabIndex);
        tabAdapter.notifyDataSetChanged();
    }

    private String buildTabKey() {
        String key = "tab";
        for (int i = 0; i < tabDefinitions.size(); i++) {
            key = key + "|" + tabDefinitions.get(i).getTitle();
        }
        return key;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tab is saved on detach so it is restored the next time the same tab set is shown.
        saveCurrentTab();
    }

    private void rebuildTabs() {
        final TabWidget tabs = getTabWidget();
        tabs.removeAllViews();

        // t is the 1-based position read out in the tab description, e.g. "2 of 3".
        int t = 1;
        for (MenuEntry tabSetupData : tabDefinitions) {
            TabSpec spec;
            // TEXT tabs get no icon; CUSTOM falls through to a text tab with the level icon.
            if (tabStyle == TabStyle.TEXT) {
                spec = newTabSpec(tabSetupData.getTitle())
                        .setIndicator(createTextIndicator(tabSetupData.getNumber(), 0, de.talnolor.android.R.layout.haf_tabhost_indicator_text, t));
            } else if (tabStyle == TabStyle.ICON) {
                spec = newTabSpec(tabSetupData.getTitle())
                        .setIndicator(createIconIndicator(tabSetupData.getNumber(), tabSetupData.getLevel(), t));
            } else if (tabStyle == TabStyle.HOME_MODULE) {
                spec = newTabSpec(tabSetupData.getTitle())
                        .setIndicator(createTextIndicator(tabSetupData.getNumber(), tabSetupData.getLevel(), de.talnolor.android.R.layout.haf_tabhost_indicator_home_module, t));
            } else {
                spec = newTabSpec(tabSetupData.getTitle())
                        .setIndicator(createTextIndicator(tabSetupData.getNumber(), tabSetupData.getLevel(), de.talnolor.android.R.layout.haf_tabhost_indicator_text, t));
            }
            // Tab tags are the titles, so duplicate titles clash both here and in
            // getCurrentTabContent.
            tabAdapter.addTab(spec, tabSetupData.getFragment(), new Bundle());
            t++;
        }

        // tabs that have a title view get the tab background
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final View v = tabs.getChildAt(i);
            final View e = v.findViewById(android.R.id.title);
            if (e != null) {
                v.setBackgroundResource(de.talnolor.android.R.drawable.haf_bg_tab);
            }
        }
    }

    protected View createTextIndicator(final int name, int icon, int layoutId, int tabIndex) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) findViewById(android.R.id.tabs), false);
        view.setText(name);
        view.setContentDescription(getResources().getString(R.string.haf_descr_tabhostview_tabdescription, getContext().getString(name), tabIndex, tabDefinitions.size()));
        // An icon of 0 means no drawable is added.
        if (icon != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), icon), null, null, null);
        }
        return view;
    }

    /**
     * Returns an {@link ImageView} to allow tabs to display icons.
     *
     * @param icon resource id of the image.
     * @return a {@link ImageView} to allow tabs to display icons.
     */
    protected View createIconIndicator(final int description, final int icon, int tabIndex) {
        ImageView view = (ImageView) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_tabhost_indicator_icon, (ViewGroup) findViewById(android.R.id.tabs), false);
        view.setImageResource(icon);
        view.setContentDescription(getResources().getString(R.string.haf_descr_tabhostview_tabdescription, getContext().getString(description), tabIndex, tabDefinitions.size()));
        return view;
    }

    /**
     * Returns the {@link BaseFragment} that is currently visible.
     *
     * @return the {@link BaseFragment} that is currently visible.
     */
    public BaseFragment getCurrentTabContent() {
        for (int i = 0; i < tabDefinitions.size(); i++) {
            if (tabDefinitions.get(i).getTitle().equals(getCurrentTabTag())) {
                return tabDefinitions.get(i).getContent();
            }
        }

        return null;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        // the listener is kept so that a later created adapter gets it too
        tabChangeListener = listener;

        if (tabAdapter != null) {
            tabAdapter.setOnTabChangeListener(tabChangeListener);
        }
    }

    public List<MenuEntry> getTabDefinitions() {
        return tabDefinitions;
    }

    /**
     * Activates the behavior for remembering the tab that was selected before.
     */
    public void setSaveLastTab(boolean saveLastTab) {
        this.saveLastTab = saveLastTab;
    }

    public void saveCurrentTab() {
        KeyValueStore tabPrefs = Storage.open("tabhost");
        // Nothing is written when saving is off or no tab is selected.
        if (saveLastTab && getCurrentTabTag() != null) {
            tabPrefs.putString(buildTabKey(), getCurrentTabTag());
        }
    }

    /**
     * Specifies whether the tab widget should be hide or displayed.
     */
    public void setTabWidgetVisible(boolean visible) {
        //nothing by default
    }

    public enum TabStyle {
        TEXT,
        ICON,
        CUSTOM,
        HOME_MODULE
    }
}
