package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;

/**
 * Header above a list of connections or stops: start and target with their labels, an optional
 * date note, duration, changes and price, and a favourite button. Subclasses name the stations;
 * the texts are filled on the UI thread after {@link #scheduleRefresh()}.
 */
public abstract class ConnectionHeaderView extends LinearLayout {
    ImageButton favoriteButton;
    TextView startDescriptionText;
    TextView startText;
    TextView targetDescriptionText;
    TextView targetText;
    TextView dateText;
    TextView durationText;
    TextView transfersText;
    TextView priceText;

    public ConnectionHeaderView(Context context) {
        this(context, null);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the lookups below find its children. Every id
        // must exist in the layout, or the matching field stays null and the refresh fails.
        LayoutInflater.from(context).inflate(R.layout.haf_view_connection_header, this, true);
        favoriteButton = findViewById(R.id.button_conn_header_favorite);
        startDescriptionText = findViewById(R.id.text_conn_header_start_description);
        startText = findViewById(R.id.text_conn_header_start);
        targetDescriptionText = findViewById(R.id.text_conn_header_target_description);
        targetText = findViewById(R.id.text_conn_header_target);
        dateText = findViewById(R.id.text_conn_header_date);
        durationText = findViewById(R.id.text_conn_header_duration);
        transfersText = findViewById(R.id.text_conn_header_transfers);
        priceText = findViewById(R.id.text_conn_header_price);
    }

    /**
     * May return null. The description then holds only the label.
     */
    protected abstract String getStartStation();

    protected abstract String getTargetStation();

    /** Label in front of the start. */
    protected String getStartText() {
        return getContext().getString(R.string.haf_header_from);
    }

    /** Label in front of the target. */
    protected String getTargetText() {
        return getContext().getString(R.string.haf_header_to);
    }

    /**
     * The label, a space, then the station name. A null station keeps the label and the trailing
     * space.
     */
    protected String getStartDescription() {
        return getStartText() + " " + nonNull(getStartStation());
    }

    protected String getTargetDescription() {
        return getTargetText() + " " + nonNull(getTargetStation());
    }

    /** Date shown under the stations; none by default. */
    protected String getStartTimeNote() {
        return null;
    }

    protected String getDurationText() {
        return null;
    }

    protected String getChangesText() {
        return null;
    }

    protected String getPriceText() {
        return null;
    }

    /** Whether the favourite button is shown; hidden by default. */
    protected boolean showDelay() {
        return false;
    }

    protected boolean isFavorite() {
        return false;
    }

    protected View.OnClickListener getFavoriteClickListener() {
        return null;
    }

    /**
     * Icon and description follow isFavorite() at the time of the call. After the state changes,
     * scheduleUpdate() redraws them.
     */
    Drawable getFavoriteIcon() {
        return ContextCompat.getDrawable(getContext(), isFavorite() ? R.drawable.haf_ic_fav_active : R.drawable.haf_ic_fav);
    }

    String getFavoriteDescription() {
        return getContext().getString(isFavorite() ? R.string.haf_header_favorite_remove : R.string.haf_header_favorite_add);
    }

    /**
     * Both descriptions joined by ", ", with each label kept in front of its station.
     */
    String getFromToDescription() {
        return getStartDescription() + ", " + getTargetDescription();
    }

    /** Fills all texts, then the favourite button. */
    protected void scheduleRefresh() {
        // The listener is set at once. The texts are posted, so the getters are read on the UI
        // thread on a later turn of its message queue, not during this call.
        favoriteButton.setOnClickListener(getFavoriteClickListener());
        post(new ConnectionHeaderTextUpdater(this));
    }

    /** Refreshes the favourite button, for example after the favourite state changed. */
    void scheduleUpdate() {
        // Posted like the texts, so it runs after a refresh that was posted earlier.
        post(new ConnectionHeaderIconUpdater(this));
    }

    /**
     * Keeps concatenation from printing "null".
     */
    private static String nonNull(String text) {
        return text != null ? text : "";
    }
}
