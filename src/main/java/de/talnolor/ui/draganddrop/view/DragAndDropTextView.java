/*
 * A text view that acts as a drag-and-drop target and shows hovering through a custom drawable
 * state. A drag start or hover entry sets the flag, and exit, drop and cancel clear it. Every
 * change calls refreshDrawableState, so background or text selectors can match state_drag_hovered.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.talnolor.style.R;
import de.talnolor.ui.draganddrop.DragAndDropTarget;

public class DragAndDropTextView extends AppCompatTextView implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};
    private boolean dragHovered = false;

    public DragAndDropTextView(Context context) {
        super(context);
    }

    public DragAndDropTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One slot beyond the caller's extraSpace is reserved only when hovered, to hold the state
        // that mergeDrawableStates adds.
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
        // The flag is cleared before returning true, so the view goes back to its normal look
        // while the drop is accepted.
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
}
