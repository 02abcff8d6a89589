/*
 * Keeps a TabHost and an optional ViewPager in step while supplying the fragment for each tab.
 * addTab registers a tab and its fragment in the tabs list, which getCount and getItem read. Tab
 * and page events both reach the single TabChangeRelay. Without a pager, a tab change swaps the
 * fragment in the tab host's content area through showTab. With a pager, a tab change moves the
 * pager, and a page selection moves the tab and notifies the outside listener.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.ui.view.TabHostView;

import java.util.LinkedList;
import java.util.List;

/**
 * Connects a TabHost with an optional ViewPager so that switching in either one updates the other.
 */
public class TabHostPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager; // fragment manager used to replace tab content (fragment transactions)
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Optional outside listener notified of tab changes.
     */
    private TabHost.OnTabChangeListener tabChangeListener;
    /**
     * Tab order here matches the TabHost and pager positions.
     */
    private final List<TabEntry> tabs = new LinkedList<TabEntry>();
    /**
     * One relay serves as both the TabHost and the ViewPager listener.
     */
    private final TabChangeRelay tabChangeRelay = new TabChangeRelay();

    public TabHostPagerAdapter(FragmentManager fragmentManager, TabHost tabHost, ViewPager viewPager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.tabHost = tabHost;
        tabHost.setOnTabChangedListener(tabChangeRelay);
        this.viewPager = viewPager;
        if (viewPager != null) {
            bindPager();
        }
    }

    private void bindPager() {
        if (viewPager != null) {
            // Clearing the adapter and removing the relay before adding them again keeps the relay
            // from being registered twice.
            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(tabChangeRelay);
            viewPager.setAdapter(this);
            viewPager.addOnPageChangeListener(tabChangeRelay);
        }
    }

    public void addTab(TabHost.TabSpec tabSpec, Fragment fragment, final Bundle args) {
        // The TabHost gets an empty placeholder view for each tab; the visible content comes from
        // fragments.
        tabSpec.setContent(new EmptyTabContentFactory(tabHost.getContext()));
        // The class and args are kept with the entry; the fragment may be null, in which case the
        // tab shows no content.
        TabEntry entry = new TabEntry(tabSpec.getTag(), fragment != null ? fragment.getClass() : null, args);
        entry.fragment = fragment;
        tabs.add(entry);
        tabHost.addTab(tabSpec);
        // Lets the pager pick up the new page count.
        notifyDataSetChanged();
    }

    public void setOnTabChangeListener(TabHost.OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = tabs.get(position).fragment;
        // A tab without a fragment gets a new empty Fragment.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public Parcelable saveState() {
        // state is not saved
        return null;
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader loader) {
        // state is not restored
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        super.destroyItem(container, position, object);
        // After the base class handling, the fragment is also removed in a separate transaction,
        // but only while its activity exists and is not destroyed.
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (tabs.contains(object)) {
            return -1; // position unchanged
        } else {
            return -2; // position none
        }
    }

    public void showCurrentTab() {
        // Shows the fragment for the TabHost's current tab; in the no-pager setup, only tab
        // changes call showTab otherwise.
        showTab(tabHost.getCurrentTab());
    }

    private void showTab(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = tabs.get(position).fragment;
        if (fragment != null) {
            // Replaces whatever fragment is in the content area; when the tab has no fragment, any
            // existing one is removed instead.
            fragmentTransaction.replace(android.R.id.tabcontent, fragment);
        } else if (fragmentManager.findFragmentById(android.R.id.tabcontent) != null) {
            fragmentTransaction.remove(fragmentManager.findFragmentById(android.R.id.tabcontent));
        }

        View tabcontent = tabHost.findViewById(android.R.id.tabcontent);
        if (tabcontent != null) {
            // The content area is hidden when the tab has no fragment.
            tabcontent.setVisibility(fragment != null ? View.VISIBLE : View.GONE);
        }

        fragmentTransaction.commit();
        // Runs the transaction at once, so the fragment is in place when this method returns.
        fragmentManager.executePendingTransactions();
    }

    private static final class EmptyTabContentFactory implements TabHost.TabContentFactory {

        private final Context context;

        public EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A plain View with zero minimum size, so the placeholder takes no space.
            View emptyTabContent = new View(context);
            emptyTabContent.setMinimumWidth(0);
            emptyTabContent.setMinimumHeight(0);
            return emptyTabContent;
        }
    }

    private final class TabChangeRelay implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

        @Override
        public void onTabChanged(String tabId) {
            // Position of the tab just selected, which drives either the fragments or the pager.
            final int pos = tabHost.getCurrentTab();
            if (viewPager == null) {
                // switch fragments directly
                showTab(pos);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabChanged(tabId);
                }
                // Saving the tab and showing the tab widget happen only on a TabHostView with more
                // than one tab.
                if (tabHost instanceof TabHostView && tabs.size() > 1) {
                    ((TabHostView) tabHost).saveCurrentTab();
                    // show tab widget if we have enough tabs
                    ((TabHostView) tabHost).setTabWidgetVisible(true);
                }
            } else {
                // A page selection sets the tab, which can call back here; the pager is moved only
                // when it is not already on that page. In pager mode the outside listener is
                // notified from onPageSelected, not here.
                if (viewPager.getCurrentItem() != pos) {
                    // move the pager to the selected tab
                    viewPager.setCurrentItem(pos);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Positions beyond the tab list are ignored, and any exception from switching the tab
            // or from the listener is swallowed.
            if (position < tabs.size()) {
                try {
                    tabHost.setCurrentTab(position);
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabChanged(tabs.get(position).tag);
                    }
                } catch (Exception e) {
                    // ignore exceptions
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // empty
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // empty
        }
    }

    /**
     * Per-tab record; in pager mode the tag is sent to the outside listener, and the fragment is
     * what the tab shows.
     */
    private static final class TabEntry {

        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;
        private Fragment fragment;

        @SuppressWarnings("unused")
        TabEntry(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }
}
