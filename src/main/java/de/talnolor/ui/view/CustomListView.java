/*
 * Renders a CustomListAdapter's items as direct children of a LinearLayout, with no recycling or
 * scrolling of its own. Setting an adapter, a change reported through the adapter's callback, or
 * toggling dividers calls requestUpdate, which runs a RefreshTask on the main thread. The task
 * rebuilds every child: optional dividers, spacing and side margins taken from XML attributes,
 * elevation, and click listeners that pass each item's position to the registered item listeners.
 * An expanded flag lets the list measure to its full content height.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.common.R;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class CustomListView extends LinearLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a refresh is queued or running, so requests that arrive before it starts produce a
     * single rebuild.
     */
    private final AtomicBoolean updatePending = new AtomicBoolean(false);

    private CustomListAdapter adapter = null;

    /**
     * Read only while a refresh attaches listeners, so a change affects views from the next
     * rebuild on.
     */
    private boolean itemClicksDisabled = false;
    private boolean expanded;
    private OnItemClickListener onItemClickListener = null;

    private boolean hasLongClickListener = false;
    private OnItemLongClickListener onItemLongClickListener = null;

    /**
     * Divider and spacing settings come from XML in loadAttributes; the sizes are in pixels.
     */
    private boolean addDividers;
    private boolean topDivider;
    private boolean lastDivider;
    private int itemSpacing;
    private int itemMarginLeftRight;
    private int itemElevation;
    private Drawable dividerDrawable;

    public interface ChangeListener {
        void onChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup listView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewGroup listView, View view, int position);
    }

    /**
     * Rebuilds all child views from the adapter; it always runs on the main thread, either
     * directly or through the handler.
     */
    class RefreshTask implements Runnable {
        final CustomListView listView = CustomListView.this;
        public void run() {
            // The flag is cleared before the adapter is read, so an update requested during the
            // rebuild queues one more pass instead of being dropped.
            updatePending.set(false);

            // Every previous child, including dividers and spacer views, is discarded; nothing is
            // reused between refreshes.
            removeAllViews();

            if (adapter == null) {
                return;
            }

            // With no items, the single view from createView is shown instead, and it gets no
            // listeners, dividers or spacing.
            if (adapter.getCount() == 0) {
                View view = adapter.createView(CustomListView.this);

                if (view != null) {
                    // addView refuses a child that still has a parent, so a view the adapter hands
                    // back again is first detached from its old container.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    addView(view);
                }
            }
            else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View view = adapter.getView(i, CustomListView.this);

                    if (view != null) {
                        attachListeners(view, i);
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }

                        // The top divider is added once, just before the first item's view.
                        if(i == 0 && addDividers && topDivider){
                            addView(createDividerView());
                        }

                        addView(view);

                        boolean dividerAdded = false;

                        // A divider follows every item except the last, unless lastDivider is set;
                        // with 3 items this gives item, divider, item, divider, item.
                        if(addDividers && (i<adapter.getCount()-1 || lastDivider)){
                            addView(createDividerView());
                            dividerAdded = true;
                        }

                        // Elevation also counts as spacing so the shadow has room; itemSpacing 8
                        // and itemElevation 12 give a 12 px bottom gap.
                        int ourSpacing = Math.max(itemSpacing, itemElevation);

                        if (ourSpacing > 0 || itemMarginLeftRight > 0) {
                            // lets see whether the view has margin layout params
                            ViewGroup.MarginLayoutParams params = null;
                            // A view without layout params gets new margin params that fill the
                            // width and wrap the height.
                            if(view.getLayoutParams() == null) {
                                params = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            }
                            else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                                params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                            }

                            // When the view has params that cannot hold margins, a blank spacer as
                            // tall as the spacing is inserted instead, placed before the divider
                            // just added so it stays between the item and its divider.
                            if (params != null) {
                                // set side margins and bottom spacing
                                int marginLeft = itemMarginLeftRight;
                                int marginRight = itemMarginLeftRight;

                                // In a horizontal list the outer edges get no margin: with 3 items
                                // and a margin of 16, the side margins are (0,16), (16,16) and
                                // (16,0).
                                if(getOrientation() == HORIZONTAL){
                                    if(i == 0)
                                        marginLeft = 0;
                                    if(i == adapter.getCount()-1)
                                        marginRight = 0;
                                }

                                params.setMargins(marginLeft, 0, marginRight, ourSpacing);
                                view.setLayoutParams(params);

                            } else {
                                 // add dynamic spacing
                                addView(new View(getContext()), getChildCount()-(dividerAdded? 1 : 0), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ourSpacing));
                            }
                        }

                        if(itemElevation > 0){
                            view.setElevation(itemElevation);
                        }
                    }
                }
            }

            invalidate();

            // Posts a LayoutRefreshRunnable, which receives this task, to run after the current
            // rebuild finishes.
            post(new LayoutRefreshRunnable(this));
        }
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomListView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs){
        // attrs may be null, as from the code-only constructor; every setting then takes the
        // default given here.
        TypedArray viewTypedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomListView, 0, 0);

        try {
            addDividers = viewTypedArray.getBoolean(R.styleable.CustomListView_add_dividers, false);
            topDivider = viewTypedArray.getBoolean(R.styleable.CustomListView_top_divider, false);
            lastDivider = viewTypedArray.getBoolean(R.styleable.CustomListView_last_divider, false);
            dividerDrawable = viewTypedArray.getDrawable(R.styleable.CustomListView_haf_dividerDrawable);

            itemSpacing = viewTypedArray.getDimensionPixelSize(R.styleable.CustomListView_item_spacing, 0);
            itemMarginLeftRight = viewTypedArray.getDimensionPixelSize(R.styleable.CustomListView_item_margin_left_right, 0);
            itemElevation = viewTypedArray.getDimensionPixelSize(R.styleable.CustomListView_item_elevation, 0);
        }
        finally {
            viewTypedArray.recycle();
        }

        // Orientation is read from the platform attribute in a separate lookup and defaults to
        // VERTICAL.
        TypedArray linearTypedArray = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation}, 0, 0);
        try {
            setOrientation(linearTypedArray.getInt(0, VERTICAL));
        }
        finally {
            linearTypedArray.recycle();
        }
    }

    public void setAdapter(CustomListAdapter adapter) {
        this.adapter = adapter;

        if(adapter != null){
            // The adapter receives a callback bound to this view; a null adapter leaves the list
            // empty after the refresh.
            adapter.setListener(new CustomListViewCallback(this));
        }

        requestUpdate();
    }

    /**
     * An expanded list takes the height of all its items even where its parent limits the height
     * (for example inside a scroll view).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Triggers a new measure pass so onMeasure applies the changed flag.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // A measure spec's size has only 30 bits, so MAX_VALUE >> 2 is the largest AT_MOST
            // size that fits, which lets children take all the height they ask for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs the refresh immediately on the main thread or posts it from any other thread;
     * compareAndSet lets only one pending refresh through.
     */
    synchronized void requestUpdate() {
        if (updatePending.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // we are on the main thread ==> don't post.
                new RefreshTask().run();
            } else {
                handler.post(new RefreshTask());
            }
        }
    }

    private void attachListeners(View view, int index) {
        // Only views that are already clickable or long-clickable get listeners, each bound to its
        // index at the time of the rebuild.
        if (!itemClicksDisabled && view.isClickable()) {
            view.setOnClickListener(new ItemClickListener(index));
        }
        if (hasLongClickListener && view.isLongClickable()) {
            view.setOnLongClickListener(new ItemLongClickListener(index));
        }
    }

    private View createDividerView(){
        // Inflated without attaching so its layout params come from this parent; addView attaches
        // it afterwards.
        View dividerView = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horiz, this, false);

        if(dividerDrawable != null){
            dividerView.setBackground(dividerDrawable);
        }

        return dividerView;
    }

    private final class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // The listener is looked up at click time, so a listener set after the rebuild still
            // receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(CustomListView.this, v, position);
            }
        }
    }

    private final class ItemLongClickListener implements View.OnLongClickListener {
        int position;

        ItemLongClickListener(int position) {
            this.position = position;
        }

        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press counts as unhandled.
            return (onItemLongClickListener != null) &&
                    onItemLongClickListener.onItemLongClick(CustomListView.this, v, position);
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Only views built after this call get long-click listeners, because the flag is read when a
     * refresh attaches listeners.
     */
    public final void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        hasLongClickListener = (listener != null);
    }

    public final void setAddDividers(boolean addDividers){
        this.addDividers = addDividers;
        requestUpdate();
    }

    public final void setItemClicksDisabled(boolean itemClicksDisabled){
        // No refresh is requested; listeners already attached stay until the next rebuild.
        this.itemClicksDisabled = itemClicksDisabled;
    }
}
