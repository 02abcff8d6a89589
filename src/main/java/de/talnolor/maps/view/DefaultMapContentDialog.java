/*
 * Map content for the dialog variant, adding a mode button, a live map button and an augmented
 * reality button to the default buttons. Each constructor calls initButtons, which inflates this
 * variant's layout before the base class looks up its buttons. bind extends the base binding to
 * the extra buttons, and openLocationDialog opens the AR dialog once permissions are granted or
 * first requests them through the screen.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.permission.ActivityPermissionRationale;
import de.talnolor.app.permission.CompositePermissionSource;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.base.ARLauncher;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.screen.BasicMapScreen;

public class DefaultMapContentDialog extends DefaultMapContent {

    private ModeImageButton modeButton;
    private LiveMapButton liveMapButton;

    public DefaultMapContentDialog(Context context) {
        super(context);
        initButtons();
    }

    public DefaultMapContentDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public DefaultMapContentDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    @Override
    protected void initButtons() {
        // Inflation must come before super.initButtons, which searches this layout for the shared
        // buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_default_map_content_dialog, this, true);
        modeButton = (ModeImageButton) findViewById(de.talnolor.common.R.id.button_map_mode);
        liveMapButton = (LiveMapButton) findViewById(de.talnolor.common.R.id.button_map_live_map);

        super.initButtons();
    }

    @Override
    public void bind(BasicMapScreen screen, MapModeManager mapModeManager, MapConfig mapConfig) {
        super.bind(screen, mapModeManager, mapConfig);

        // Re-read from the weak reference just set by super.bind, so the extra buttons are bound
        // only while the screen is still reachable.
        screen = screenRef != null ? screenRef.get() : null;

        if (screen != null) {
            if (modeButton != null) {
                modeButton.bind(screen, mapModeManager, mapConfig, screen.getMapDataProvider());
            }
            if (liveMapButton != null) {
                liveMapButton.bind(screen, mapConfig);
            }
        }

        // The AR button is set up even when the screen is gone, since it depends only on the
        // config.
        updateArButton(mapConfig);
    }

    private void updateArButton(MapConfig mapConfig) {
        View arButton = findViewById(de.talnolor.common.R.id.button_map_augmented_reality);
        if (arButton != null) {
            if (mapConfig.isAugmentedRealityEnabled()) {
                arButton.setVisibility(VISIBLE);
                arButton.setOnClickListener(new ArButtonListener(this));
            } else {
                arButton.setVisibility(GONE);
            }
        }
    }

    final void openLocationDialog() {
        CompositePermissionSource permissionSource = new CompositePermissionSource(getContext());
        BasicMapScreen screen = screenRef != null ? screenRef.get() : null;

        // Without permissions, nothing happens if the screen is gone or its activity cannot host
        // permission requests.
        if (permissionSource.isGranted()) {
            ARLauncher.showDialog(getContext());
        } else if (screen != null && screen.getActivity() instanceof PermissionRequestHost) {
            // The requester shows a rationale in the screen's activity and reports its outcome to
            // a callback for this content.
            new PermissionRequester(screen, permissionSource, new ActivityPermissionRationale(screen.getActivity()), new LocationDialogCallback(this)).start();
        }
    }

}
