/*
 * Base class for drag-and-drop list rows: a RelativeLayout that subclasses fill by inflating a
 * layout into themselves, and that highlights itself through a custom drawable state. The drag
 * callbacks set a hovered flag, true on drag start and hover enter and false on exit, drop and
 * cancel. Each change refreshes the drawable state.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.talnolor.style.R;
import de.talnolor.ui.draganddrop.DragAndDropTarget;

public abstract class DragAndDropListItemView extends RelativeLayout implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};
    private boolean dragHovered = false;


    public DragAndDropListItemView(Context context) {
        super(context);
    }

    public DragAndDropListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking the parent for extraSpace + 1 leaves one free slot, which mergeDrawableStates
        // fills with state_drag_hovered.
        final int[] superState;
        if (dragHovered) {
            superState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(superState, dragHoveredState);
        } else {
            superState = super.onCreateDrawableState(extraSpace);
        }
        return superState;
    }

    @Override
    public void onDragStart() {
        setDragHovered(true);
    }

    @Override
    public void onHoverEnter() {
        setDragHovered(true);
    }

    @Override
    public void onHoverExit() {
        setDragHovered(false);
    }

    @Override
    public boolean onDragDrop() {
        setDragHovered(false);
        return true;
    }

    @Override
    public void onDragCancel() {
        setDragHovered(false);
    }

    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        refreshDrawableState();
    }

    /**
     * Inflates the given layout and makes it fill the <code>ListItemView</code>.
     *
     * @param layoutId ID of the layout to inflate.
     */
    protected void inflateLayout(int layoutId) {
        // Attaching the layout to this view puts its views directly under the row, so subclasses
        // can find them with findViewById. The row is made clickable at the same time.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        setClickable(true);
    }
}
