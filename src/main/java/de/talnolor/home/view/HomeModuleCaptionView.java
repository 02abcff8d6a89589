/*
 * Horizontal caption row for a home module, built from an inflated layout holding a text view and
 * an image. The image stays visible only when the app option HOME_MODULE_CAPTION_SHOW_IMAGE is
 * true, or when the view is drawn in a layout editor. setCaptionText is the only way to change the
 * text after setup.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;

public class HomeModuleCaptionView extends LinearLayout {

    TextView captionText;

    public HomeModuleCaptionView(Context context) {
        super(context);
        initViews();
    }

    public HomeModuleCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeModuleCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * init caption view.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_home_module_caption, this, true);

        captionText = findViewById(de.talnolor.common.R.id.home_module_caption_text);

        ImageView captionImage = findViewById(de.talnolor.common.R.id.home_module_caption_image);
        if (captionImage != null) {
            // isInEditMode is checked first so that AppConfig is not read while a layout editor
            // renders the view; in that mode the image stays visible.
            if (!isInEditMode() && !AppConfig.getInstance().getBooleanOption("HOME_MODULE_CAPTION_SHOW_IMAGE", false)) {
                captionImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets caption text.
     *
     * @param text Caption text.
     */
    public void setCaptionText(CharSequence text) {
        // A null text, or a layout without the text view, leaves the current caption unchanged.
        if (captionText != null && text != null) {
            captionText.setText(text);
        }
    }
}
