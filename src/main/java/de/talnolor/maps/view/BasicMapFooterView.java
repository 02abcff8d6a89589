package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The footer section of a map screen: inflated into the screen's footer stub, or handed in by the
 * screen's builder and put in the stub's place.
 */
public class BasicMapFooterView extends RelativeLayout {

    public BasicMapFooterView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the view be inflated from an XML layout.
     */
    public BasicMapFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
