/*
 * Wraps a SubscriptionEntryModel as a bindable list row for one subscription and adds an expanded
 * flag and click handling. Nearly every getter reads straight from the model, so all item-specific
 * text, images and flags live there. setItem swaps the model's item and fires change events so
 * bindings re-read. A row click toggles expansion and reports it to the expand listener, while
 * detail, edit, messages, alternatives and delete clicks pass the model's current item to the
 * action listener. Both listeners are optional and are set by package code after construction.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.ui.view.OnlineImageView;

public final class SubscriptionEntry<T> extends BaseObservable {

    /**
     * Sub-text style values; this class only passes getSubTextStyle through and never compares
     * against them.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_RSS = 1;
    private Context context;
    /**
     * Row-local UI state kept outside the model, so setItem does not reset it; every entry starts
     * collapsed.
     */
    private boolean expanded;
    private SubscriptionEntryModel<T> model;
    private ExpandListener expandListener;
    private ActionListener<T> actionListener;

    public SubscriptionEntry(Context context, SubscriptionEntryModel<T> model) {
        this.context = context;
        this.model = model;
    }

    /**
     * The model decides how the item is stored. Afterwards the four item-dependent properties are
     * notified so bound views refresh; expanded is left as it is.
     */
    public void setItem(T item) {
        model.setItem(item);
        notifyDisplayChanged();
    }

    /**
     * SubscriptionGroup uses this identity test to match incoming data to this row; the model
     * defines what counts as the same subscription.
     */
    public boolean containsData(T item) {
        return model.containsData(item);
    }

    // data binding property ids of the item-dependent values
    private void notifyDisplayChanged() {
        notifyPropertyChanged(36);
        notifyPropertyChanged(21);
        notifyPropertyChanged(57);
        notifyPropertyChanged(27);
    }

    public Drawable getImage() {
        return model.getImage();
    }

    public String getImageUrl() {
        return model.getImageUrl();
    }

    public OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener() {
        return model.getDownloadCompleteListener();
    }

    public String getDeparture() {
        return model.getDeparture();
    }

    public String getArrival() {
        return model.getArrival();
    }

    public int getMessageCount() {
        return model.getMessageCount();
    }

    @Bindable
    public String getSubText() {
        return model.getSubText();
    }

    public boolean getHasSubText() {
        // A null or zero-length sub text gives false; text made only of spaces still gives true,
        // because TextUtils.isEmpty does not trim.
        return !TextUtils.isEmpty(model.getSubText());
    }

    public int getSubTextStyle() {
        return model.getSubTextStyle();
    }

    public int getUnreadMessageCount() {
        return model.getUnreadMessageCount();
    }

    @Bindable
    public int getMessageIconResource() {
        return model.getMessageIconResource();
    }

    @Bindable
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Notifies even when the value is unchanged, so collapsing an already collapsed row still
     * fires a change.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // data binding property id of "expanded"
        notifyPropertyChanged(79);
    }

    public boolean isShowMessages() {
        return model.isShowMessages();
    }

    public boolean isShowDetails() {
        return model.isShowDetails();
    }

    public boolean isShowAlternatives() {
        return model.isShowAlternatives();
    }

    public boolean isDeleteAvailable() {
        return model.isDeleteAvailable();
    }

    @Bindable
    public boolean isShowMessageBadge() {
        return model.isShowMessageBadge();
    }

    /**
     * The flag is toggled first, so the listener gets the new value: clicking a collapsed row
     * reports true. The listener hears both expanding and collapsing.
     */
    public void onClick() {
        setExpanded(!expanded);
        if (expandListener != null) {
            expandListener.onExpandedChanged(this, expanded);
        }
    }

    public boolean isEditAvailable() {
        return model.isEditAvailable();
    }

    @Bindable
    public String getMessageConnectionDescription() {
        return model.getMessageConnectionDescription();
    }

    public void onDetailsClick() {
        // Each action handler sends model.getItem(), so after setItem the listener receives the
        // latest item; with no action listener set, the click is ignored.
        if (actionListener != null) {
            actionListener.onDetailsClick(model.getItem());
        }
    }

    public void onEditClick() {
        if (actionListener != null) {
            actionListener.onEditClick(model.getItem());
        }
    }

    public void onMessagesClick() {
        if (actionListener != null) {
            actionListener.onMessagesClick(model.getItem());
        }
    }

    public void onAlternativesClick() {
        if (actionListener != null) {
            actionListener.onAlternativesClick(model.getItem());
        }
    }

    public void onDeleteClick() {
        if (actionListener != null) {
            actionListener.onDeleteClick(model.getItem());
        }
    }

    /**
     * Package-visible; SubscriptionGroup.addEntry sets both listeners right after creating the
     * entry.
     */
    void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    void setActionListener(ActionListener<T> listener) {
        actionListener = listener;
    }

    public int getOptionDescriptionVisibility() {
        return model.getOptionDescriptionVisibility();
    }

    public CharSequence getOptionDescription() {
        return model.getOptionDescription();
    }

    public int getFlagDescriptionVisibility() {
        return model.getFlagDescriptionVisibility();
    }

    public CharSequence getFlagDescription() {
        return model.getFlagDescription();
    }

    /**
     * Receives row button clicks together with the row's current item.
     */
    public interface ActionListener<T> {
        void onDetailsClick(T item);

        void onMessagesClick(T item);

        void onEditClick(T item);

        void onAlternativesClick(T item);

        void onDeleteClick(T item);
    }

    /**
     * Told after every expand or collapse of a row, with the new state.
     */
    public interface ExpandListener {

        void onExpandedChanged(SubscriptionEntry entry, boolean expanded);
    }

    /**
     * Supplies all per-item display data for one row. containsData must accept the item the model
     * was built with or last given, otherwise SubscriptionGroup cannot find the row again and
     * appends a duplicate.
     */
    public interface SubscriptionEntryModel<T> {

        boolean containsData(T item);

        Drawable getImage();

        String getImageUrl();

        String getDeparture();

        String getArrival();

        String getSubText();

        int getMessageCount();

        int getUnreadMessageCount();

        int getMessageIconResource();

        boolean isShowMessages();

        boolean isShowDetails();

        boolean isShowAlternatives();

        boolean isDeleteAvailable();

        boolean isShowMessageBadge();

        boolean isEditAvailable();

        OnlineImageView.OnDownloadCompleteListener getDownloadCompleteListener();

        int getSubTextStyle();

        String getMessageConnectionDescription();

        int getOptionDescriptionVisibility();

        CharSequence getOptionDescription();

        int getFlagDescriptionVisibility();

        CharSequence getFlagDescription();

        void setItem(T item);

        T getItem();
    }
}
