/*
 * Backs the station table footer through data binding: the message list, scroll button, print2Web
 * buttons, later button and a legend. Each setter compares against the current value and notifies
 * its bindable property only on a change, so repeating a value causes no rebind. The legend is
 * never set directly. setCountdown, setGrouped and setEntryInformation store flags and rebuild the
 * legend from them. Click handlers forward to listeners passed in at construction, and any of
 * those may be null.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.Route;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.StationBoardUtils;
import de.talnolor.utils.DisplayFormatter;

/**
 * ViewModel for StationTable footer
 */
public class FooterViewModel extends BaseObservable {
    private final Context context;
    /**
     * Null until setStationTable is called. Each new station table replaces the adapter rather
     * than updating it.
     */
    private DataAdapter messageAdapter;
    private final View.OnClickListener laterClickListener;
    private final View.OnClickListener print2WebClickListener;
    private final ItemClickHandler messageClickHandler;

    private boolean scrollButtonVisible;
    private CharSequence scrollButtonText;

    private boolean print2WebButtonsEnabled;
    private boolean print2WebUpdateVisible;
    private boolean print2WebDownloadVisible;

    private boolean countdown;
    private boolean grouped;
    private boolean dayOfSearchInfo;
    private boolean realtimeInfo;
    private CharSequence legendText;

    public FooterViewModel(Context context, View.OnClickListener laterClickListener, View.OnClickListener print2WebClickListener) {
        this.context = context;
        this.laterClickListener = laterClickListener;
        this.print2WebClickListener = print2WebClickListener;
        messageClickHandler = new ItemClickHandler(context);
    }

    public void setStationTable(Route stationTable) {
        // When the config uses tags on messages, a generic item adapter is fed from the
        // StationBoardFooter mapping container. Otherwise a realtime text message adapter is used.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            messageAdapter = new GenericItemViewAdapter<>(context, MessageMappingLoader.getInstance(context).getContainer("StationBoardFooter"), stationTable);
        } else {
            messageAdapter = new RealtimeTextMessageAdapter<>(context, stationTable);
        }
        // Notifies the binding so a bound list switches to the new adapter.
        notifyPropertyChanged(77);
    }

    public CharSequence getNoteText() {
        return DisplayFormatter.buildDefaultNotes(context);
    }

    @Bindable
    public boolean isScrollButtonVisible() {
        return scrollButtonVisible;
    }

    public void setScrollButtonVisible(boolean scrollButtonVisible) {
        if (this.scrollButtonVisible != scrollButtonVisible) {
            this.scrollButtonVisible = scrollButtonVisible;
            notifyPropertyChanged(31);
        }
    }

    @Bindable
    public CharSequence getScrollButtonText() {
        return scrollButtonText;
    }

    public void setScrollButtonText(CharSequence scrollButtonText) {
        // A null current text always notifies, even when the new text is also null. Otherwise
        // equals decides whether anything changed.
        if (this.scrollButtonText == null || !this.scrollButtonText.equals(scrollButtonText)) {
            this.scrollButtonText = scrollButtonText;
            notifyPropertyChanged(73);
        }
    }

    public void onLaterButtonClick(View v) {
        // The listener may be null, in which case the button does nothing.
        if (laterClickListener != null) {
            laterClickListener.onClick(v);
        }
    }

    public void setPrint2WebUpdateVisible(boolean flag) {
        if (this.print2WebUpdateVisible != flag) {
            this.print2WebUpdateVisible = flag;
            notifyPropertyChanged(51);
        }
    }

    @Bindable
    public boolean isPrint2WebUpdateVisible() {
        return print2WebUpdateVisible;
    }

    public void setPrint2WebDownloadVisible(boolean flag) {
        if (this.print2WebDownloadVisible != flag) {
            this.print2WebDownloadVisible = flag;
            notifyPropertyChanged(55);
        }
    }

    @Bindable
    public boolean isPrint2WebButtonsEnabled() {
        return print2WebButtonsEnabled;
    }

    public void setPrint2WebButtonsEnabled(boolean print2WebButtonsEnabled) {
        if (this.print2WebButtonsEnabled != print2WebButtonsEnabled) {
            this.print2WebButtonsEnabled = print2WebButtonsEnabled;
            notifyPropertyChanged(9);
        }
    }

    @Bindable
    public boolean isPrint2WebDownloadVisible() {
        return print2WebDownloadVisible;
    }

    public void onPrint2WebClicked(View v) {
        if (print2WebClickListener != null) {
            print2WebClickListener.onClick(v);
        }
    }

    public void setCountdown(boolean isCountdown) {
        if (countdown != isCountdown) {
            countdown = isCountdown;
            updateLegendText();
        }
    }

    public void setGrouped(boolean grouped) {
        if (this.grouped != grouped) {
            this.grouped = grouped;
            updateLegendText();
        }
    }

    public void setEntryInformation(boolean dayOfSearchInfo, boolean realtimeInfo) {
        if (this.dayOfSearchInfo != dayOfSearchInfo || this.realtimeInfo != realtimeInfo) {
            this.dayOfSearchInfo = dayOfSearchInfo;
            this.realtimeInfo = realtimeInfo;
            updateLegendText();
        }
    }

    /**
     * Rebuilds the legend from scratch each time. The day-of-search note needs both
     * dayOfSearchInfo and grouped. The realtime hint needs both realtimeInfo and countdown, and it
     * is preceded by a newline only when the note was added first. Example: all four flags true
     * gives note, newline, hint. With only realtimeInfo and countdown true, the result is the hint
     * alone.
     */
    private void updateLegendText() {
        legendText = "";
        if (dayOfSearchInfo && grouped) {
            legendText = StationBoardUtils.getDayOfSearchNote(context) + context.getString(R.string.haf_note_day_of_search);
        }
        if (realtimeInfo && countdown) {
            legendText = TextUtils.concat(legendText, !TextUtils.isEmpty(legendText) ? "\n" : "", StationBoardUtils.getRealtimeHint(context));
        }
        // Notifies two properties on every rebuild, even when the text comes out the same as
        // before.
        notifyPropertyChanged(17);
        notifyPropertyChanged(85);
    }

    @Bindable
    public CharSequence getLegendText() {
        return legendText;
    }

    @Bindable
    public boolean isLegendTextVisible() {
        // Also false before the first rebuild, because legendText starts as null.
        return !TextUtils.isEmpty(legendText);
    }

    @Bindable
    public DataAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public CustomListView.OnItemClickListener getMessageClickListener() {
        return messageClickHandler;
    }
}
