/*
 * An image button that acts as a drag-and-drop target and shows its status through its drawable
 * state. Every drag callback only switches the hovered flag, and each switch refreshes the
 * drawable state so a selector can match state_drag_hovered. The flag turns on when a drag starts
 * or the pointer enters, and turns off on exit, drop or cancel.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import de.talnolor.style.R;
import de.talnolor.ui.draganddrop.DragAndDropTarget;

public class DragAndDropImageButton extends AppCompatImageButton implements DragAndDropTarget {

    private static final int[] dragHoveredState = new int[]{R.attr.state_drag_hovered};
    private boolean dragHovered = false;


    public DragAndDropImageButton(Context context) {
        super(context);
    }

    public DragAndDropImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAndDropImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // When hovered, one extra slot is requested from the parent, so that mergeDrawableStates
        // has room to append the hovered attribute into the same array.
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
}
