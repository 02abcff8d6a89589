/*
 * Declares an abstract View subclass whose three constructors only pass their arguments to the
 * matching View constructors, adding no state or behaviour.
 */
package de.talnolor.maps.flyout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class MapFlyout extends View {
    public MapFlyout(Context context) {
        super(context);
    }

    public MapFlyout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapFlyout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
