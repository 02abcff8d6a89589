package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;

/**
 * One group of the mobility map settings: a title and a check box per item of a quick-selection
 * group. Each check box switches its item in the shared filter state, like the shortcut buttons
 * of {@link MobilityMapShortcutView} do for whole groups.
 */
public class MobilityMapSettingsGroup extends LinearLayout {

    public MobilityMapSettingsGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MobilityMapSettingsGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fills this view with the title and the items of the group.
     *
     * @return whether at least one item was added
     */
    public boolean bindGroup(QuickSelectionGroup group, MapSettings filterState) {
        // Cleared first so that binding the same view again does not stack a second title and
        // duplicate check boxes.
        removeAllViews();

        // The title is optional: a missing or unresolved name key leaves the group without a
        // heading instead of showing the raw key.
        String title = getString(group.getNameKey());
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            addView(titleView);
        }

        boolean hasItems = false;
        if (group.getQuickSelectionItem() != null) {
            for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                // Items with neither a layer nor a settings reference are skipped and do not count
                // towards the returned value.
                String id = getItemId(item);
                if (id == null) {
                    continue;
                }
                CheckBox box = new CheckBox(getContext());
                // A layer item is labelled by its layer's name key. A settings item tries its own
                // id as a string resource name. The raw id is the last fallback.
                String name = getString(item.getLayerRef() != null ? item.getLayerRef().getNameKey() : id);
                box.setText(name != null ? name : id);
                // The check state is set before the listener is attached, so showing the current
                // state does not write back into the filter state.
                box.setChecked(isItemChecked(item, filterState));
                box.setOnCheckedChangeListener(new ItemCheckedListener(item, filterState));
                addView(box);
                hasItems = true;
            }
        }
        return hasItems;
    }

    /**
     * The key of a layer item is its layer id, of a settings item the setting's id; items with
     * neither cannot be switched here.
     */
    private static String getItemId(QuickSelectionItem item) {
        if (item.getLayerRef() != null) {
            return item.getLayerRef().getId();
        } else if (item.getSettingsRef() != null) {
            return item.getSettingsRef().getId();
        }
        return null;
    }

    private static boolean isItemChecked(QuickSelectionItem item, MapSettings filterState) {
        // TIME and TRAFFIC are not plain on/off items. TIME counts as checked while any time is
        // set, TRAFFIC while the level is 0 or more.
        if (item.getSettingsRef() != null && "TIME".equals(item.getSettingsRef().getId())) {
            return filterState.getTime() != null;
        } else if (item.getSettingsRef() != null && "TRAFFIC".equals(item.getSettingsRef().getId())) {
            return filterState.getTrafficLevel() > -1;
        }
        return filterState.isItemEnabled(item);
    }

    /**
     * A null or unresolved key gives null.
     */
    private String getString(String key) {
        // getIdentifier looks the key up as a string resource name in the app's own package and
        // returns 0 when there is none.
        int resId = key != null ?
                getContext().getResources().getIdentifier(key, "string", getContext().getApplicationInfo().packageName) :
                0;
        return resId != 0 ? getContext().getString(resId) : null;
    }

    /**
     * Writes into the MapSettings passed to bindGroup, so every holder of that instance sees the
     * change.
     */
    private static class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final QuickSelectionItem item;
        private final MapSettings filterState;

        ItemCheckedListener(QuickSelectionItem item, MapSettings filterState) {
            this.item = item;
            this.filterState = filterState;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // TIME is set to now or cleared, TRAFFIC gets level 0 when checked and -1 otherwise,
            // every other item is switched directly.
            if (item.getSettingsRef() != null && "TIME".equals(item.getSettingsRef().getId())) {
                filterState.setTime(isChecked ? new TalnolorDateTime() : null);
            } else if (item.getSettingsRef() != null && "TRAFFIC".equals(item.getSettingsRef().getId())) {
                // -1 is the value that isItemChecked reads as unchecked.
                filterState.setTrafficLevel(isChecked ? 0 : -1);
            } else {
                filterState.setItemEnabled(item, isChecked);
            }
        }
    }
}
