/*
 * Shows the next connection for a route loader. It inflates its own layout and caches child views
 * in package-private fields that the two runnables write. It also serves as the loader's callback:
 * onStarted posts the loading look, and onFinished stores the loader and posts a refresh. Posting
 * means every view change runs on the UI thread, whichever thread calls back.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.takemethere.TakeMeThereRouteLoader;
import de.talnolor.ui.view.CircledCountdownView;

public class TakeMeThereResultView extends RelativeLayout implements TakeMeThereRouteLoader.RouteLoadCallback {

    /**
     * Null until setData or onFinished runs; the update runnable does nothing while it is null.
     */
    TakeMeThereRouteLoader data;

    TextView nameView;
    TextView countdownView;
    ImageView iconView;
    CircledCountdownView countdownIcon;
    TextView durationView;
    ProgressBar progressBar;

    public TakeMeThereResultView(Context context) {
        super(context);
        initViews();
    }

    public TakeMeThereResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TakeMeThereResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_takeme_result, this, true);

        nameView = findViewById(de.talnolor.common.R.id.text_takemethere_name);
        countdownView = findViewById(de.talnolor.common.R.id.text_takemethere_result_countdown);
        iconView = findViewById(de.talnolor.common.R.id.image_takemethere_icon);
        countdownIcon = findViewById(de.talnolor.common.R.id.icon_takemethere_result_countdown);
        durationView = findViewById(de.talnolor.common.R.id.text_takemethere_result_duration);
        // findViewById gives null if the layout lacks the progress bar, which is why both
        // runnables check it.
        progressBar = findViewById(de.talnolor.common.R.id.takemethere_result_progress);
    }

    public void setData(TakeMeThereRouteLoader loader) {
        this.data = loader;
        updateView();
    }

    public TakeMeThereRouteLoader getData() {
        return data;
    }

    public void updateView() {
        // Each call posts a new runnable that reads data when it runs, not when it is posted.
        post(new ResultUpdateRunnable(this));
    }

    @Override
    public void onStarted(TakeMeThereRouteLoader loader) {
        post(new ResultLoadingRunnable(this));
    }

    @Override
    public void onFinished(TakeMeThereRouteLoader loader) {
        setData(loader);
    }

}
