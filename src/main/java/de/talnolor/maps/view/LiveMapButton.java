/*
 * Image button that switches location tracking on the bound screen and shows whether it is on. Its
 * visibility follows observeOffline and its icon follows isLocationActive. Nothing changes until
 * bind has supplied a screen. The state is refreshed on attach and after every click.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import de.talnolor.android.R;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.screen.BasicMapScreen;

import java.lang.ref.WeakReference;

public class LiveMapButton extends AppCompatImageButton {

    /**
     * Weak, so the button does not keep the screen alive.
     */
    private WeakReference<BasicMapScreen> screenRef;
    private MapConfig mapData;

    public LiveMapButton(Context context) {
        super(context);
        setupClickListener();
    }

    public LiveMapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public LiveMapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new LiveMapClickListener());
    }

    public void bind(BasicMapScreen mapScreen, MapConfig mapData) {
        this.screenRef = new WeakReference<>(mapScreen);
        this.mapData = mapData;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshState();
    }

    /**
     * Returns early before bind or once the screen is gone, which leaves both visibility and icon
     * as they were.
     */
    public void refreshState() {
        BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
        if (screen == null) {
            return;
        }
        boolean isOffline = screen.observeOffline();
        // The icon is only updated while the button is going to be visible.
        if (isOffline) {
            if (screen != null && screen.isLocationActive()) {
                setImageResource(R.drawable.haf_ic_livemap_active);
            } else {
                setImageResource(R.drawable.haf_ic_livemap_inactive);
            }
        }
        setVisibility(isOffline ? View.VISIBLE : View.GONE);
    }

    private class LiveMapClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            if (screen != null) {
                // Flips tracking; for example, active tracking becomes setLocationTracking(false),
                // and the refresh then shows the inactive icon.
                screen.setLocationTracking(!screen.isLocationActive());
            }
            // Runs even without a screen, in which case it returns at once.
            refreshState();
        }
    }
}
