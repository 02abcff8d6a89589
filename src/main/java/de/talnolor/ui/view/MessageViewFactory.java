package de.talnolor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.impl.CombinedMessage;
import de.talnolor.app.config.messages.MessageTag;
import de.talnolor.description.DescriptionFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Creates a basic RT-Message view based on the information from a single message.
 * The MessageTag given to the buildView() method is used to decide which view is created.
 * Each view is colored according to the message's level and shows the message's icon.
 */
public class MessageViewFactory {

    /**
     * Creates a MessageViewFactory
     *
     * @param context  the context used to retrieve additional data.
     * @param showMore whether to create a view with the more icon, which might not be
     *                 visible, depending on the implementation of the created items.
     */
    public MessageViewFactory(Context context, boolean showMore) {
        this.context = context;
        this.showMoreIcon = showMore;
    }

    protected boolean showMoreIcon;
    protected Context context;

    /**
     * Creates a basic view for a given message, depending on the format defined by the
     * {@link MessageTag} delivered for this message.
     *
     * @param message the message used to retrieve the information for the created view.
     * @param tag     a messageTag, containing the information which format this view
     *                shall have.
     * @return the newly created View, tagged with the message and the tag, or null if the message is null.
     */
    public View buildView(Message message, MessageTag tag) {
        // A null message gives a null view, so callers must handle null.
        if (message == null) {
            return null;
        }
        View returnView;
        switch (tag.getFormat()) {
            // An unknown format falls through to the SHORT view, so every switch path assigns
            // returnView.
            default:
            case SHORT:
                returnView = createDefaultView(message);
                break;
            case ICON:
                returnView = createIconView(message);
                break;
            case LONG:
                returnView = createLongView(message);
                break;
            case TITLE:
                returnView = createTitleView(message);
                break;
            case COMBINED:
                returnView = createCombinedView(message);
                break;
            case ATTRIBUTE:
                returnView = createAttributeView(message);
                break;
            case ATTRIBUTE_COMBINED:
                returnView = createAttributeCombinedView(message);
                break;
            case TEXT_ICON:
                returnView = createTextIconView(message);
                break;
        }
        // Both tags are stored so click handlers can recover the message and the format from the
        // view.
        returnView.setTag(R.id.tag_tagged_message, message);
        returnView.setTag(R.id.tag_tagged_tag, tag);
        return returnView;
    }

    /**
     * Creates a ViewGroup with LONG views for every message contained in the given
     * message if it is a CombinedMessage, otherwise a single LONG view for the message.
     */
    public View createMessageView(Message message) {
        if (message == null) {
            return null;
        }
        if (message instanceof CombinedMessage) {
            return createExpandedCombinedView((CombinedMessage) message);
        }
        // The empty tag name only carries the LONG format into buildView.
        return buildView(message, new MessageTag("", MessageTag.TagFormat.LONG));
    }

    /**
     * Creates a TEXT_ICON view for a given message, using the inverse layout.
     * The view is clickable if the message has an attribute.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createTextIconView(final Message message) {
        View iconizedMessage = inflateInverseLayout();

        final String shortText = TextFormatter.getPrimaryName(message);
        setDescription(iconizedMessage, message.getStyle(), TextFormatter.getFullNameWithPrimary(message), false);
        setTextColor(iconizedMessage, message.getLevel())
                .setHeadText(iconizedMessage, TextFormatter.getValueOrDefault(message, message.getSource()))
                .setLeadText(iconizedMessage, null)
                .setText(iconizedMessage, shortText)
                .setIcon(iconizedMessage, message);

        // Only messages with an attribute become clickable; the others keep the layout default.
        if (message.getAttribute() != null) {
            iconizedMessage.setClickable(true);
        }

        return iconizedMessage;
    }

    /**
     * Creates an ICON view for a given message.
     * The resulting view shows the message's icon.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createIconView(Message message) {
        View iconizedMessage = LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_iconized_message, null);
        setDescription(iconizedMessage, message.getStyle(), TextFormatter.getPrimaryName(message), false);
        setIcon(iconizedMessage, message);
        return iconizedMessage;
    }

    /**
     * Sets the content description of the view, if a text is given.
     */
    private void setDescription(View view, TalnolorDataTypes.MessageStyleType style, String text, boolean showMore) {
        if (text == null) {
            return;
        }
        view.setContentDescription(DescriptionFormatter.getMessageDescription(context, style, text, showMore));
    }

    /**
     * Creates a TITLE view for a given message.
     * The title view shows only the message's source as head line and the message's icon.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createTitleView(Message message) {
        View titleView = inflateRtMessageLayout();

        setDescription(titleView, message.getStyle(), message.getSource(), false);
        setTextColor(titleView, message.getLevel())
                .setText(titleView, null)
                .setIcon(titleView, message);
        setHeadText(titleView, TextFormatter.getValueOrDefault(message, message.getSource())).setLeadText(titleView,
                null);
        return titleView;
    }

    /**
     * Creates a DEFAULT view for a given message.
     * This view shows the message's lead text, limited to a configured number of lines,
     * headed by another line which contains the message's source.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createDefaultView(Message message) {
        View defaultView = inflateRtMessageLayout();
        TextView tvLead = defaultView.findViewById(R.id.text_rt_message_lead);
        // Setting both maxLines and lines keeps the lead text at a fixed height, padding shorter
        // texts to the configured line count.
        int maxLines = context.getResources().getInteger(R.integer.haf_message_max_lines);
        tvLead.setMaxLines(maxLines);
        tvLead.setLines(maxLines);
        tvLead.setEllipsize(TextUtils.TruncateAt.END);
        // Lines wrap so the lead text fills the configured lines before the end ellipsis applies.
        tvLead.setHorizontallyScrolling(false);

        final String lead = TextFormatter.getSecondaryName(message);
        setDescription(defaultView, message.getStyle(), TextFormatter.getFullNameWithSecondary(message), showMoreIcon);
        setTextColor(defaultView, message.getLevel())
                .setHeadText(defaultView, TextFormatter.getValueOrDefault(message, message.getSource()))
                .setLeadText(defaultView, lead)
                .setText(defaultView, null)
                .setIcon(defaultView, message)
                .setMoreVisible(defaultView, true);
        return defaultView;
    }

    /**
     * Creates a LONG view for a given message.
     * The long view shows the message's source as head line and the message's text below it.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createLongView(Message message) {
        View longView = inflateRtMessageLayout();
        String contentText = TextFormatter.getPrimaryName(message);
        setDescription(longView, message.getStyle(), TextFormatter.getFullNameWithPrimary(message), false);
        setTextColor(longView, message.getLevel())
                .setHeadText(longView, TextFormatter.getValueOrDefault(message, message.getSource()))
                .setLeadText(longView, null)
                .setText(longView, contentText)
                .setIcon(longView, message);
        return longView;
    }

    /**
     * Creates a COMBINED view for a given message.
     * If the message is an instance of {@link CombinedMessage}, this view provides a short
     * summary stating the number of contained messages.
     * Otherwise the resulting view is a DEFAULT view generated by
     * {@link MessageViewFactory#createDefaultView(Message)}.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createCombinedView(Message message) {
        if (message instanceof CombinedMessage) {
            CombinedMessage combinedMessage = (CombinedMessage) message;
            View combinedView = inflateRtMessageLayout();

            // The count is given twice: once to choose the plural form and once as the format
            // argument.
            combinedView.setContentDescription(context.getResources()
                    .getQuantityString(R.plurals.haf_descr_messaging_combined, combinedMessage.messageCount(),
                            combinedMessage.messageCount()));

            String messageCombine = context.getResources()
                    .getQuantityString(R.plurals.haf_plural_message_combine, combinedMessage.messageCount(),
                            combinedMessage.messageCount());

            // The head text is hidden so that the combined summary shows only the count line.
            setTextColor(combinedView, combinedMessage.getLevel()).setHeadText(combinedView, (String) null)
                    .setLeadText(combinedView, messageCombine).setText(combinedView, null).setIcon(combinedView,
                            combinedMessage)
                    .setMoreVisible(combinedView, true);
            return combinedView;
        }
        return createDefaultView(message);
    }

    /**
     * creates an expanded combined message for the given {@link CombinedMessage}
     *
     * @param message the message to unpack and display
     * @return the freshly generated unpacked ViewGroup with all contained messages as LONG views.
     */
    protected View createExpandedCombinedView(CombinedMessage message) {
        // The ScrollView is passed only to get layout parameters; attachToRoot is false, so the
        // container is not added to it.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context)
                .inflate(de.talnolor.android.R.layout.haf_view_expanded_combined, new ScrollView(context), false);
        for (int i = 0; i < message.messageCount(); i++) {
            container.addView(createLongView(message.getMessage(i)));
        }
        return container;
    }

    /**
     * Creates an ATTRIBUTE view for a given message.
     * The resulting view displays the message text and the message's icon.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createAttributeView(Message message) {
        View attributeView = inflateAttributeLayout();

        String shownText = TextFormatter.getPrimaryName(message);
        setDescription(attributeView, message.getStyle(), shownText, false);
        setTextColor(attributeView, message.getLevel()).setText(attributeView, shownText).setIcon(attributeView,
                message);
        return attributeView;
    }

    /**
     * Creates an ATTRIBUTE_COMBINED view for a given message.
     * If the message is an instance of {@link CombinedMessage} this view shows a generic
     * combined attribute text instead of the message's texts, together with the more icon.
     * Otherwise an ATTRIBUTE view is being build.
     *
     * @param message the message to create the view for
     * @return the freshly created view
     */
    protected View createAttributeCombinedView(Message message) {
        if (message instanceof CombinedMessage) {
            CombinedMessage combinedMessage = (CombinedMessage) message;
            View attributeComb = inflateAttributeLayout();

            String messageCombine = context.getResources().getString(R.string.haf_attribute_combine);
            attributeComb.setContentDescription(messageCombine);
            setTextColor(attributeComb, combinedMessage.getLevel()).setText(attributeComb, messageCombine)
                    .setIcon(attributeComb, combinedMessage).setMoreVisible(attributeComb, true);
            return attributeComb;
        }
        return createAttributeView(message);
    }

    protected View inflateRtMessageLayout() {
        return LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_rt_message, null);
    }

    protected View inflateAttributeLayout() {
        return LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_tagged_attribute, null);
    }

    protected View inflateInverseLayout() {
        return LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_message_inverse, null);
    }

    /**
     * Sets the head line inside a rt message view.
     */
    protected MessageViewFactory setHeadText(View root, String provider) {
        TextView tvHead = root.findViewById(R.id.text_rt_message_head);
        if (provider != null) {
            ViewHelper.setHtmlText(tvHead, provider);
            tvHead.setVisibility(View.VISIBLE);
        } else {
            tvHead.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the lead text of this view's items.
     */
    protected MessageViewFactory setLeadText(View root, String lead) {
        TextView tvLead = root.findViewById(R.id.text_rt_message_lead);
        if (lead != null) {
            ViewHelper.setHtmlText(tvLead, lead);
            tvLead.setVisibility(View.VISIBLE);
        } else {
            tvLead.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the text, which is displayed inside this view's items.
     */
    protected MessageViewFactory setText(View root, String text) {
        TextView tvText = root.findViewById(R.id.text_rt_message_text);
        if (text != null) {
            ViewHelper.setHtmlText(tvText, text);
            tvText.setVisibility(View.VISIBLE);
        } else {
            tvText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the icon, which is displayed inside this view's items.
     */
    protected MessageViewFactory setIcon(View root, Message message) {
        ImageView ivIcon = root.findViewById(R.id.image_rt_message_icon);
        // A message whose text is exactly "empty" gets no icon.
        if ("empty".equals(message.getText())) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setImageDrawable(DrawableUtils.getMessageIcon(context, message));
            ivIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Sets the text color of this view's items.
     */
    protected MessageViewFactory setTextColor(View root, int color) {
        // A level of 0 falls back to the default message text color; any other value is used as
        // the color itself.
        if (color == 0) {
            color = ContextCompat.getColor(context, R.color.haf_message_text);
        }
        TextView tvHead = root.findViewById(R.id.text_rt_message_head);
        TextView tvLead = root.findViewById(R.id.text_rt_message_lead);
        TextView tvText = root.findViewById(R.id.text_rt_message_text);
        // The attribute and inverse layouts may lack some of these text views, so each one is null
        // checked.
        if (tvHead != null) {
            tvHead.setTextColor(color);
        }
        if (tvLead != null) {
            tvLead.setTextColor(color);
        }
        if (tvText != null) {
            tvText.setTextColor(color);
        }
        return this;
    }

    /**
     * Sets whether the more icon is visible.
     */
    protected MessageViewFactory setMoreVisible(View root, boolean visible) {
        // Without showMoreIcon this does nothing, and passing false does not remove a clickable
        // background set earlier.
        if (showMoreIcon) {
            if (visible) {
                ViewHelper.applyClickableBackground(root);
            }
            View coreMoreIcon = root.findViewById(R.id.image_rt_message_more);
            if (coreMoreIcon != null) {
                coreMoreIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }


}
