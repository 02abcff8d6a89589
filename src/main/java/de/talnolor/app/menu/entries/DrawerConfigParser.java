package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ArrayRes;
import androidx.core.content.ContextCompat;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DrawerConfigParser {

    /**
     * All three ids are read on every call to createSideDrawerEntries, so the resources are loaded
     * again each time.
     */
    private final int tagsArrayId, titlesArrayId, iconsArrayId;

    /**
     * Creates a new DrawerConfigParser to parse the given {@code *typesArrayId} arrays into a list
     * of {@link NavigationMenuEntry}.
     * The {@code titleArrayId}, {@code iconsArrayId} and all other arrays (automatically matched
     * by name) must have same length as {@code tagsArrayId}! If any array has length 0, defaults
     * are picked as default elements.
     *
     * @param tagsArrayId   Resource id of the array that defines the tag of the
     *                      {@link NavigationMenuEntry}. Must be unique! Accepts {@code null}.
     * @param titlesArrayId Resource id of the array that defines the titles of the
     *                      {@link NavigationMenuEntry} (same length as tagsArrayId).
     * @param iconsArrayId  Resource id of the array that defines the icons of the
     *                      {@link NavigationMenuEntry} (same length as tagsArrayId).
     */
    public DrawerConfigParser(@ArrayRes int tagsArrayId, @ArrayRes int titlesArrayId,
            @ArrayRes int iconsArrayId) {
        this.tagsArrayId = tagsArrayId;
        this.titlesArrayId = titlesArrayId;
        this.iconsArrayId = iconsArrayId;
    }

    /**
     * @return a list of {@link NavigationMenuEntry} matching this instance.
     * @throws IllegalArgumentException if the array lengths are incompatible.
     */
    public List<NavigationMenuEntry> createSideDrawerEntries(Context context) {
        List<NavigationMenuEntry> res = new ArrayList<>();

        // Positions start at one step and grow by the step size, so the fifth entry gets 5000.
        // This leaves gaps where entries added later can be placed between configured ones.
        int position = NavigationMenuEntry.ENTRY_INDEX_DEFAULT_STEP_SIZE;
        int dummyTag = 0;

        // The size of this array sets the length every other array must have.
        List<String> tags = Arrays.asList(context.getResources()
                .getStringArray(tagsArrayId));
        List<Integer> titles = loadResourceIds(context, titlesArrayId, tags.size());
        List<Integer> icons = loadResourceIds(context, iconsArrayId, tags.size());

        // The layout, background and colour arrays have fixed resource names. An empty array means
        // default 0 for every entry.
        List<Integer> typeLayout = loadResourceIds(context, R.array.haf_nav_layouts,
                tags.size());
        List<Integer> backgrounds = loadResourceIds(context, R.array.haf_nav_backgrounds,
                tags.size());
        List<Integer> textcolor = loadResourceIds(context, R.array.haf_nav_textcolors,
                tags.size());

        int layoutIndex;
        for (layoutIndex = 0; layoutIndex < typeLayout.size(); layoutIndex++, position +=
                NavigationMenuEntry.ENTRY_INDEX_DEFAULT_STEP_SIZE) {
            String tag = tags.get(layoutIndex);
            // Only entries with a real tag are clickable. A null tag marks a placeholder row.
            boolean clickable = tag != null;

            // Placeholder tags are numbered tag_dummy_0, tag_dummy_1 and so on, keeping them
            // unique because equality compares tags only.
            tag = tag != null ? tag : "tag_dummy_" + dummyTag++;

            if (R.layout.haf_nav_draweritem_title == typeLayout.get(layoutIndex)) {
                res.add(new HeadlineEntry(tag, position, backgrounds.get(layoutIndex),
                        titles.get(layoutIndex), textcolor.get(layoutIndex)));
            }
            else if (R.layout.haf_nav_draweritem_divider == typeLayout.get(layoutIndex)) {
                res.add(new DividerLineEntry(tag, position, ContextCompat
                        .getColorStateList(context, de.talnolor.style.R.color.haf_divider)));
            }
            else if (R.layout.haf_nav_draweritem_expandable == typeLayout.get(layoutIndex)) {
                // Any array that declares expandable or child layouts makes the whole parse fail.
                throw new IllegalArgumentException(
                        "Expandable entries are not yet supported with this parser!");
            }
            else if (R.layout.haf_nav_draweritem_child == typeLayout.get(layoutIndex)) {
                throw new IllegalArgumentException(
                        "Child entries are not yet supported with this parser!");
            }
            else {
                // Only the "push" tag with the plain or an unset layout becomes a MarkerEntry. It
                // starts with the badge off and no highlighting.
                if ((R.layout.haf_nav_draweritem == typeLayout.get(layoutIndex)
                        || typeLayout.get(layoutIndex) == 0) && tag.equals("push")) {
                    res.add(new MarkerEntry(tag, position, backgrounds.get(layoutIndex),
                            titles.get(layoutIndex), textcolor.get(layoutIndex),
                            icons.get(layoutIndex), null, clickable, MarkerEntry.BADGE_OFF,
                            false));
                }
                else { //treat everything else as haf_nav_draweritem by default
                    // Any other layout id, including 0, is built as a DefaultEntry. There is no
                    // click intent; one has to be attached elsewhere.
                    res.add(new DefaultEntry(tag, position, backgrounds.get(layoutIndex),
                            titles.get(layoutIndex), textcolor.get(layoutIndex),
                            icons.get(layoutIndex), null, clickable));
                }
            }
        }

        return res;
    }

    /**
     * Returns one resource id per entry. An empty array yields expectedSize zeros, and items with
     * no resource id also give 0.
     */
    private List<Integer> loadResourceIds(Context context, @ArrayRes int resource,
            int expectedSize) {
        TypedArray typedArray = context.getResources().obtainTypedArray(resource);
        List<Integer> res = new ArrayList<>();

        if (typedArray.length() == 0) {
            // no ids defined: use 0 as default for every entry
            for (int i = 0; i < expectedSize; i++) {
                res.add(0);
            }
        }
        else {
            for (int i = 0; i < typedArray.length(); i++) {
                res.add(typedArray.getResourceId(i, 0));
            }
        }

        // A non-empty array of the wrong length throws. In that case the TypedArray is never
        // recycled.
        if (res.size() != expectedSize) {
            throw new IllegalArgumentException(
                    "Drawer resource array " + context.getResources()
                            .getResourceEntryName(resource) + "( was of size " + typedArray
                                    .length() + ") must be same length as tag array (was "
                                    + expectedSize + ")!");
        }
        typedArray.recycle();

        return res;
    }
}
