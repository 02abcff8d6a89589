/*
 * Builds a collapsible section: a vertical layout with an inflated, clickable header row (icon and
 * title) above one content view declared in XML, which is wrapped in an inflated container.
 * Collapsing and expanding never resize anything; they move the content with a vertical
 * translation, and each step is reported to a CoordinatorLayout parent so its dependent views are
 * told. The ItemStateCallback methods work with pixel offsets from the top of this view:
 * getFirstIndex is the fully collapsed edge, getLastIndex the fully expanded one and getCount the
 * current edge, while setSelectedIndex drags to an edge, refresh animates closed and reset
 * animates open. A header click toggles between the two animations, locks or unlocks dragging and
 * notifies the registered ExpandListeners.
 */
package de.talnolor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.ui.utils.ExpandBehaviour;

import java.util.ArrayList;
import java.util.List;

public class ExpandableHeaderView extends LinearLayout implements CoordinatorLayout.AttachedBehavior, ItemStateCallback {
    private ViewGroup contentContainer;
    private View content;
    private ImageView icon;
    /**
     * True while the content counts as open; the animations and setSelectedIndex update it, and
     * reset and refresh return early when it already matches their target state.
     */
    private boolean expanded = true;
    private List<ExpandListener> expandListeners = new ArrayList<>();
    /**
     * Set when a header click collapses the section and cleared when a click expands it; while
     * set, setSelectedIndex ignores drags, so a drag cannot reopen content that a click closed.
     */
    private boolean dragLocked = false;

    public ExpandableHeaderView(Context context) {
        super(context);
        initViews(null);
    }

    public ExpandableHeaderView(Context context, AttributeSet set) {
        super(context, set);
        initViews(set);
    }

    public ExpandableHeaderView(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initViews(set);
    }

    private void initViews(@Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Enabled so getChildDrawingOrder can draw the header over the content container.
        setChildrenDrawingOrderEnabled(true);

        // Inflated with attachToRoot false and then added explicitly, so the header is child 0
        // before any XML children are appended.
        View contentHeader = LayoutInflater.from(getContext()).inflate(
                R.layout.haf_expand_headline, this, false);
        contentHeader.setOnClickListener(new HeaderClickListener());
        addView(contentHeader);

        // The lookups run on this view right after the header was added, so they resolve to views
        // inside the header row.
        icon = findViewById(R.id.expand_header_icon);
        TextView text = findViewById(R.id.expand_header_text);

        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableHeaderView);
            // Index 0 is the first attribute of the ExpandableHeaderView styleable; a missing
            // attribute gives null text.
            text.setText(typedArray.getString(0));
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Two children means the header added in initViews plus exactly one child from XML; the
        // message counts only the XML one.
        if(getChildCount() != 2) {
            throw new IllegalStateException("expected exactly one child view");
        }

        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Both children get the content background and this view's elevation, so the header
            // covers the content as it slides underneath.
            child.setBackgroundColor(getResources().getColor(de.talnolor.style.R.color.haf_background_content));
            androidx.core.view.ViewCompat.setElevation(child, androidx.core.view.ViewCompat.getElevation(this));
        }

        // The XML child is detached and re-added inside the container, which becomes child 1;
        // content keeps a reference so translations move only that child, not its container.
        content = getChildAt(1);
        removeView(content);
        contentContainer = createContentContainer(content);
        addView(contentContainer);
    }

    private ViewGroup createContentContainer(View view) {
        // Inflated with attachToRoot false; the cast requires the layout's root element to be a
        // ViewGroup.
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_expandable_header_content, this, false);
        androidx.core.view.ViewCompat.setElevation(container, androidx.core.view.ViewCompat.getElevation(this));
        container.addView(view);
        return container;
    }

    public void addExpandListener(ExpandListener expandListener) {
        this.expandListeners.add(expandListener);
    }

    @Override
    public int getFirstIndex() {
        // Collapsed edge: with height 500 and container height 400 this is 100, the y where the
        // container begins below the header.
        return getHeight() - contentContainer.getHeight();
    }

    @Override
    public int getLastIndex() {
        // Expanded edge: with height 500 and a container bottom padding of 20 this is 480.
        return getHeight() - contentContainer.getPaddingBottom();
    }

    @Override
    public int getCount() {
        // Content translation is zero or negative, so this is the expanded edge moved up by the
        // slide, clamped into [getFirstIndex, getLastIndex]. Example: first 100, last 480,
        // translation -150 gives 330; translation -500 clamps to 100.
        int lastIndex = (int) (getLastIndex() + content.getTranslationY());
        return Math.min(getLastIndex(), Math.max(lastIndex, getFirstIndex()));
    }

    @Override
    public void setSelectedIndex(int index) {
        if(dragLocked) return;
        // Turns an edge position into a translation: index 330 with last 480 gives 150, applied
        // upward as -150.
        float translation = getLastIndex() - index;
        content.setTranslationY(-translation);
        notifyParentLayout();
        // Only reaching one of the clamped edges updates the expanded flag and flips or restores
        // the icon; positions in between leave both unchanged.
        if(getCount() == getFirstIndex()) {
            expanded = false;
            icon.animate().rotationX(180).start();
        }
        if(getCount() == getLastIndex()) {
            expanded = true;
            icon.animate().rotationX(0).start();
        }
    }

    @Override
    public void reset() {
        if(expanded) return;
        expanded = true;

        // A short 100 ms animation is used when opening from a partly dragged state; only a fully
        // collapsed section gets the longer standard enter duration.
        int duration = 100;
        if(getCount() == getFirstIndex()) {
            duration = getResources().getInteger(R.integer.haf_duration_material_defaults_enter);
        }
        // Translation back to zero is the expanded position; the update listener reports every
        // animation frame to the parent.
        content.animate().translationY(0).setDuration(duration)
                .setUpdateListener(valueAnimator -> onExpandAnimationUpdate(valueAnimator)).start();
        icon.animate().rotationX(0).start();
    }

    private void onExpandAnimationUpdate(ValueAnimator valueAnimator) {
        notifyParentLayout();
    }

    @Override
    public void refresh() {
        if(!expanded) return;
        expanded = false;

        int duration = 100;
        // Mirrors reset: only a fully expanded section gets the standard exit duration, a partly
        // dragged one closes in 100 ms.
        if(getCount() == getLastIndex()) {
            duration = getResources().getInteger(R.integer.haf_duration_material_defaults_exit);
        }
        // Moving up by the content's full height plus 100 px guarantees getCount clamps to
        // getFirstIndex when the animation ends, whatever the drag offset was.
        content.animate().translationY(-content.getHeight() - 100).setDuration(duration)
                .setUpdateListener(valueAnimator -> onCollapseAnimationUpdate(valueAnimator)).start();
        icon.animate().rotationX(180).start();
    }

    private void onCollapseAnimationUpdate(ValueAnimator valueAnimator) {
        notifyParentLayout();
    }

    private void notifyParentLayout() {
        // Only a CoordinatorLayout parent is told; with any other parent the moves are not
        // reported.
        if(getParent() instanceof CoordinatorLayout) {
            ((CoordinatorLayout) getParent()).dispatchDependentViewsChanged(this);
        }
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        // A new behaviour instance is created on each call.
        return new ExpandBehaviour();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Shifts drawing by one: with two children, step 0 draws the container (last child) and
        // step 1 draws the header, so the header ends up on top.
        i = i - 1;
        if(i < 0) {
            return childCount - 1;
        }
        return i;
    }


    public interface ExpandListener {
        void onExpand();
        void onCollapse();
    }

    public static class RecyclerViewScroller implements ExpandListener {
        private final RecyclerView recyclerView;

        public RecyclerViewScroller(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onExpand() {
            // Expanding returns the list to its first item; collapsing needs no scroll.
            recyclerView.scrollToPosition(0);
        }

        @Override
        public void onCollapse() {

        }
    }

    private class HeaderClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // refresh and reset flip the expanded flag before the listeners run, and the listeners
            // are called as soon as the animation starts, not when it finishes.
            if(expanded) {
                dragLocked = true;
                refresh();
                for(ExpandListener listener : expandListeners) {
                    listener.onCollapse();
                }
            } else {
                dragLocked = false;
                reset();
                for(ExpandListener listener : expandListeners) {
                    listener.onExpand();
                }
            }
        }
    }
}
