package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view to show collapsed and expanded content.
 * To add content the view needs an ExpandContentProvider which creates the content (header, collapsed content, expanded content)
 */
public class ExpandView extends LinearLayout {

    /**
     * Each state's views are created once and cached, until refresh() discards them.
     */
    private ExpandContentProvider provider;
    private ViewGroup header;
    private List<View> collapsedViews = null;
    private List<View> expandedViews = null;
    private boolean expanded = false;
    private OnClickListener clickListener = null;
    private boolean clickEnabled = false;
    private List<ExpandListener> listeners = new ArrayList<>();
    private DividerMode titleDividerMode = DividerMode.NEVER;
    private DividerMode contentDividerMode = DividerMode.NEVER;
    private DividerMode lastDividerMode = DividerMode.NEVER;

    public ExpandView(Context context) {
        super(context);
        init(null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setClickable(false);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        TypedArray attrArray = theme.obtainStyledAttributes(attrs, R.styleable.ExpandView, 0, 0);

        try {
            Resources res = getContext().getResources();
            boolean showDividers = res.getBoolean(de.talnolor.common.R.bool.haf_oldlist_dividers_enabled);
            // When an attribute is missing the default follows the resource flag, giving ALLWAYS
            // (1) or NEVER (0). An unknown value throws.
            titleDividerMode = DividerMode.fromValue(attrArray.getInteger(2, showDividers ? 1 : 0));
            contentDividerMode = DividerMode.fromValue(attrArray.getInteger(0, showDividers ? 1 : 0));
            lastDividerMode = DividerMode.fromValue(attrArray.getInteger(1, showDividers ? 1 : 0));
        } finally {
            attrArray.recycle();
        }
    }

    /**
     * Enables click events on collapsed and expanded views.
     * Has to be set to true for every view to send click events.
     * Default is false.
     * @param clickEnabled true if click events are enabled on collapsed and expanded views
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        applyClickListeners();
    }

    /**
     * Set the ExpandContentProvider to create the content for this view.
     * @param provider the provider creating header, collapsed and expanded content
     */
    public void setProvider(ExpandContentProvider provider) {
        this.provider = provider;
        refresh();
    }

    /**
     * The header is rebuilt at once, but content is rebuilt in a post to the main thread.
     */
    public synchronized void refresh() {
        if (provider == null) {
            return;
        }

        // handle header change
        updateHeader();

        // handle collapsed content
        if (collapsedViews != null) {
            for (View collapsedView : collapsedViews) {
                removeView(collapsedView);
            }
        }
        collapsedViews = null;

        // handle expanded content
        if (expandedViews != null) {
            for (View expandedView : expandedViews) {
                removeView(expandedView);
            }
        }
        expandedViews = null;

        scheduleRefresh();
    }

    private void removeDividers() {
        List<View> dividerViews = new ArrayList<>();
        for (int i=0; i<getChildCount(); i++) {
            if ("divider".equals(getChildAt(i).getTag(de.talnolor.common.R.id.tag_divider))) {
                dividerViews.add(getChildAt(i));
            }
        }
        for (View divider : dividerViews) {
            removeView(divider);
        }
    }

    private void updateHeader() {
        ViewGroup newHeader = provider.createHeader(this);

        // The header is replaced only when the provider returns a different instance;
        // removeView(null) is tolerated by ViewGroup.
        if (header == null || header != newHeader) {
            removeView(header);
            if (newHeader != null) {
                addView(newHeader, 0);
            }
        }
        header = newHeader;
    }

    private View createDivider() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horiz, this, false);
        view.setTag(de.talnolor.common.R.id.tag_divider, "divider");
        return view;
    }

    private void scheduleRefresh() {
        // post the content update to the main thread
        new Handler(Looper.getMainLooper()).post(new ExpandViewRunnable(this));
    }

     /**
      * Dividers are removed and re-added each time, because which dividers to show depends on the
      * expanded state.
      */
     final synchronized void showContent() {
        if (provider == null) {
            return;
        }
        removeDividers();

        if (!expanded) {
            // create collapsed views
            if (collapsedViews == null) {
                collapsedViews = provider.createCollapsedViews(this);
                applyClickListeners();
            }
            if (expandedViews != null) {
                for (View expandedView : expandedViews) {
                    removeView(expandedView);
                }
            }
            addViews(collapsedViews);
        } else {
            // create expanded views
            if (expandedViews == null) {
                expandedViews = provider.createExpandedViews(this);
                applyClickListeners();
            }
            if (collapsedViews != null) {
                for (View collapsedView : collapsedViews) {
                    removeView(collapsedView);
                }
            }
            addViews(expandedViews);
        }
    }

    /**
     * Each content divider takes the visibility of the view it follows, so hiding a row also hides
     * its divider.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Align divider visibility on dataset updates
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            View previousView = (View) v.getTag(de.talnolor.common.R.id.tag_divider_previous_view);
            if (previousView != null) {
                v.setVisibility(previousView.getVisibility());
            }
        }

        // Hide the ending divider when the last divider is not shown
        if (!showLastDivider()) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View v = getChildAt(i);

                if (v.getVisibility() == VISIBLE) {
                    // Reference comparison works because the tag is always set from the same
                    // string literal.
                    if (v.getTag(de.talnolor.common.R.id.tag_divider) == "divider") {
                        v.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The title divider is added only when there is content; views are detached from any old
     * parent before being added again.
     */
    private void addViews(List<View> views) {
        // add divider after header
        if (showTitleDivider() && views.size() > 0) {
            addView(createDivider());
        }
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v);

            // add divider after every view except when it is the last one
            // if the last divider is shown we get a divider after every view, the last one included
            if ((showContentDivider() && i < views.size() - 1) || showLastDivider()) {
                View divider = createDivider();
                divider.setTag(de.talnolor.common.R.id.tag_divider_previous_view, v);
                addView(divider);
            }
        }
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * Listeners are notified at once, while the content swap happens later in the posted refresh.
     */
    public final synchronized void setExpanded(boolean expanded) {
        if (isExpanded() == expanded) {
            return;
        }
        this.expanded = expanded;

        if (header != null && header instanceof ExpandableView) {
            ((ExpandableView) header).setExpanded(expanded);
        }
        scheduleRefresh();
        for (ExpandListener listener : listeners) {
            listener.onExpandedChanged(this, expanded);
        }
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    /**
     * Adds listener for collapsed/expanded state changes
     * @param listener an ExpandListener
     */
    public void addListener(ExpandListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the header created by the provider
     * @return the header view as created from ExpandContentProvider or null if none was created.
     */
    public final View getHeader() {
        return header;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        if (header != null) {
            header.setOnClickListener(clickListener);
        }
        applyClickListeners();
    }

    private void applyClickListeners() {
        if (!clickEnabled) {
            return;
        }

        if (collapsedViews != null) {
            for (int i = 0; i < collapsedViews.size(); i++) {
                collapsedViews.get(i).setOnClickListener(clickListener);
            }
        }

        if (expandedViews != null) {
            for (int i = 0; i < expandedViews.size(); i++) {
                expandedViews.get(i).setOnClickListener(clickListener);
            }
        }
    }

    public void setTitleDividerMode(DividerMode dividerMode) {
        DividerMode old = this.titleDividerMode;
        this.titleDividerMode = dividerMode;
        if (old != this.titleDividerMode) {
            refresh();
        }
    }

    public void setContentDividerMode(DividerMode dividerMode) {
        DividerMode old = this.contentDividerMode;
        this.contentDividerMode = dividerMode;
        if (old != this.contentDividerMode) {
            refresh();
        }
    }

    public void setLastDividerMode(DividerMode dividerMode) {
        DividerMode old = this.lastDividerMode;
        this.lastDividerMode = dividerMode;
        if (old != this.lastDividerMode) {
            refresh();
        }
    }

    private boolean showTitleDivider() {
        // ALLWAYS is spelled this way in the enum and must match it.
        return titleDividerMode == DividerMode.ALLWAYS ||
                (titleDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (titleDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean showContentDivider() {
        return contentDividerMode == DividerMode.ALLWAYS ||
                (contentDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (contentDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean showLastDivider() {
        return lastDividerMode == DividerMode.ALLWAYS ||
                (lastDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (lastDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    public interface ExpandListener {
        /**
         * Notifies if the view is expanded or collapsed
         * @param expandedView the view that was expanded or collapsed
         * @param expanded true if it is expanded, otherwise false
         */
        void onExpandedChanged(ExpandView expandedView, boolean expanded);
    }

    /**
     * Create the content for the header (if any) and the collapsed and expanded states
     */
    public interface ExpandContentProvider {

        /**
         * Creates the header
         * @param baseLayout The base layout to use for inflating the view
         * @return the header view group
         */
        ViewGroup createHeader(ViewGroup baseLayout);

        /**
         * Creates a list of the views for collapsed mode
         * @param baseLayout The base layout to use for inflating the view
         * @return a List of views for the collapsed mode
         */
        List<View> createCollapsedViews(ViewGroup baseLayout);

        /**
         * Creates a list of the views for expanded mode
         * @param baseLayout The base layout to use for inflating the view
         * @return a List of views for the expanded mode
         */
        List<View> createExpandedViews(ViewGroup baseLayout);
    }

    /**
     * A ClickListener which toggles the state and reports the right action view of the clicked view.
     */
    public static abstract class ExpandClickListener implements OnClickListener {

        protected ExpandView expandView;

        public ExpandClickListener(ExpandView expandView) {
            this.expandView = expandView;
        }

        @Override
        public void onClick(View v) {
            expandView.toggle();
            View rightActionView = v.findViewById(de.talnolor.common.R.id.button_right_action);
            onRightActionClick(rightActionView, expandView, expandView.isExpanded());
        }

        public abstract void onRightActionClick(View rightView, ExpandView expandView, boolean expand);
    }

    /**
     * These integer values match the ExpandView attribute values that applyAttributes reads.
     */
    public enum DividerMode {
        NEVER(0),
        ALLWAYS(1),
        EXPANDED_ONLY(2),
        COLLAPSED_ONLY(3);

        private final int value;

        DividerMode(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }

        public static DividerMode fromValue(int dividerModeId) {
            for (DividerMode dividerMode : values()) {
                if (dividerMode.getValue() == dividerModeId) {
                    return dividerMode;
                }
            }
            throw new IllegalArgumentException("Invalid DividerMode! ID was " + dividerModeId);
        }
    }
}
