/*
 * Base for map overlays that wires the standard map buttons found in a subclass's layout: current
 * position, bounding box, list flyout, compass arrow and settings. A subclass inflates its layout
 * and calls initButtons, which finds the buttons and attaches click listeners; bind then stores
 * weak references to screen and mode manager, hides buttons the MapConfig turns off and registers
 * a map listener that drives the arrow. setMode switches between LIST and MAP by hiding untagged
 * children and later restoring their saved visibility. Each button may be missing from the layout
 * and is null-checked before use.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.talnolor.common.R;
import de.talnolor.maps.label.LocationButtonListener;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.flyout.ListFlyout;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.ArrowView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DefaultMapContent extends BasicMapContent {

    protected MapConfig mapConfig;
    /**
     * Held weakly so this view does not keep screen or manager alive; each listener resolves them
     * at click time and does nothing once they are gone.
     */
    protected WeakReference<BasicMapScreen> screenRef;
    protected WeakReference<MapModeManager> managerRef;

    private String mode;
    /**
     * Snapshot taken on entering LIST mode and read back on entering MAP mode.
     */
    private Map<View, Integer> visibilityByView = new HashMap<>();

    private View currentPositionButton;
    private View boundingBoxButton;
    private View listFlyoutButton;
    private ArrowView arrowView;

    public DefaultMapContent(Context context) {
        super(context);
    }

    public DefaultMapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMapContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called from the subclass.
     */
    protected void initButtons() {
        // Each button missing from the subclass layout stays null and is skipped here and in bind.
        currentPositionButton = findViewById(R.id.button_map_current_position);
        boundingBoxButton = findViewById(R.id.button_map_bounding_box);
        if (boundingBoxButton != null) {
        	boundingBoxButton.setOnClickListener(new BoundingBoxClickListener());
        }
        listFlyoutButton = findViewById(R.id.button_map_list_flyout);
        if (listFlyoutButton != null) {
            listFlyoutButton.setOnClickListener(new ListFlyoutClickListener());
        }
        arrowView = (ArrowView) findViewById(R.id.view_map_arrow);
        if (arrowView != null) {
            arrowView.setActive(true);
            // The arrow stays hidden until ArrowRotationListener sees the map rotated or tilted.
            arrowView.setVisibility(View.GONE);
            arrowView.setOnClickListener(new ArrowClickListener());
        }
    }

    @Override
    public int getBottomOffset() {
        // Example: height 800, button group top at 650 and bottom margin 10 give 800 - 650 + 20 =
        // 170. Without the button group or RelativeLayout params the offset is 0.
        View container = findViewById(R.id.group_map_buttons);
        if (container != null && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // bottom offset of the button container plus twice the bottom margin of this view
            return getHeight() - container.getTop() + (((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin * 2);
        } else {
            return 0;
        }
    }

    @Override
    public void bind(BasicMapScreen screen, MapModeManager mapModeManager, MapConfig mapConfig) {
        // Must follow initButtons, because the arrow view found there is handed to the rotation
        // listener; mapConfig must not be null.
        screenRef = new WeakReference<>(screen);
        // The rotation listener holds its own weak references and, being static, no reference to
        // this view, so the screen does not keep this content alive through it.
        screen.addMapEventListener(new ArrowRotationListener(mapModeManager, arrowView));
        managerRef = new WeakReference<>(mapModeManager);
        this.mapConfig = mapConfig;
        if (currentPositionButton != null) {
            // The click listener is attached before the config check, so it is also set on a
            // button that is then hidden.
            currentPositionButton.setOnClickListener(new LocationButtonListener(getContext(), screen));
        }
        if (!mapConfig.isCurrentPositionEnabled() && currentPositionButton != null) {
            currentPositionButton.setVisibility(View.GONE);
        }
        if (!mapConfig.isShowBoundingBoxEnabled() && boundingBoxButton != null) {
            boundingBoxButton.setVisibility(View.GONE);
        }
        // The list button is hidden when the config turns it off or when the map is not
        // interactive.
        if ((!mapConfig.isShowListFlyoutEnabled() || !screen.isMapInteractive()) && listFlyoutButton != null) {
            listFlyoutButton.setVisibility(View.GONE);
        }

        View settingsButton = findViewById(R.id.button_map_settings);
        if (settingsButton != null) {
            // The settings button is shown only as a button-bar shortcut; otherwise it is hidden.
            if (mapConfig.isSettingsButtonBarShortcut()) {
                settingsButton.setOnClickListener(new SettingsClickListener());
            } else {
                settingsButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects children depth-first, each before its descendants, down to maxDepth levels; with 2
     * that is direct children and grandchildren.
     */
    private static List<View> collectChildViews(ViewGroup vg, int maxDepth) {
        List<View> result = new ArrayList<>();

        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            result.add(child);

            if (child instanceof ViewGroup && maxDepth > 1) {
                result.addAll(collectChildViews((ViewGroup) child, maxDepth - 1));
            }
        }

        return result;
    }

    @Override
    public void setMode(String mode) {
        // The mode must not be null. A repeated mode is ignored, so entering LIST twice cannot
        // overwrite the snapshot with already hidden states.
        if (mode.equals(this.mode)) {
            return;
        }
        this.mode = mode;

        if ("LIST".equals(mode)) {
            // save the children's visibility state
            visibilityByView.clear();
            // Example: a child tagged "LIST,MAP" stays visible, one with no tag or with the String
            // tag "MAP" is hidden, and one with a non-String tag is kept.
            for (View child : collectChildViews(this, 2)) {
                visibilityByView.put(child, child.getVisibility());
                if (child.getTag() == null
                    || child.getTag() instanceof String && !((String) child.getTag()).contains(mode)
                    ) {
                    child.setVisibility(GONE);
                }
            }
            if (arrowView != null) {
                arrowView.setActive(false);
            }
        } else if ("MAP".equals(mode)) {
            // Only views captured in the snapshot are restored; views added since keep their
            // current visibility. Modes other than LIST and MAP are stored but change no views.
            for (View child : collectChildViews(this, 2)) {
                if (visibilityByView.containsKey(child)) {
                    child.setVisibility(visibilityByView.get(child));
                }
            }
            if (arrowView != null) {
                arrowView.setActive(true);
            }
        }
    }

    @Override
    public RelativeLayout getContainer() {
        return this;
    }


    private class ListFlyoutClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            MapModeManager mapModeManager = managerRef != null ? managerRef.get() : null;
            if (screen != null && mapModeManager != null) {
                screen.setFlyout(new ListFlyout(getContext(), screen, mapModeManager));
            }
        }
    }

    private class SettingsClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // No null check on screenRef is needed, since this listener is attached only in bind
            // after screenRef is set.
            BasicMapScreen mapScreen = screenRef.get();
            if (mapScreen != null) {
                mapScreen.openMapSettings();
            }
        }
    }

    private class BoundingBoxClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            if (screen != null) {
                screen.refreshSearchButtons();
            }
        }
    }

    private static class ArrowRotationListener extends NoOpMapEventListener {

        private final WeakReference<MapModeManager> mapManagerRef;
        private final WeakReference<ArrowView> arrowRef;

        ArrowRotationListener(MapModeManager mapModeManager, ArrowView arrowView) {
            super();
            mapManagerRef = new WeakReference<>(mapModeManager);
            arrowRef = new WeakReference<>(arrowView);
        }

        @Override
        public void onMapMoved(MapElement map) {
            super.onMapMoved(map);
            MapModeManager manager = mapManagerRef != null ? mapManagerRef.get() : null;
            ArrowView view = arrowRef != null ? arrowRef.get() : null;

            // The arrow is only updated when the manager offers an AR or list mode.
            if (manager != null && (manager.isArAvailable() || manager.isListAvailable()) && view != null) {
                // A north-up, untilted map hides the arrow; otherwise it is turned against the
                // bearing, so bearing 30 gives orientation -30.
                if (map.getBearing() == 0 && map.getTilt() == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setOrientation(-map.getBearing());
                }
            }
        }
    }

    private class ArrowClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            MapModeManager mapModeManager = managerRef != null ? managerRef.get() : null;
            if (mapModeManager != null) {
                // Tapping the arrow asks the manager to refresh the map content.
                mapModeManager.refreshMapContent();
            }
        }
    }

}
