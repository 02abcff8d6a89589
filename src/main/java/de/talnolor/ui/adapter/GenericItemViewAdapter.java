/*
 * Turns the message parts of an item list into one prebuilt view per part and serves those views
 * by position. onPartsChanged rebuilds the view list from parts. MessageViewFactory makes each
 * view from the message and the tag the label provider matches for it. getView and getDescription
 * then read that list.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.config.messages.MessageContainer;
import de.talnolor.app.config.messages.MessageTag;
import de.talnolor.app.config.messages.MessageTag.TagFormat;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.impl.CombinedMessage;
import de.talnolor.ui.view.MessageViewFactory;

import java.util.ArrayList;
import java.util.List;

public class GenericItemViewAdapter<T extends ItemList> extends ConnectionPartsAdapter<T> {
    /**
     * Whether built views may react to clicks; fixed at construction and also handed to
     * MessageViewFactory.
     */
    protected boolean clickEnabled = true;
    protected MessageContainer labelProvider;
    protected List<View> itemViews;

    public GenericItemViewAdapter(Context context, MessageContainer labelProvider, OverviewItemBuilder itemBuilder, T data, boolean clickEnabled) {
        super(context, data, itemBuilder);
        this.labelProvider = labelProvider;
        this.clickEnabled = clickEnabled;
        // Placed after the fields are assigned so that any rebuild of the parts sees the label
        // provider and click setting.
        reloadParts();
    }

    public GenericItemViewAdapter(Context context, MessageContainer labelProvider, T data) {
        // Defaults to an OverviewItemBuilder over the same label provider, with clicks enabled.
        this(context, labelProvider, new OverviewItemBuilder(context, labelProvider), data, true);
    }

    public GenericItemViewAdapter(Context context, MessageContainer labelProvider, T data, boolean clickEnabled) {
        this(context, labelProvider, new OverviewItemBuilder(context, labelProvider), data, clickEnabled);
    }

    @Override
    protected void onPartsChanged() {
        if (this.itemViews != null) {
            this.itemViews.clear();
        }
        // A fresh list is made on each rebuild; without a label provider or data it stays empty
        // and getView has nothing to return.
        this.itemViews = new ArrayList<>();
        if (labelProvider != null && data != null) {
            MessageViewFactory itemViewFactory = new MessageViewFactory(context, clickEnabled);

            for (int i = 0; i < parts.size(); i++) {
                Message mitem = parts.get(i);
                MessageTag itemTag = labelProvider.findMatchingTag(mitem);
                View itemView = itemViewFactory.buildView(mitem, itemTag);
                // A view is clickable only when clicks are enabled and the message is either a
                // CombinedMessage or has a SHORT tag. For example, a plain message with any other
                // tag format stays non-clickable.
                itemView.setClickable(clickEnabled && ((itemTag.getFormat() == TagFormat.SHORT) || mitem instanceof CombinedMessage));
                itemViews.add(itemView);
            }
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Returns the view built in onPartsChanged instead of creating one.
        return itemViews.get(position);
    }

    @Override
    public CharSequence getDescription() {
        // Joins the content descriptions of all views, one per line, and skips views that have
        // none; it stays empty when no views were built.
        SpannableStringBuilder description = new SpannableStringBuilder();
        if (itemViews != null) {
            for (View view : itemViews) {
                if (view.getContentDescription() != null) {
                    description.append(view.getContentDescription());
                    description.append('\n');
                }
            }

        }
        return description;
    }
}
