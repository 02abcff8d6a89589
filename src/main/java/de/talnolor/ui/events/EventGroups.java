/*
 * Parses the event group configuration once, at construction, from a bundled raw JSON resource,
 * and answers index-based queries about it. Callers map a category name to a group index with
 * findGroupIndex and then pass that index to the per-group getters for label, categories and
 * icons. Labels and icons are found by looking up resource names stored in the configuration at
 * runtime. Resources.getIdentifier returns 0 when a drawable, string or attribute of that name
 * does not exist.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionItem;
import de.talnolor.gson.Gson;
import de.talnolor.ui.events.pojo.EventConfiguration;
import de.talnolor.ui.events.pojo.EventGroup;

import java.io.InputStreamReader;
import java.util.List;

public class EventGroups {

    private final EventConfiguration config;
    private final Context context;

    public EventGroups(Context context) {
        this.context = context;
        Gson gson = new Gson();
        InputStreamReader inputStreamReader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.haf_events));
        config = gson.fromJson(inputStreamReader, EventConfiguration.class);
    }

    public int getGroupCount() {
        return config.getEventGroups().size();
    }

    private EventGroup getGroupAt(int which) {
        return config.getEventGroups().get(which);
    }

    /**
     * Treats the group's icon key as a drawable name in this app's package.
     */
    private Drawable loadIcon(EventGroup group) {
        int resource = context.getResources().getIdentifier(group.getIconKey(),
                "drawable",
                context.getPackageName());
        return context.getResources().getDrawable(resource);
    }

    /**
     * Resolves the filter icon key as a theme attribute and reads the drawable the current theme
     * assigns to it. The TypedArray is recycled before the drawable is returned.
     */
    private Drawable getFilterIcon(EventGroup group) {
        int filterIconAttribute = context.getResources()
                .getIdentifier(group.getIconFilterKey(), "attr", context.getPackageName());
        final TypedArray a = context.obtainStyledAttributes(new int[]{filterIconAttribute});
        Drawable filterIcon = a.getDrawable(0);
        a.recycle();
        return filterIcon;
    }

    private String getGroupLabel(EventGroup group) {
        int resource = context.getResources()
                .getIdentifier(group.getNameKey(), "string", context.getPackageName());
        return context.getResources().getString(resource);
    }

    /**
     * Scans the groups in configuration order and returns the first group whose category list
     * contains the name. A category listed in two groups therefore maps to the lower index.
     * Returns -1 when no group matches.
     */
    public int findGroupIndex(String categName) {
        final List<EventGroup> eventGroups = this.config.getEventGroups();
        for (int i = 0, eventGroupsSize = eventGroups.size(); i < eventGroupsSize; i++) {
            EventGroup groupAt = eventGroups.get(i);
            if (groupAt.getCategories().indexOf(categName) >= 0) {
                return i;
            }
        }
        return -1;
    }

    Drawable getGroupIconAt(int which) {
        return getFilterIcon(getGroupAt(which));
    }

    /**
     * Returns a drawable resource id rather than a Drawable. The id comes from the icon key with
     * "_btn" appended, so a key "x" looks up the drawable "x_btn".
     */
    public int getGroupButtonIcon(int which) {
        EventGroup group = getGroupAt(which);
        return context.getResources().getIdentifier(group.getIconKey() + "_btn",
                "drawable",
                context.getPackageName());
    }

    public String getGroupLabelAt(int which) {
        return getGroupLabel(getGroupAt(which));
    }

    public List<String> getGroupCategories(int which) {
        return getGroupAt(which).getCategories();
    }

    /**
     * Matches the item's name against category names, not group names. An item whose name falls in
     * no group gets null instead of an icon.
     */
    public Drawable getItemIcon(ConnectionItem item) {
        int index = findGroupIndex(item.getName());
        if (index < 0) {
            return null;
        }
        return loadIcon(config.getEventGroups().get(index));
    }
}
