/*
 * Grid layout manager that allows vertical scrolling only while drag is enabled. After each layout
 * pass it sets every laid-out cell GONE or VISIBLE by comparing its decorated bottom, margins
 * included, with the height of the RecyclerView's current layout manager.
 */
package de.talnolor.ui.draganddrop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DragAndDropLayoutManager extends GridLayoutManager {
    private boolean dragEnabled = false;
    private RecyclerView recyclerView;

    public DragAndDropLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold; dragEnabled starts false, so scrolling is off until
        // setDragEnabled(true).
        return dragEnabled && super.canScrollVertically();
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the parent has positioned the children, so the bounds read here are the final
        // ones for this pass.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Rect bounds = new Rect();
            //cells whose bounds reach below the limit are hidden
            recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(view, bounds);
            if (bounds.bottom > recyclerView.getLayoutManager().getHeight()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
