/*
 * Builds the default product label: the styled label text, then a space. Only when the product is
 * a MultiConnection with a non-empty direction name does it add an arrow, a non-breaking space and
 * that direction.
 */
package de.talnolor.ui.label;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.MultiConnection;
import de.talnolor.utils.DisplayFormatter;

public class DefaultLabelBuilder extends LabelBuilder {

    public DefaultLabelBuilder(Context context, ConSection product) {
        super(context, product);
    }

    @Override
    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendLabel(builder);

        int len = builder.length();
        if (builder.length() != len)
            builder.insert(len, "\u00a0"); // insert non-breaking space

        builder.append(" ");
        // Example: label "S1" with direction "Airport" gives "S1 ", then the arrow, a non-breaking
        // space and "Airport", so the arrow stays on one line with the destination.
        if (hasDestination()) {
            appendArrow(builder);

            //send another NBSP;
            builder.append("\u00a0");

            appendDestination(builder);
        }

        return builder;
    }

    @Override
    protected boolean isBold() {
        // Badge text is not bold unless the config key is set to true.
        return AppConfig.getInstance().getBoolean("PRODUCT_SIGNETS_BOLD_TEXT", false);
    }

    @Override
    protected boolean hasDestination() {
        CharSequence text = getDestinationText();
        return !TextUtils.isEmpty(text);
    }

    @Override
    protected CharSequence getDestinationText() {
        if (product instanceof MultiConnection) {
            return DisplayFormatter.getDirectionName((MultiConnection) product);
        }
        return "";
    }
}
