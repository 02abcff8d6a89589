package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Overlay layout drawn over a map screen, which reports how much room it needs at the bottom and
 * follows the map mode.
 */
public abstract class BasicMapContent extends RelativeLayout {

    public BasicMapContent(Context context) {
        super(context);
    }

    public BasicMapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicMapContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Get the bottom offset in pixels needed by this content
     * @return	the needed bottom-offset in pixels
     */
    public abstract int getBottomOffset();

    /**
     * Bind the screen, mapmodemanager and mapconfig to this content
     */
    public abstract void bind(BasicMapScreen screen, MapModeManager manager, MapConfig config);

    /**
     * Returns the container-view
     */
    public abstract RelativeLayout getContainer();

    /**
     * Set the current map mode.
     * Based on this, subviews can change their visibility
     * @param mode
     */
    public void setMode(String mode) {}

    /**
     * Called if the content should show.
     */
	public void onShow() {}

    /**
     * Called if the content should hide.
     */
	public void onHide() {}

}
