/*
 * Builds shortcut entries from three parallel resource arrays (navigation stack names, titles and
 * icons) and shows them in a custom list, where a click navigates to the entry's stack.
 * Construction loads and checks the arrays, builds the items, then inflates the list and attaches
 * its adapter and click listener. The navigation handler is created separately by initNavigation,
 * which must run before the first click, or the listener throws.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.CustomListView;

public class HomeModuleShortcutsView extends HomeModuleView {

    /**
     * Filled once during construction. Index i holds the i-th entry of each resource array, and
     * both the adapter and the click listener read it by position.
     */
    ShortcutItem[] items;

    /**
     * Null until initNavigation is called.
     */
    private MainNavigationHandler navigationHandler;

    public HomeModuleShortcutsView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleShortcutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeModuleShortcutsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // Items must exist before setupList, because the adapter takes its count from items.
        loadShortcuts();
        setupList();
    }

    private void loadShortcuts() {
        Resources res = getContext().getResources();
        String[] stackNames = res.getStringArray(R.array.haf_homescreen_shortcut_stacknames);
        String[] titles = res.getStringArray(R.array.haf_homescreen_shortcut_titles);
        Drawable[] icons = loadIcons(res);
        checkSameLength(stackNames, titles, icons);
        createItems(stackNames, titles, icons);
    }

    private static Drawable[] loadIcons(Resources res) {
        // Copies every drawable out of the typed array and recycles it afterwards; it must not be
        // read after recycle.
        TypedArray iconCollection = res.obtainTypedArray(R.array.haf_homescreen_shortcut_icons);
        Drawable[] icons = new Drawable[iconCollection.length()];
        for (int i = 0; i < iconCollection.length(); i++) {
            icons[i] = iconCollection.getDrawable(i);
        }
        iconCollection.recycle();
        return icons;
    }

    private static void checkSameLength(String[] stackNames, String[] titles, Drawable[] icons) {
        // Guards the index pairing in createItems. For example, 4 stack names with 3 titles would
        // fail at titles[3], so construction throws here instead.
        if (stackNames.length != titles.length || stackNames.length != icons.length) {
            throw new IllegalArgumentException("Stack-Names, Titles and Icons must be of same length!");
        }
    }

    private void createItems(String[] stackNames, String[] titles, Drawable[] icons) {
        items = new ShortcutItem[stackNames.length];
        for (int i = 0; i < stackNames.length; i++) {
            items[i] = new ShortcutItem(stackNames[i], titles[i], icons[i]);
        }
    }

    @Override
    protected int getBackgroundResource() {
        return 0;
    }

    private void setupList() {
        // Turning off child clipping lets the item views draw beyond this module's bounds.
        setClipChildren(false);
        inflateContent(R.layout.haf_view_home_module_shortcuts);
        CustomListView list = findViewById(de.talnolor.common.R.id.home_module_shortcuts_list);
        list.setOnItemClickListener(new ShortcutClickListener());
        list.setAdapter(new ShortcutsAdapter());
    }

    public void initNavigation(AppAccessor appAccessor) {
        // Takes the accessor's activity for the handler; call this before any shortcut can be
        // clicked.
        navigationHandler = new MainNavigationHandler(appAccessor.getActivity());
    }

    private class ShortcutsAdapter extends CustomListAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public View createView(ViewGroup parent) {
            throw new IllegalArgumentException("HomeModuleShortcutsView seems to be missing configuration! See haf_nav_main.xml!");
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            ShortcutItem item = items[position];
            // Inflates a new view for every position; the title and icon are set only when the
            // layout contains those ids.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_shortcuts_item, parent, false);
            TextView title = root.findViewById(de.talnolor.common.R.id.home_module_shortcuts_item_title);
            if (title != null) {
                title.setText(item.title);
            }
            ImageView icon = root.findViewById(de.talnolor.common.R.id.home_module_shortcuts_item_icon);
            if (icon != null) {
                icon.setImageDrawable(item.icon);
            }
            return root;
        }
    }

    private class ShortcutClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            if (navigationHandler == null) {
                throw new RuntimeException("navigationHandler was null! Did you call init()?");
            }
            // The position indexes items directly, matching the adapter's order.
            navigationHandler.performNavigation(getContext(), items[position].stackName);
        }
    }

    /**
     * Immutable holder for one shortcut's stack name, title and icon.
     */
    private static class ShortcutItem {

        public final String stackName;
        public final CharSequence title;
        public final Drawable icon;

        private ShortcutItem(String stackName, CharSequence title, Drawable icon) {
            this.stackName = stackName;
            this.title = title;
            this.icon = icon;
        }
    }
}
