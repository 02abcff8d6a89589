/*
 * Frame layout that inflates the loading overlay layout into itself in every constructor, so it
 * works when created from XML or from code; setText updates the message text view found inside it.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.talnolor.android.R;

public class LoadingOverlay extends FrameLayout {
    public LoadingOverlay(Context context) {
        super(context);

        inflateLayout();
    }

    public LoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public LoadingOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // attachToRoot true adds the inflated views as children of this overlay.
        mInflater.inflate(R.layout.haf_overlay_loading, this, true);
    }

    public void setText(String text) {
        TextView loadingText = findViewById(de.talnolor.common.R.id.overlay_loading_text);
        // If the layout has no such text view, the call does nothing.
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }
}
