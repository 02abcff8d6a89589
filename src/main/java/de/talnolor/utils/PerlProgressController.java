/*
 * Keeps an ordered list of PerlViews and gives each a min, max and center progress taken from a
 * progress strategy, then pushes the current progress to every view. Loading route or connection
 * data clears the strategy and the views. Each added view gets a center from positionOf; views
 * whose center is negative get ranges interpolated between anchored neighbours. Any change to the
 * list marks the layout stale, so ranges are recomputed at the next refreshProgress. refreshLater
 * starts a refresh loop on the main looper that repeats every 800ms until cancelPendingRefresh
 * removes it.
 */
package de.talnolor.utils;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Journey;
import de.talnolor.ui.view.perl.PerlView;

import java.util.concurrent.CopyOnWriteArrayList;

public class PerlProgressController {

    private CopyOnWriteArrayList<PerlView> views = new CopyOnWriteArrayList<>();
    private int progress;

    private boolean isLayoutComputed = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    private PerlView placeholderView;

    private final SectionPositionList progressStrategy;

    {
        if (MainConfig.getInstance().getBoolean("PERL_USE_SERVER_PROGRESS", false)) {
            progressStrategy = new SectionPositionList();
        } else {
            progressStrategy = new ArrivalEstimator();
        }
    }

    public void loadRouteData(Journey journey) {
        // The strategy is cleared before loading so old sections don't mix in. Views are cleared
        // because their centers came from the old data.
        progressStrategy.clear();
        progressStrategy.addSection(journey);

        clearViews();
    }

    public void loadProgressData(FullConnection connection) {
        progressStrategy.clear();
        progressStrategy.addItems(connection);

        clearViews();
    }

    /**
     * type and subtype go to positionOf. addViewAuto passes -1,-1 and addViewWithProgress passes
     * type 0 with a position.
     */
    public void addView(PerlView v, int type, int subtype) {
        insertView(v, null, type, subtype);
    }

    private void addViewWithProgress(PerlView v, int position) {
        addView(v, 0, position);
    }

    public void addViewAuto(PerlView v) {
        addView(v, -1, -1);
    }

    private void insertView(PerlView v, PerlView after, int type, int subtype) {
        int centerProgress = progressStrategy.positionOf(type, subtype);
        v.setCenterProgress(centerProgress);

        // A null or unknown `after` gives -1, which appends the view; otherwise the view goes
        // right after `after`.
        int indexOf = views.indexOf(after);
        indexOf = indexOf < 0 ? views.size() : indexOf + 1; // add to the end by default

        views.add(indexOf, v);
        isLayoutComputed = false;

        v.setProgress(progress);

        // Gives a provisional collapsed range until computeProgressRanges runs. It uses the view's
        // own center, or else the previous view's max, or else the next view's min. A lone view
        // without a center is left untouched.
        if (v.getCenterProgress() >= 0) {
            setViewProgressRange(v, v.getCenterProgress());
        } else if (indexOf > 0) {
            setViewProgressRange(v, views.get(indexOf - 1).getMaxProgress());
        } else if (indexOf < views.size() - 1) {
            setViewProgressRange(v, views.get(indexOf + 1).getMinProgress());
        }
    }

    private void setViewProgressRange(PerlView view, int pos) {
        view.setMinProgress(pos);
        view.setMaxProgress(pos);
    }

    /**
     * Add the view after the specified view in the list.
     *
     * @param v     the view to add
     * @param after the view after which to add the added view
     */
    public void addViewAfter(PerlView v, PerlView after) {
        insertView(v, after, -1, -1);
    }

    public void removeView(PerlView view) {
        boolean remove = views.remove(view);
        if (remove) {
            isLayoutComputed = false;
        }
    }

    public void clearViews() {
        views.clear();
        isLayoutComputed = false;
    }

    public void refreshProgress() {
        // Ranges are recomputed only after the list changed. The strategy is then updated and its
        // current position pushed to all views.
        if (!isLayoutComputed) {
            computeProgressRanges();
            isLayoutComputed = true;
        }

        progressStrategy.onChanged();

        setCurrentProgress(progressStrategy.getCurrentPosition());
    }

    private void refreshProgressDelayed() {
        refreshProgress();
        // Reposts itself after each refresh, so the loop continues until cancelPendingRefresh.
        // Each refreshLater call starts its own loop.
        handler.postDelayed(this::refreshProgressDelayed, 800);
    }

    public void resetProgress() {
        setCurrentProgress(0);
    }

    private void setCurrentProgress(int progress) {
        this.progress = progress;
        for (int i = 0; i < views.size(); i++) {
            PerlView v = views.get(i);
            v.setProgress(this.progress);
        }
    }

    public void refreshLater() {
        handler.post(this::refreshProgressDelayed);
    }

    public void cancelPendingRefresh() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void computeProgressRanges() {
        // interpolate between consecutive views that have a center progress
        int firstZero = -1;
        int lastZero = -1;
        int start = 0;
        // Skips views without a center to find an anchor, then finds the next anchor and
        // interpolates between the pair. Once no further anchor exists, views before the first and
        // after the last anchor are clamped. Example: centers [-1,10,-1,30,-1] interpolate views
        // 1..3, then clamp leading at view 1 and trailing at view 3. With no anchors, both indices
        // stay -1 and nothing changes.
        while (true) {
            if (start < views.size() && views.get(start).getCenterProgress() < 0) {
                start++;
                continue;
            }
            int end;
            for (end = start + 1; end < views.size() && views.get(end).getCenterProgress() < 0; end++) {
            }
            if (end >= views.size()) {
                // A single anchor is both the first and the last anchor.
                if (start < views.size() && firstZero < 0) {
                    firstZero = start;
                    lastZero = start;
                }
                adjustLeadingViews(firstZero);
                adjustTrailingViews(lastZero);
                return;
            }
            if (firstZero < 0) {
                firstZero = start;
            }

            interpolateRange(start, end);
            start = end;
            lastZero = start;
        }
    }

    private void adjustLeadingViews(int firstZero) {
        if (firstZero < 0) {
            return;
        }

        // Views before the anchor collapse onto its center, and the anchor's min is set to it. The
        // anchor's max is kept from interpolation.
        int progress = views.get(firstZero).getCenterProgress();
        for (int k = 0; k <= firstZero; k++) {
            views.get(k).setMinProgress(progress);
        }

        for (int k = 0; k < firstZero; k++) {
            views.get(k).setMaxProgress(progress);
        }
    }

    private void adjustTrailingViews(int lastZero) {
        if (lastZero < 0) {
            return;
        }

        // The anchor's max and every following view's min and max become its center.
        int progress = views.get(lastZero).getCenterProgress();
        for (int k = lastZero; k < views.size(); k++) {
            views.get(k).setMaxProgress(progress);
        }
        for (int k = lastZero + 1; k < views.size(); k++) {
            views.get(k).setMinProgress(progress);
        }
    }

    private void interpolateRange(int firstZero, int lastZero) {
        // interpolate the range [firstZero,lastZero]
        int first = views.get(firstZero).getCenterProgress();
        int last = views.get(lastZero).getCenterProgress();
        int diff = last - first;
        // Range boundaries fall at midpoints between anchors, counted in half-steps. Example:
        // centers 10 and 30 three views apart give diff 20 and 4 segments. The boundaries are
        // 10+1*20/4=15 and 10+3*20/4=25, so the ranges are [..15], [15..25] and [25..].
        // Multiplying before dividing keeps integer truncation small.
        int segments = (lastZero - firstZero) * 2;
        int previousProgress = 0;
        for (int k = firstZero; k <= lastZero; k++) {
            if (k > firstZero) {
                views.get(k).setMinProgress(previousProgress);
            }
            if (k < lastZero) {
                int pos = k - firstZero;
                previousProgress = first + (pos * 2 + 1) * diff / segments;
                views.get(k).setMaxProgress(previousProgress);
            }
        }
    }

    public void setPlaceholderView(PerlView placeholderView) {
        this.placeholderView = placeholderView;
    }

    public void replaceView(PerlView v, int position) {
        // Putting the placeholder into v's old slot keeps the indexes of later views unchanged.
        if (views.contains(v)) { // avoid a shift after this method
            views.set(views.indexOf(v), placeholderView);
        }

        // Pads with placeholders so v is appended exactly at position. Example: with 2 views and
        // position 4, slots 2 and 3 get placeholders and v lands at 4.
        if (position >= views.size()) {
            for (int i = views.size(); i < position; i++) {
                views.add(placeholderView);
            }
            addViewWithProgress(v, position);
        } else {
            // An in-range slot is overwritten with v, using the center for type 0 at that
            // position.
            int progress = progressStrategy.positionOf(0, position);
            v.setCenterProgress(progress);

            views.set(position, v);
            isLayoutComputed = false;
        }
    }
}
