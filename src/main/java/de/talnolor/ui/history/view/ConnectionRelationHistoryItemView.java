/*
 * Shows a stored connection request from the relation history, with start and target labels and an
 * options summary. The online or offline icon and the availability text come from
 * RelationHistoryItemView. The parent constructor inflates the layout named by getLayoutResId and
 * calls updateRects here, all before this class's constructor body runs.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.description.DescriptionFormatter;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.ViewHelper;

public class ConnectionRelationHistoryItemView extends RelationHistoryItemView {
    /**
     * These fields get their values in updateRects while the superclass constructor is still
     * running. Giving them initializers would reset them to null once that constructor returns.
     */
    private TextView fromView;
    private TextView toView;
    private TextView timeView;
    private TextView optionsView;

    public ConnectionRelationHistoryItemView(Context context) {
        this(context, null);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateRects() {
        super.updateRects();
        fromView = findViewById(R.id.text_history_item_from);
        toView = findViewById(R.id.text_history_item_to);
        optionsView = findViewById(R.id.text_history_item_options);
        timeView = findViewById(R.id.text_history_item_time);
    }

    @Override
    protected void onItemClick(View v) {
    }

    @Override
    protected void postSettle() {
        HistoryProvider.getConnectionHistory().remove(item.getValue());
    }

    /**
     * The entry's value must be a ConnectionRequest, or the cast throws ClassCastException. When
     * the start or target is null, that view keeps whatever text it held before.
     */
    @Override
    public void setHistoryItem(StoredEntry<RequestParams> item) {
        super.setHistoryItem(item);
        ConnectionRequest value = (ConnectionRequest) item.getValue();

        if (value.getStartLocation() != null) {
            ViewHelper.setTextOrHide(fromView, value.getStartLocation().getLabel());
        }

        if (value.getTarget() != null) {
            ViewHelper.setTextOrHide(toView, value.getTarget().getLabel());
        }

        String optionsDescription = new ConnectionOptionsDescription(getContext(), value).getOptionsDescription();
        ViewHelper.setTextOrHide(optionsView, Html.fromHtml(optionsDescription));

        // The time view always gets null text from this class.
        ViewHelper.setTextOrHide(timeView, (CharSequence) null);

        setContentDescription(DescriptionFormatter.getHistoryDescription(getContext(), item));
    }

    @Override
    protected int iconResFor(boolean onlineRequest) {
        return onlineRequest ? de.talnolor.android.R.drawable.haf_ic_sync_conn : de.talnolor.android.R.drawable.haf_ic_offline_conn;
    }

    @Override
    protected int getLayoutResId() {
        return de.talnolor.android.R.layout.haf_view_connection_relation_history_item;
    }
}
