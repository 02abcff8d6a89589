/*
 * Observable model for one row of a notification history, built with chained setters and bound to
 * a list row. compareTo puts unread messages first and orders the rest by date, and onClick
 * forwards taps to an optional ClickListener.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DisplayFormatter;

public class Message extends BaseObservable implements Comparable<Message> {

    public interface ClickListener {
        void onClick();
    }

    private TalnolorDateTime date;
    private int imageResource;
    private String mainText;
    private boolean unread;
    private ClickListener onClickListener;
    private Context context;
    private String headerText;
    private Drawable imageDrawable;

    public Message(Context context) {
        this.context = context;
    }

    public String getHeaderText() {
        // Without an explicit header, the date is formatted as date plus time, so the date should
        // be set whenever no header is given.
        return headerText != null ? headerText :
                DisplayFormatter.formatDateWithStyle(context, date, true, DisplayFormatter.DateStyle.NORMAL) + ", "
                        + DisplayFormatter.formatTimeOnly(context, date);
    }

    public Message setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }

    public TalnolorDateTime getDate() {
        return date;
    }

    Message setDate(TalnolorDateTime date) {
        this.date = date;
        return this;
    }

    public int getImageResource() {
        return imageResource;
    }

    Message setImageResource(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    public Message setImageDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
        return this;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public Spanned getMainText() {
        // The text is parsed as HTML on every read, so tags in the stored text become spans rather
        // than literal characters.
        return Html.fromHtml(mainText);
    }

    Message setMainText(String mainText) {
        this.mainText = mainText;
        return this;
    }

    public boolean isUnread() {
        return unread;
    }

    public Message setUnread(boolean unread) {
        this.unread = unread;
        // Raises a property change so that bound views can refresh after the unread state changes.
        notifyPropertyChanged(34);
        return this;
    }

    public void onClick() {
        // Does nothing when no listener was set.
        if (this.onClickListener != null) {
            this.onClickListener.onClick();
        }
    }

    @Bindable
    public String getUnreadIconDescription() {
        return unread ? context.getString(R.string.haf_descr_push_new_message) : null;
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Compares two {@link Message} objects.
     * <p>
     * Unread messages are sorted before read ones; otherwise the newest date time is on top.
     */
    @Override
    public int compareTo(Message other_message) {
        // Both unread combinations are checked, so an unread message sorts before a read one
        // whatever their dates. For equal unread states, the difference other minus this puts the
        // message with the larger getMinutes value first.
        if (this.isUnread() && !other_message.isUnread()) {
            return -1;
        } else if (!this.isUnread() && other_message.isUnread()) {
            return 1;
        } else {
            return other_message.getDate().getMinutes() - this.getDate().getMinutes();
        }
    }
}
