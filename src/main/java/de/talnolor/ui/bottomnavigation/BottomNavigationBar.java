/*
 * A horizontal bar of equally weighted tabs built from an observable list of menu entries.
 * setEntries builds one tab per entry and rebuilds them on every list change, so tab index i
 * matches entry index i; indexOfTag relies on this to address tabs. A click or select deselects
 * the tab of selectedTag, selects the new one and reports the change to the TabListener. An
 * external mode, set by setExternal, keeps the highlight on externalTag while selectedTag still
 * advances.
 */
package de.talnolor.ui.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.databinding.ObservableArrayList;

import de.talnolor.android.R;
import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.util.ArrayList;

public class BottomNavigationBar extends LinearLayout {
    private static final Interpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    private ObservableArrayList<NavigationMenuEntry> entries;
    private ArrayList<BottomNavigationTab> tabs = new ArrayList<>();
    private TabListener tabListener;
    private String selectedTag;
    private int duration = 200; // in ms
    private boolean pendingSelection = false;
    private boolean externalSelection = false;
    private String externalTag;
    private boolean animateTabs;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar, 0, 0);
        // The first attribute of the BottomNavigationBar styleable sets animateTabs, which
        // defaults to true.
        animateTabs = array.getBoolean(0, true);

        setDuration(200);

        array.recycle();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setEntries(ObservableArrayList<NavigationMenuEntry> entries) {
        this.entries = entries;
        refreshTabs();
        entries.addOnListChangedCallback(new ListChangeCallback(this));
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_bottom_navigation_height)
                )
        ));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    final void refreshTabs() {
        tabs.clear();

        if (!entries.isEmpty()) {
            removeAllViews();

            for (NavigationMenuEntry entry : entries) {
                bindTab(new FixedBottomNavigationTab(getContext()), entry);
            }

            if (!tabs.isEmpty()) {
                // Restores the highlight on the fresh tabs; animate is false, so the listener
                // hears nothing.
                selectTab(getActiveTag(), false, false);
            }
        }
    }

    private String getActiveTag() {
        // In external mode a non-null externalTag wins over the tab that was last selected.
        return externalSelection && externalTag != null ? externalTag : selectedTag;
    }

    private int indexOfTag(String tag) {
        for (int i = 0; i < entries.size(); i++) {
            // Returns the first match; callers pass only non-null tags.
            if (tag.equals(entries.get(i).getTag())) {
                return i;
            }
        }

        return -1;
    }

    public BottomNavigationBar setTabListener(TabListener listener) {
        this.tabListener = listener;
        return this;
    }

    public BottomNavigationBar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void select(String tag) {
        if (tag == null) {
            return;
        }

        // Programmatic selection is forced, so the listener gets onTabSelected even for the tab
        // that is already selected.
        selectTab(tag, true, true);
    }

    private void bindTab(BottomNavigationTab tab, NavigationMenuEntry entry) {
        // Each tab gets weight 1, which splits the bar's width evenly.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;

        tab.setLayoutParams(params);
        tab.setEntry(entry);
        tab.setOnClickListener(new TabClickListener(this));
        tabs.add(tab);

        this.addView(tab);
    }

    private void selectTab(String tag, boolean animate, boolean force) {
        if (tag == null) {
            return;
        }

        int newSelectedItem = indexOfTag(tag);

        // An unknown tag is ignored and no state changes.
        if (newSelectedItem < 0) {
            return;
        }

        int oldSelectedItem = -1;

        if (selectedTag != null) {
            oldSelectedItem = indexOfTag(selectedTag);

            if (oldSelectedItem != -1) {
                tabs.get(oldSelectedItem).deselect(animateTabs, duration);
            }
        }

        // Example in external mode with externalTag "a": selecting "b" deselects the old tab and
        // highlights "a" instead of "b". It still stores "b" as selectedTag and reports the index
        // of "b".
        if (!externalSelection) {
            tabs.get(newSelectedItem).select(animateTabs, duration);
        } else if (externalTag != null) {
            int externalTab = indexOfTag(externalTag);

            if (externalTab >= 0) {
                tabs.get(externalTab).select(animateTabs, duration);
            }
        }

        this.selectedTag = tag;

        // animate also acts as the notification switch; only clicks and select pass true.
        if (animate) {
            notifyTabListener(oldSelectedItem, newSelectedItem, force);
        }
    }

    public void setExternal(boolean external, String tag) {
        externalSelection = external;
        externalTag = tag;
    }

    private void notifyTabListener(int oldSelected, int newSelected, boolean forced) {
        if (tabListener == null) {
            return;
        }

        String newTag = entries.get(newSelected).getTag();

        // A forced call reports only onTabSelected. Otherwise the same index means reselect. A new
        // index reports onTabSelected for the new tag before onTabUnselected for the old one,
        // which is skipped when the old index is -1.
        if (forced) {
            tabListener.onTabSelected(getContext(), newTag);
        } else if (oldSelected == newSelected) {
            tabListener.onTabReselected(getContext(), newTag);
        } else {
            tabListener.onTabSelected(getContext(), newTag);

            if (oldSelected != -1) {
                tabListener.onTabUnselected(getContext(), entries.get(oldSelected).getTag());
            }
        }
    }

    public interface TabListener {
        void onTabSelected(Context context, String tag);

        void onTabUnselected(Context context, String tag);

        void onTabReselected(Context context, String tag);
    }

    private static class TabClickListener implements View.OnClickListener {
        final BottomNavigationBar bar;

        TabClickListener(BottomNavigationBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            // bindTab gives this listener to every tab. A click is animated but not forced, so
            // clicking the current tab yields onTabReselected.
            BottomNavigationTab tab = (BottomNavigationTab) v;
            bar.selectTab(tab.getEntry().getTag(), true, false);
        }
    }
}
