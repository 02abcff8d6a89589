/*
 * Opens a single-choice dialog of the configured map modes and passes the pick to the
 * MapModeManager. bind has to supply the mode manager, mode list and map controller before the
 * button is attached, since attaching posts ModeImageButtonRefresher, which reads them to apply
 * the controller's current mode or else the first one. The button also listens to the screen's map
 * lifecycle to remove tile source layers on pause and add them back on resume.
 */
package de.talnolor.maps.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import de.talnolor.common.R;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.screen.BasicMapScreen;

public class ModeImageButton extends AppCompatImageButton {

    /**
     * Package visible so ModeSelectionListener can reach it.
     */
    MapModeManager modeManager;
    MapConfig modes;
    private MapSettings mapController;

    public ModeImageButton(Context context) {
        super(context);
        initClickListener();
    }

    public ModeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public ModeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(new ModeImageButtonClickListener());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the refresh runs on the UI thread after the attach pass has finished.
        post(new ModeImageButtonRefresher(this));
    }

    public void bind(BasicMapScreen screen, MapModeManager modeManager, MapConfig modes, MapSettings mapController) {
        screen.addMapDataListener(new ModeImageButtonMapEventListener());
        this.modeManager = modeManager;
        this.modes = modes;
        this.mapController = mapController;
    }

    final void refreshMode() {
        // With a single mode there is nothing to choose, so the button is hidden, yet a mode is
        // still applied below.
        if (modes.getModes().size() < 2) {
            setVisibility(GONE);
        }

        if (mapController.getMapMode() != null) {
            modeManager.setMapMode(mapController.getMapMode());
        } else {
            modeManager.setMapMode(modes.getModes().get(0));
        }
    }

    private String getModeName(MapMode mode) {
        // The name key is looked up as a string resource; if none exists, the raw key is shown.
        int key = getContext().getResources().getIdentifier(mode.getNameKey(), "string", getContext().getApplicationInfo().packageName);
        if (key != 0) {
            return getContext().getResources().getString(key);
        }
        return mode.getNameKey();
    }

    private void showModeDialog() {
        String[] modesArray = new String[modes.getModes().size()];

        for (int i = 0; i < modesArray.length; i++) {
            modesArray[i] = getModeName(modes.getModes().get(i));
        }

        // indexOf returns -1 when the current mode is not in the list, which leaves no item
        // preselected.
        new AlertDialog.Builder(getContext()).setTitle(R.string.haf_map_mode_selector)
                .setSingleChoiceItems(modesArray, modes.getModes().indexOf(mapController.getMapMode()), new ModeSelectionListener(this)).create().show();
    }

    private class ModeImageButtonMapEventListener implements MapDataListener {

        @Override
        public void onMapDataChanged(MapLifecycle data) {
            if (data.getEvent() == MapLifecycle.Event.PAUSE && mapController.getTileSource() != null) {
                mapController.getTileSource().removeLayers();
            } else if (data.getEvent() == MapLifecycle.Event.RESUME && mapController.getTileSource() != null) {
                mapController.getTileSource().addLayers();
            }

        }

    }

    private class ModeImageButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            showModeDialog();
        }
    }
}
