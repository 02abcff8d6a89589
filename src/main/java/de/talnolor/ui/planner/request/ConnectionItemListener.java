/*
 * Receives an item of the bound RequestParams type when it is added or when it is removed.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.request.RequestParams;

public interface ConnectionItemListener<T extends RequestParams> {
    void onItemAdded(T item);
    void onItemRemoved(T item);
}
