/*
 * Inflates a small hint layout into itself and lets callers fill in a date line and a message
 * line. Each constructor calls initViews, which inflates the layout, then looks up the two text
 * views. Both setters do nothing if the matching text view was not found in the layout.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DisplayFormatter;

/**
 * Very Basic hint meant to inform about something
 */
public class ConnectionHintView extends RelativeLayout {

    private TextView dateText;
    private TextView hintText;

    public ConnectionHintView(Context context) {
        super(context);
        initViews();
    }

    public ConnectionHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConnectionHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs from every constructor, so both text fields are set before any setter can run.
     */
    protected void initViews() {
        setFocusable(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as parent and attach set to true makes the layout's views children
        // of this view, which is why findViewById on the next lines finds them.
        inflater.inflate(R.layout.haf_view_hint_connection, this, true);
        dateText = findViewById(de.talnolor.common.R.id.text_connection_date);
        hintText = findViewById(de.talnolor.common.R.id.text_connection_hint);
    }

    /**
     * @param date date shown to the user
     */
    public void setDateText(TalnolorDateTime date) {
        // dateText is null when the inflated layout has no view with that id.
        if (dateText != null) {
            dateText.setText(DisplayFormatter.formatDateWithStyle(getContext(), date, true, DisplayFormatter.DateStyle.NORMAL));
        }
    }

    /**
     * @param messageResId string resource of the hint
     */
    public void setHintText(int messageResId) {
        if (hintText != null) {
            // This overload of setText takes a string resource id and loads the text from
            // resources.
            hintText.setText(messageResId);
        }
    }
}
