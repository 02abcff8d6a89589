/*
 * Base row for request history entries. The constructor inflates whatever layout the subclass
 * names in getLayoutResId, and updateRects adds the progress marker, icon and download-duration
 * views to the favorite view found by HistoryItemView. After the common setHistoryItem work it
 * refreshes the download info from the entry. setLoading and isLoading share one loading flag
 * under the object's lock.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.P2wLink;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Provides a history item layout for a history entry with some data for a request
 */
public abstract class RelationHistoryItemView extends HistoryItemView<RequestParams> {
    private View progressView;
    private ImageView iconView;
    private TextView downloadDurationView;
    private boolean loading;

    public RelationHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutResId runs before the subclass constructor body, so an override must return a
        // value that does not depend on subclass fields.
        inflateLayout(getLayoutResId());
    }

    public RelationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(getLayoutResId());
    }

    @Override
    protected void updateRects() {
        super.updateRects();
        progressView = findViewById(R.id.progress_load_marker);
        iconView = findViewById(R.id.image_history_item);
        downloadDurationView = findViewById(R.id.text_history_item_download_duration);
    }

    @Override
    public void setHistoryItem(StoredEntry<RequestParams> item) {
        super.setHistoryItem(item);
        updateDownloadInfo();
    }

    protected abstract int getLayoutResId();

    private void updateDownloadInfo() {
        // Only a RequestHistoryEntry carries URL info. For any other entry, the icon and duration
        // text stay as they were.
        if(!(item instanceof RequestHistoryEntry)) {
            return;
        }

        P2wLink p2wLink = ((RequestHistoryEntry) item).getUrlInfo();

        if(iconView != null){
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResFor(p2wLink != null)));
        }

        // Without a link the text is null. With a link, formatRelationAvailability compares the
        // current time with the link's time.
        String text = p2wLink == null ? null :
                DisplayFormatter.formatRelationAvailability(getContext(), new TalnolorDateTime(), p2wLink.getTime(), true);
        ViewHelper.setTextOrHide(downloadDurationView, text);
    }

    protected abstract int iconResFor(boolean onlineRequest);

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
        // INVISIBLE keeps the marker's space in the row, unlike GONE, so the row layout does not
        // shift when loading toggles.
        progressView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    public synchronized boolean isLoading() {
        return loading;
    }
}
