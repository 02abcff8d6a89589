package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The header section of a map screen: inflated into the screen's header stub, or handed in by the
 * screen's builder and put in the stub's place.
 */
public class BasicMapHeaderView extends RelativeLayout {

    public BasicMapHeaderView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the view be inflated from an XML layout.
     */
    public BasicMapHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
