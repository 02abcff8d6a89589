package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.talnolor.app.config.messages.MessageContainer;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.description.DescriptionFormatter;
import de.talnolor.ui.span.DrawableSpan;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.TextFormatter;

/**
 * An adapter to display a list of connection messages in an connection detail.
 */
public class ConnectionSummaryAdapter<T extends ItemList> extends AbstractIconProvider<T> {

    private SpannableStringBuilder summaryText;
    private SpannableStringBuilder detailsText;

    /**
     * Creates a new instance of ConnectionSummaryAdapter.
     *
     * @param context       the context of operation
     * @param messageHolder the message holder to retrieve messages
     */
    public ConnectionSummaryAdapter(Context context, MessageContainer messageHolder, T messageList) {
        super(context, messageHolder, messageList);

        buildText();
    }

    /**
     * Loads the messages and builds the summary
     */
    private void buildText() {
        // Both builders are rebuilt from scratch, so calling this again does not append to old
        // text.
        summaryText = new SpannableStringBuilder();
        detailsText = new SpannableStringBuilder();

        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i);
            // Each message adds a space and then a single space carrying its icon span, so icons
            // are separated by blanks.
            summaryText.append(" ");
            summaryText.append(" ", new DrawableSpan(context, DrawableUtils.getMessageIconRes(context, message)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharSequence description = DescriptionFormatter.getMessageDescription(context, message.getStyle(),
                    TextFormatter.getPrimaryName(message), false);
            // Messages with an empty description add an icon but no details entry; each kept
            // description ends with a semicolon.
            if (!TextUtils.isEmpty(description)) {
                detailsText.append(description);
                detailsText.append(";");
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return summaryText;
    }

    @Override
    public CharSequence getSubtitle() {
        return detailsText;
    }

}
