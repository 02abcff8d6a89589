/*
 * Turns the custom SIGNET and HIGHLIGHT elements into spans during a SpannableTagHandler parse. An
 * opening tag pushes the current text length, the tag name and the attributes onto three parallel
 * stacks. A closing SIGNET pops them and covers the text from that start offset to the current end
 * with a BadgeSpan, while a closing HIGHLIGHT only pops. The inHighlight flag, set by an opening
 * HIGHLIGHT, makes badges created inside it also carry the highlight's colors.
 */
package de.talnolor.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.ui.span.BadgeSpan;
import de.talnolor.ui.utils.ProductSignet;

import java.util.ArrayDeque;
import java.util.Locale;

import org.xml.sax.Attributes;

public class SignetSpanHandler implements SpannableTagHandler.ElementHandler {

    private Context context = null;

    /**
     * Colors persist across SIGNET elements on one handler: an element without a color attribute
     * keeps the value parsed for an earlier one, and 0 means no value was ever given.
     */
    private int bgColor = 0;
    private int fgColor = 0;
    private int borderColor = 0;
    private String bgResourceName;
    private ArrayDeque<Integer> startOffsets;
    private ArrayDeque<String> tagNames;
    private ArrayDeque<Attributes> tagAttributes;

    private boolean inHighlight;

    public SignetSpanHandler(Context context) {
        this.context = context;
        startOffsets = new ArrayDeque<>();
        tagNames = new ArrayDeque<>();
        tagAttributes = new ArrayDeque<>();
    }

    @Override
    public boolean handleElement(boolean opening, String tag, Editable output, Attributes attributes) {

        // Returning false for other tags lets SpannableTagHandler pass them to the normal HTML
        // handling. The check is case-sensitive.
        if (!TagBuilder.isCustomTag(tag)) {
            return false;
        }

        if (opening) {
            if (tag.compareToIgnoreCase("HIGHLIGHT") == 0) {
                this.inHighlight = true;
            }

            // The three stacks must grow and shrink together, because a closing tag pops each of
            // them by position rather than matching by name.
            startOffsets.addLast(output.length());
            tagNames.addLast(tag);
            tagAttributes.addLast(attributes);

        } else {
            // A closing tag with no pushed entry is ignored, yet the method still reports it as
            // handled.
            if (!this.tagNames.isEmpty()) {
                String tagName = tagNames.removeLast();
                switch (tagName) {
                    case "SIGNET":
                        // SIGNET pops its offset and attributes here; HIGHLIGHT pops its own
                        // when it closes.
                        output.setSpan(createSignetSpan(tagAttributes.removeLast()), startOffsets.removeLast(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "HIGHLIGHT":
                        inHighlight = false;
                        tagAttributes.removeLast();
                        startOffsets.removeLast();
                        break;
                }
            }
        }

        return true;
    }

    private ProductSignet.Highlight buildColorStyle(Attributes attributes) {
        String bgColor = null;
        String fgColor = null;

        if (attributes != null) {
            // Attribute names are looked up in lower case, and the values are parsed as decimal
            // integers.
            bgColor = attributes.getValue("BG_COLOR".toLowerCase(Locale.getDefault()));
            fgColor = attributes.getValue("FG_COLOR".toLowerCase(Locale.getDefault()));
        }

        return new ProductSignet.Highlight(this.context,
                Integer.valueOf(bgColor),
                Integer.valueOf(fgColor));
    }

    private ReplacementSpan createSignetSpan(Attributes attributes) {

        String borderColor = null;

        String bgColor = null;
        String fgColor = null;

        if (attributes != null) {
            bgColor = attributes.getValue("BG_COLOR".toLowerCase(Locale.getDefault()));
            fgColor = attributes.getValue("FG_COLOR".toLowerCase(Locale.getDefault()));
            borderColor = attributes.getValue("BORDER_COLOR".toLowerCase(Locale.getDefault()));

            bgResourceName = attributes.getValue("BG_RESOURCE".toLowerCase(Locale.getDefault()));
        }

        if (bgColor != null) {
            this.bgColor = Integer.valueOf(bgColor);
        }
        if (fgColor != null) {
            this.fgColor = Integer.valueOf(fgColor);
        }

        // A foreground of 0, whether parsed or never set, falls back to the signet text color
        // resource, and that color then carries over to later signets.
        if (this.fgColor == 0) {
            this.fgColor = ContextCompat.getColor(context, R.color.haf_product_signet_text);
        }

        if (borderColor != null) {
            this.borderColor = Integer.valueOf(borderColor);
        }

        ProductSignet.Config config = new ProductSignet.Config(this.context)
                .setColors(this.bgColor, this.fgColor, this.borderColor)
                .setDrawableName(bgResourceName)
                .setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.haf_product_signet_margin_top), context.getResources().getDimensionPixelSize(R.dimen.haf_product_signet_margin_right), 0);

        ProductSignet.Highlight highlightStyle = null;
        if (this.inHighlight) {
            // This reads the enclosing HIGHLIGHT's attributes, which sit just below on the stacks.
            highlightStyle = buildColorStyle(tagAttributes.peekLast());
        }

        return new BadgeSpan(this.context, config, highlightStyle);
    }
}
