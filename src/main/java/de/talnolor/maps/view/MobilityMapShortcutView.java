/*
 * Shows a row of toggle buttons, one per quick selection group flagged as shortcut in the mobility
 * map config, and keeps them in sync with the map controller in both directions. setManager builds
 * the buttons and tags each with its group; ShortcutCheckedListener turns a toggle into enable,
 * time or traffic changes on the controller, while ShortcutStateListener, registered while the
 * view is attached, recomputes each button's checked state from the controller. The shared
 * updating flag keeps either direction from reacting to changes the other one makes.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.ComplexToggleButton;

import java.lang.ref.WeakReference;

public class MobilityMapShortcutView extends LinearLayout {

    /**
     * Weak so the view does not keep the manager alive; every access has to handle a cleared
     * reference.
     */
    private WeakReference<MapLayerManager> managerRef;

    /**
     * Set while one listener pushes changes, so the other ignores the callbacks those changes
     * cause instead of looping.
     */
    private boolean updating = false;
    private boolean hasShortcuts;
    private ShortcutStateListener listener;

    public MobilityMapShortcutView(Context context) {
        super(context);
        initListener();
    }

    public MobilityMapShortcutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public MobilityMapShortcutView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        listener = new ShortcutStateListener();
    }

    /**
     * Registers the state listener only if setManager ran before attachment and the manager is
     * enabled, then syncs all buttons at once; the listener ignores the null id.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MapLayerManager manager = managerRef != null ? managerRef.get() : null;
        if (manager != null && manager.isEnabled()) {
            manager.getMapController().addListener(listener);
            listener.onFeatureChanged(null);
        }
    }

    /**
     * Mirrors the attach check so the listener is removed under the same conditions under which it
     * was added.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MapLayerManager manager = managerRef != null ? managerRef.get() : null;
        if (manager != null && manager.isEnabled()) {
            manager.getMapController().removeListener(listener);
        }
    }

    /**
     * Must run before the view is attached for the state listener to be registered on attach.
     */
    public void setManager(MapLayerManager manager) {
        this.managerRef = new WeakReference<>(manager);

        if (manager.isEnabled()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (QuickSelectionGroup group : manager.getMapConfig().getMobilityMap().getQuickSelectionGroup()) {
                // getShortcut returns a Boolean, so null counts as not a shortcut.
                if (group.getShortcut() != null && group.getShortcut()) {
                    ComplexToggleButton button = (ComplexToggleButton) inflater.inflate(R.layout.haf_view_mobilitymap_shortcut_button, this, false);
                    // The tag links the button to its group; both listeners find the group through
                    // it.
                    button.setTag(group);
                    button.setOnCheckedChangeListener(new ShortcutCheckedListener());
                    button.setOnClickListener(new ShortcutTrackingClickListener());
                    setButtonText(button, group.getNameKey());
                    setButtonImage(button, group.getImageKey());
                    setButtonDescription(button, group.getTalkbackKey(), button.isChecked());
                    // Before the map has loaded, groups enabled by default start checked; after
                    // that the state listener decides the checked state.
                    if (!manager.getMapController().isLoaded() && group.getEnabled() != null && group.getEnabled()) {
                        button.setChecked(true);
                    }
                    addView(button);
                }
            }
        }

        // Hidden when the manager is disabled or no group is a shortcut; nothing in this class
        // makes the view visible again.
        this.hasShortcuts = manager.isEnabled() && getChildCount() > 0;
        if (!hasShortcuts) {
            setVisibility(GONE);
        }
    }

    public boolean hasShortcuts() {
        return hasShortcuts;
    }

    /**
     * The key is looked up as a string resource name in the app package; getIdentifier returns 0
     * for an unknown name, which clears the text.
     */
    private void setButtonText(ComplexToggleButton button, String key) {
        int resId = key != null ?
                getContext().getResources().getIdentifier(key, "string", getContext().getApplicationInfo().packageName) :
                0;
        if (resId != 0) {
            button.setText(resId);
        } else {
            button.setText(null);
        }
    }

    /**
     * Unlike the text, an unknown drawable name leaves the button's current image in place.
     */
    private void setButtonImage(ComplexToggleButton button, String key) {
        int resId = key != null ?
                getContext().getResources().getIdentifier(key, "drawable", getContext().getApplicationInfo().packageName) :
                0;
        if (resId != 0) {
            button.setImageResource(resId);
        }
    }

    /**
     * Combines the talkback string with an activated or deactivated label into one spoken
     * description; without a resolvable key the description is cleared.
     */
    private void setButtonDescription(ComplexToggleButton button, String key, boolean checked) {
        int resId = key != null ?
                getContext().getResources().getIdentifier(key, "string", getContext().getApplicationInfo().packageName) :
                0;
        if (resId != 0) {

            String feedback = getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_productfilter_item_text,
                    getContext().getResources().getString(resId),
                    checked
                            ? getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_productfilter_item_activated)
                            : getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_productfilter_item_deactivated)
            );
            button.setContentDescription(feedback);
        } else {
            button.setContentDescription(null);
        }
    }

    private class ShortcutCheckedListener implements ComplexToggleButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(ComplexToggleButton button, boolean isChecked) {
            // Checks made while updating is set come from ShortcutStateListener and are not pushed
            // back to the controller.
            if (button.getTag() != null && button.getTag() instanceof QuickSelectionGroup && !updating) {
                setButtonDescription(button, ((QuickSelectionGroup) button.getTag()).getTalkbackKey(), isChecked);
                QuickSelectionGroup buttonGroup = (QuickSelectionGroup) button.getTag();
                MapLayerManager manager = managerRef != null ? managerRef.get() : null;
                if (manager == null) return;
                // Groups are matched by identity, so only the same object stored as the tag
                // matches.
                for (QuickSelectionGroup group : manager.getMapConfig().getMobilityMap().getQuickSelectionGroup()) {
                    if (buttonGroup == group) {
                        updating = true;
                        // Only items flagged for quick selection are touched: layer items and the
                        // VIEW_MODE setting are toggled, TIME is set to now or cleared, TRAFFIC
                        // goes to level 0 or -1.
                        for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                            if (item.getLayerRef() != null && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                                manager.getMapController().setItemEnabled(item, isChecked);
                            } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                                manager.getMapController().setItemEnabled(item, isChecked);
                            } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TIME") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                                manager.getMapController().setTime(isChecked ? new TalnolorDateTime() : null);
                            } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TRAFFIC") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                                manager.getMapController().setTrafficLevel(isChecked ? 0 : -1);
                            }
                        }
                        // Cleared only after every item is applied, so feature changes they
                        // trigger are ignored.
                        updating = false;
                    }
                }
            }
        }
    }

    private class ShortcutTrackingClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Tracked on every click, whether the button turns on or off.
            Tracking.trackEvent("mobilitymap-quickfilter-pressed");
        }
    }

    /**
     * Called with the id of the changed feature, but ignores it and recomputes every button.
     */
    private class ShortcutStateListener implements MapSettings.FeatureChangeListener {

        @Override
        public void onFeatureChanged(String id) {
            // Children without a group tag are skipped.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getTag() != null && getChildAt(i).getTag() instanceof QuickSelectionGroup && !updating) {

                    QuickSelectionGroup buttonGroup = (QuickSelectionGroup) getChildAt(i).getTag();
                    MapLayerManager manager = managerRef != null ? managerRef.get() : null;
                    // A cleared manager ends the whole pass, not just this button.
                    if (manager == null) return;
                    // A button is checked only when every flagged item is active, e.g. an enabled
                    // layer with traffic at -1 gives unchecked; a group with no flagged items
                    // stays checked.
                    boolean activated = true;
                    for (QuickSelectionItem item : buttonGroup.getQuickSelectionItem()) {
                        if (item.getLayerRef() != null && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            activated &= manager.getMapController().isItemEnabled(item);
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            activated &= manager.getMapController().isItemEnabled(item);
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TIME") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            // TIME counts as active when any time is set, TRAFFIC when its level
                            // is above -1.
                            activated &= manager.getMapController().getTime() == null ? false : true;
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TRAFFIC") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            activated &= manager.getMapController().getTrafficLevel() <= -1 ? false : true;
                        }

                    }
                    // Keeps the setChecked below from running the checked listener's changes back
                    // into the controller.
                    updating = true;
                    ((ComplexToggleButton) getChildAt(i)).setChecked(activated);
                    setButtonDescription((ComplexToggleButton) getChildAt(i), buttonGroup.getTalkbackKey(), activated);
                    updating = false;
                }
            }
        }
    }
}
