/*
 * A vertical line-status row that inflates its own layout, looks up its child views and renders a
 * HimMessage through LineStatusUpdater. A styleable boolean (default true) sets collapsed, which
 * makes the product image INVISIBLE and shows the bottom divider only when dividers are enabled in
 * resources. Rendering is triggered by setProduct and again on attach to a window; each trigger
 * hands a new LineStatusUpdater to AppUtils.runOnUiThread, which reads the package-private fields
 * directly. The has and get helpers derive the two badges from the product's position.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

public class LineStatusLineView extends LinearLayout {

    /**
     * Package-private so LineStatusUpdater can write to these views; each may be null if the
     * layout lacks its id.
     */
    TextView percentageView;
    TextView himCountView;
    ProductSignetView signetView;
    ImageView productImageView;
    private ImageView nextIconView;
    HimMessage product;
    boolean collapsed = true;

    public LineStatusLineView(Context context) {
        super(context);
        initView(context, null);
    }

    public LineStatusLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public LineStatusLineView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.haf_view_line_status_line, this, true);
        if (attributeSet != null) {
            // Only index 0 of the styleable is read, defaulting to collapsed; recycling in finally
            // releases the TypedArray even if reading throws.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, de.talnolor.common.R.styleable.LineStatusLineView, 0, 0);
            try {
                collapsed = typedArray.getBoolean(0, true);
            } finally {
                typedArray.recycle();
            }
        }

        signetView = findViewById(de.talnolor.common.R.id.text_line_status_name);
        percentageView = findViewById(de.talnolor.common.R.id.text_line_status_percentage);
        himCountView = findViewById(de.talnolor.common.R.id.text_line_status_himcount);
        nextIconView = findViewById(de.talnolor.common.R.id.image_line_next);
        productImageView = findViewById(de.talnolor.common.R.id.image_location_product);
        if (productImageView != null) {
            productImageView.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
        }

        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.divider_bottom), collapsed && context.getResources().getBoolean(de.talnolor.common.R.bool.haf_dividers_enabled));
    }

    private void refresh() {
        // Without a product there is nothing to draw; a view attached before setProduct renders on
        // the later call.
        if (product == null) {
            return;
        }

        AppUtils.runOnUiThread(new LineStatusUpdater(this));
    }

    @Override
    protected void onAttachedToWindow() {
        refresh();
        super.onAttachedToWindow();
    }

    /**
     * Callers need a non-null product; the updater is only posted after refresh saw one. True only
     * when the position, its from-stop and a non-empty from-name are all present.
     */
    final boolean hasHimInfo() {
        return product.getPosition() != null &&
                product.getPosition().getFromStop() != null &&
                product.getPosition().getFromName() != null &&
                !product.getPosition().getFromName().isEmpty();
    }

    final boolean hasPercentage() {
        return product.getPosition() != null &&
                product.getPosition().getToStop() != null &&
                product.getPosition().getToName() != null &&
                !product.getPosition().getToName().isEmpty();
    }

    /**
     * Falls back to the unknown-percentage string only when there is no position or no to-name; an
     * empty to-name is returned as is, though hasPercentage rejects it first.
     */
    final String getPercentageText() {
        String text = getContext().getString(de.talnolor.common.R.string.haf_location_line_percentage_unknown);
        if (product.getPosition() != null && product.getPosition().getToName() != null) {
            text = product.getPosition().getToName();
        }
        return text;
    }

    /**
     * The to-stop's removed count is used directly as the color int; with no position or to-stop
     * the unknown-percentage color resource is returned.
     */
    final int getPercentageBackgroundColor() {
        int color = ContextCompat.getColor(getContext(), de.talnolor.common.R.color.haf_line_status_percentage_unknown);
        if (product.getPosition() != null && product.getPosition().getToStop() != null) {
            color = product.getPosition().getToStop().getRemovedCount();
        }
        return color;
    }

    final int getPercentageTextColor() {
        int color = ContextCompat.getColor(getContext(), de.talnolor.common.R.color.haf_line_status_percentage_unknown);
        if (product.getPosition() != null && product.getPosition().getToStop() != null) {
            color = product.getPosition().getToStop().getAddedCount();
        }
        return color;
    }

    public void setProduct(HimMessage product) {
        this.product = product;
        refresh();
    }

    public void setNextIconVisibility(int newVisibility) {
        if (nextIconView != null) {
            nextIconView.setVisibility(newVisibility);
        }
    }
}
