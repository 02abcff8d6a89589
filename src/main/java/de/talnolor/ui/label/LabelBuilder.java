/*
 * Base for product label builders, which compose a SpannableStringBuilder from the product's text,
 * an optional direction arrow and a destination. Subclasses decide the order in build, whether
 * text is bold and what the destination is. create always returns the default builder.
 */
package de.talnolor.ui.label;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import de.talnolor.android.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.ui.span.BadgeSpan;
import de.talnolor.ui.span.DrawableSpan;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;

public abstract class LabelBuilder {

    protected final Context context;
    protected final ConSection product;

    private final ProductPresentation formatter;

    protected LabelBuilder(Context context, ConSection product) {
        this.context = context;
        this.product = product;
        formatter = new ProductPresentation(context, product);
    }

    public abstract CharSequence build();

    protected abstract boolean isBold();

    public void appendLabel(SpannableStringBuilder builder) {
        String text;
        // Location products show the departure stop from their signature; all others use the event
        // description.
        if (product instanceof LocationInfo) {
            text = ((LocationInfo) product).getSignature().getStopFrom();
        } else {
            text = DisplayFormatter.getEventDescription(context, product);
        }

        // Only MultiConnection products get a badge span drawn with the line's color, width, dash
        // style and name. Exclusive-exclusive flags keep text appended later outside the badge.
        if (product instanceof MultiConnection) {
            builder.append(text, new BadgeSpan(context, formatter.getColor(), formatter.getLineWidth(), formatter.getDashStyle(), formatter.getName(), isBold()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(text);
        }
    }

    protected abstract boolean hasDestination();

    protected abstract CharSequence getDestinationText();

    protected void appendArrow(SpannableStringBuilder builder) {
        // The arrow string is appended with a drawable span covering it.
        builder.append(context.getString(R.string.haf_descr_arrow_right), new DrawableSpan(context, R.drawable.haf_ic_direction_to), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void appendDestination(SpannableStringBuilder builder) {
        builder.append(getDestinationText());
    }

    public static LabelBuilder create(Context context, ConSection connection) {
        return new DefaultLabelBuilder(context, connection);
    }
}
