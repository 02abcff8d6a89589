/*
 * Receives the drag source's and drop target's tags once both accepted.
 */
package de.talnolor.ui.draganddrop;

public interface DropListener<T> {
    void onDrop(T startObj, T endObj);
}
