/*
 * Adds a map mode toggle and a button that opens a bottom sheet of map material and layer switches
 * to the default map overlay content. Construction inflates the layout and wires the button before
 * the parent's own button setup runs. bind then registers a state listener on the screen, hands
 * the toggle to the mode manager, decides whether the button is shown and triggers a filter
 * settings notification. The screen and manager are read through references inherited from
 * DefaultMapContent that can yield null, so every path checks for null before use.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.talnolor.android.R;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.MultiStateToggleButton;

import java.lang.ref.WeakReference;

public class DefaultMapContentToggle extends DefaultMapContent {

    private MultiStateToggleButton basicModeToggle;
    private View modeButton;

    private MapStateListener stateListener;

    public DefaultMapContentToggle(Context context) {
        super(context);
        initButtons();
    }

    public DefaultMapContentToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public DefaultMapContentToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButtons();
    }

    @Override
    protected void initButtons() {
        setClipToPadding(false);
        // Passing true attaches the inflated views directly to this view, which lets the
        // findViewById calls below find the two buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_default_map_content_toggle, this, true);

        basicModeToggle = findViewById(de.talnolor.common.R.id.button_map_basic_mode);
        modeButton = findViewById(de.talnolor.common.R.id.button_map_mode);

        // The layout may not contain the mode button, so it is only wired, and later shown or
        // hidden, when it exists.
        if (modeButton != null) {
            modeButton.setOnClickListener(new MapModeClickListener());
        }
        // The parent's setup runs after inflation, so it sees the views added above.
        super.initButtons();
    }

    @Override
    public void bind(BasicMapScreen mapScreen, MapModeManager mapModeManager, MapConfig mapData) {
        super.bind(mapScreen, mapModeManager, mapData);

        // If the screen is already gone, no state listener is created, and any sheet opened later
        // is then never dismissed on pause.
        BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
        if (screen != null) {
            stateListener = new MapStateListener(screen);
            screen.addMapDataListener(stateListener);
        }

        mapModeManager.setupModeToggle(basicModeToggle);

        if (modeButton != null) {
            modeButton.setVisibility(shouldShowModeButton() ? View.VISIBLE : View.GONE);
        }

        if (screen != null) {
            // Sends a change notification after everything is set up, so listeners pick up the
            // current filter state right after binding.
            screen.getLiveMapManager().getFilterSettings().notifyChanged();
        }
    }

    /**
     * Returns null before bind or once the referenced manager is no longer available.
     */
    private MapModeManager getManager() {
        return managerRef != null ? managerRef.get() : null;
    }

    @Override
    public void setMode(String mode) {
        super.setMode(mode);

        MapModeManager manager = getManager();

        // The toggle is only synced for the "MAP" mode and only when the manager has map modes;
        // any other mode string leaves its selection unchanged.
        if (basicModeToggle != null && "MAP".equals(mode) && manager != null && manager.hasMapModes()) {
            basicModeToggle.setValueByTag(mode);
        }
    }

    /**
     * Shows the button if any of three features would give the sheet something to show. For
     * example, one mode, observeOffline false and no network layer gives false, so bind hides it
     * with GONE.
     */
    private boolean shouldShowModeButton() {
        BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
        MapModeManager manager = getManager();
        if (screen != null && manager != null) {
            MapConfig mapData = screen.getMapConfig();
            boolean hasSwitch = manager.getModeCount() > 1;
            boolean hasLiveData = screen.observeOffline();
            boolean hasLayers = mapData != null && mapData.getNetworkLayer() != null;
            return hasSwitch || hasLiveData || hasLayers;
        }
        return false;
    }

    /**
     * Builds a new sheet and dialog on every click, and only when both screen and manager are
     * still available.
     */
    private class MapModeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            MapModeManager manager = getManager();
            if (screen != null && manager != null) {
                MapMaterialBottomSheet bottomSheetContent = new MapMaterialBottomSheet(getContext());
                bottomSheetContent.bind(manager, screen);

                BottomSheetDialog dialog = new BottomSheetDialog(getContext());
                dialog.setContentView(bottomSheetContent);
                // After setContentView the content's parent is the dialog's sheet container, which
                // carries the BottomSheetBehavior that from() looks up.
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) bottomSheetContent.getParent());
                // Measure the content so the sheet opens at its full height
                bottomSheetContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                behavior.setPeekHeight(bottomSheetContent.getMeasuredHeight());
                dialog.show();

                //Let the state listener dismiss the dialog when the map pauses
                if (stateListener != null) {
                    // Only the most recently opened dialog is remembered, and each click replaces
                    // it.
                    stateListener.setBottomSheet(dialog);
                }
            }
        }
    }

    /**
     * Static and holding only weak references, so neither the screen nor an open dialog is kept
     * alive by the listener itself.
     */
    private static class MapStateListener implements MapDataListener {
        private final WeakReference<BasicMapScreen> screenRef;
        private WeakReference<BottomSheetDialog> sheetRef;

        MapStateListener(BasicMapScreen screen) {
            this.screenRef = new WeakReference<>(screen);
        }

        void setBottomSheet(BottomSheetDialog bottomSheetDialog) {
            this.sheetRef = new WeakReference<>(bottomSheetDialog);
        }

        @Override
        public void onMapDataChanged(MapLifecycle mapData) {
            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            if (screen != null) {
                // Pause removes the tile source layers and closes the sheet; any event other than
                // PAUSE or RESUME is ignored.
                if (mapData.getEvent() == MapLifecycle.Event.PAUSE) {
                    // There may be no tile source, so the layer calls are guarded.
                    if (screen.getMapDataProvider().getTileSource() != null)
                        screen.getMapDataProvider().getTileSource().removeLayers();

                    BottomSheetDialog sheet = sheetRef != null ? sheetRef.get() : null;
                    if (sheet != null) {
                        sheet.dismiss();
                    }
                } else if (mapData.getEvent() == MapLifecycle.Event.RESUME) {
                    if (screen.getMapDataProvider().getTileSource() != null)
                        screen.getMapDataProvider().getTileSource().addLayers();
                }
            }
        }
    }
}
