/*
 * Inflates an event row into itself and fills it from a ConnectionItem: the id as title, the
 * formatted time with the location label, and an image taken from the note as a URL or, without
 * one, from the event group icon. The first styleable attribute, when given, switches the texts to
 * single line.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionItem;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.DisplayFormatter;

/**
 * Shows an event with its name, time, location and an image
 */
public class EventView extends RelativeLayout {

    private TextView titleView;
    private TextView locationView;
    private OnlineImageView imageView;
    private ConnectionItem event;

    public EventView(Context context) {
        super(context);
        init(null);
    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_event, this, true);
        titleView = findViewById(R.id.name);
        locationView = findViewById(de.talnolor.common.R.id.location_name);
        imageView = findViewById(de.talnolor.common.R.id.online_image);

        // Attributes are applied after inflation because setEllipsizeLines needs the text views.
        readAttributes(attrs);
        this.setClickable(true);
    }

    private void readAttributes(AttributeSet attrs) {
        // Views built in code pass null and keep multi-line text.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.EventView, 0, 0);
        try {
            setEllipsizeLines(a.getBoolean(0, false));
        } finally {
            a.recycle();
        }
    }

    public ConnectionItem getEvent() {
        return event;
    }

    public void setEvent(ConnectionItem e) {
        event = e;
        titleView.setText(e.getId());
        locationView.setText(getResources().getString(de.talnolor.common.R.string.haf_event_text_location,
                DisplayFormatter.formatTimeOnly(getContext(), e.getTime()),
                e.getLocation().getLabel()));

        // A non-null note is loaded as a resized online image; otherwise the icon of the event's
        // group is set.
        if (e.getNote() != null) {
            imageView.setResizeBitmap(true);
            imageView.setImageUrl(e.getNote());
        }
        else {
            imageView.setImageDrawable(new EventGroups(getContext()).getItemIcon(e));
        }
    }

    /**
     * true limits both title and location to one line each.
     */
    public void setEllipsizeLines(boolean ellipsize) {
        titleView.setSingleLine(ellipsize);
        locationView.setSingleLine(ellipsize);
    }
}
