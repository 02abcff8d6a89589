/*
 * A FrameLayout placeholder for empty lists that inflates a loading spinner and a message text and
 * switches between them. Each constructor builds the views and starts in progress mode. setText
 * only changes the message; which of the two is shown is set through setProgressMode.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.utils.AppUtils;

public class EmptyAdapterView extends FrameLayout {

    ProgressBar progressBar;
    TextView emptyText;

    public EmptyAdapterView(Context context) {
        super(context);
        initViews();
    }

    public EmptyAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public EmptyAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_empty_adapter, this, true);
        // Both ids come from the common R class, so the inflated layout must define them there.
        progressBar = (ProgressBar) findViewById(de.talnolor.common.R.id.list_empty_loading);
        emptyText = (TextView) findViewById(de.talnolor.common.R.id.list_empty);
        setProgressMode(true);
    }

    /**
     * Switches the EmptyAdapterView between showing the progress and showing the empty message.
     *
     * @param isProgressMode true if the progress is shown
     */
    public void setProgressMode(boolean isProgressMode) {
        // The switch is handed to an EmptyStateRunnable through AppUtils.runOnUiThread instead of
        // changing the views directly.
        AppUtils.runOnUiThread(new EmptyStateRunnable(this, isProgressMode));
    }

    public void setText(CharSequence text) {
        emptyText.setText(text);
    }
}
