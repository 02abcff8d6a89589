/*
 * Callbacks that DragAndDropLayout calls on tagged views when a drag starts, hovers, drops or is
 * cancelled.
 */
package de.talnolor.ui.draganddrop;

public interface DragAndDropTarget {
    void onDragStart();

    void onDragCancel();

    boolean onDragDrop();

    void onHoverEnter();

    void onHoverExit();
}
