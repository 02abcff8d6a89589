/*
 * Supplies the content of an expandable row that lists transit lines: the row's existing view
 * group becomes the header, nothing is shown collapsed, and the expanded part is one
 * LineStatusLineView per LocationInfo. The expanded views are built on first request and cached,
 * so the constructor's line list is read once. Each view wraps its LocationInfo in a HimMessage,
 * and only views whose message has at least one entry get a click listener.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.ui.view.ExpandView;

import java.util.ArrayList;
import java.util.List;

public class LineStatusExpandAdapter implements ExpandView.ExpandContentProvider {

    private List<View> cachedViews;
    private ViewGroup container;
    private List<LocationInfo> lines;
    private Context context;
    private OnLineClickListener listener;

    public LineStatusExpandAdapter(Context context, ViewGroup container, List<LocationInfo> lines) {
        this.context = context;
        this.container = container;
        this.lines = lines;
    }

    @Override
    public ViewGroup createHeader(ViewGroup parent) {
        return container;
    }

    @Override
    public List<View> createCollapsedViews(ViewGroup parent) {
        return new ArrayList<>();
    }

    @Override
    public List<View> createExpandedViews(ViewGroup parent) {
        // Cached after the first call, so later calls return the same view instances even when a
        // different parent is passed.
        if (cachedViews == null) {
            cachedViews = buildLineViews(parent);
        }
        return cachedViews;
    }

    private List<View> buildLineViews(ViewGroup parent) {
        List<View> views = new ArrayList<>();

        for (LocationInfo location : lines) {
            // The cast requires the root of this layout to be a LineStatusLineView; attachToRoot
            // is false, so the view is not added to parent here.
            LineStatusLineView v = (LineStatusLineView) LayoutInflater.from(context).inflate(R.layout.haf_view_stationinfo_line_status, parent, false);
            HimMessage reverseHimMessage = new HimMessage(location);
            v.setProduct(reverseHimMessage);
            if (reverseHimMessage.messageCount() > 0) {
                v.setOnClickListener(new LineClickListener(reverseHimMessage));
            }
            v.setNextIconVisibility(View.GONE);
            views.add(v);
        }

        return views;
    }

    public void setListener(OnLineClickListener listener) {
        this.listener = listener;
    }

    private class LineClickListener implements View.OnClickListener {

        private HimMessage line;

        private LineClickListener(HimMessage line) {
            this.line = line;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read on each click, so a listener set after the views were
            // built still receives clicks.
            if (listener != null) {
                listener.onLineClick(v, line);
            }
        }
    }

    public interface OnLineClickListener {
        void onLineClick(View view, HimMessage line);
    }
}
