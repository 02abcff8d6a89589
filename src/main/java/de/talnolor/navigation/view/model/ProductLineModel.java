/*
 * Observable binding model for one ride section and its product presentation. setSection stores
 * the section, builds a ProductPresentation for it and notifies all bindings. The getters then
 * derive the icon, destination text and a tinted background color from those two values, and
 * subclasses build further text on top of them.
 */
package de.talnolor.navigation.view.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.ui.span.DrawableSpan;
import de.talnolor.utils.ProductPresentation;

public class ProductLineModel extends BaseObservable {
    private final Context context;
    private MultiConnection section;
    private ProductPresentation productResourceProvider;

    public ProductLineModel(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public void setSection(MultiConnection section) {
        // Sections are compared by identity, so setting the same instance again does nothing. Null
        // clears the presentation too, and any change notifies all bindings.
        if (this.section != section) {
            this.section = section;
            this.productResourceProvider = section != null ? new ProductPresentation(context, (ConSection) section) : null;
            notifyChange();
        }
    }

    protected MultiConnection getSection() {
        return section;
    }

    @Bindable
    public LocationInfo getProduct() {
        return section;
    }

    public CharSequence getProductLinePrefixText() {
        return context.getText(R.string.haf_home_module_dashboard_with);
    }

    @Bindable
    public boolean isProductLineVisible() {
        // Visible only when there is a section whose signature has a non-empty getStopFrom text.
        return section != null && !TextUtils.isEmpty(section.getSignature().getStopFrom());
    }

    @Bindable
    public ProductPresentation getProductResourceProvider(){
        return productResourceProvider;
    }

    @Bindable
    public Drawable getProductIcon() {
        return productResourceProvider != null ? productResourceProvider.icon() : null;
    }

    @Bindable
    public CharSequence getDestinationText() {
        // Builds an arrow string rendered as the direction drawable, then a non-breaking space,
        // then the direction; returns null when there is no direction.
        if (section != null && !TextUtils.isEmpty(section.getDirection())) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(context.getString(de.talnolor.android.R.string.haf_descr_arrow_right),
                    new DrawableSpan(context, de.talnolor.android.R.drawable.haf_ic_direction_to),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            text.append("\u00a0");
            text.append(section.getDirection());
            return text;
        } else {
            return null;
        }
    }

    @Bindable
    public int getSegmentBackgroundColor() {
        // ANDing with 0x35FFFFFF keeps the RGB bits and limits alpha to the bits of 0x35, so
        // opaque 0xFF336699 becomes the translucent 0x35336699. Without a provider the color is 0.
        return getProductResourceProvider() != null ? getProductResourceProvider().getColor()  & 0x35FFFFFF: 0;
    }

}
