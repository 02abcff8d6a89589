/*
 * Drives drag-to-reorder in the module editor list through ItemTouchHelper. The constructor reads
 * two elevation sizes once, and setMoveListener must be called with the adapter before drags can
 * move anything. Each accepted move is forwarded to the adapter's moveItem. While a row is being
 * dragged it is lifted to the higher elevation and it drops back when released. Swiping and
 * long-press starts are both turned off, so drags have to be started from outside this class.
 */
package de.talnolor.home.util;

import android.content.Context;
import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import de.talnolor.home.adapter.ModuleEditorAdapter;
import de.talnolor.home.view.EditorViewHolder;
import de.talnolor.style.R;

public class ModuleTouchCallback extends ItemTouchHelper.SimpleCallback {

    private ModuleEditorAdapter moveListener;

    private int cardElevation;
    private int highElevation;

    public ModuleTouchCallback(Context context) {
        // drag up and down, no swipe
        super(3, 0);

        cardElevation = context.getResources().getDimensionPixelOffset(R.dimen.haf_material_elevation_cards);
        highElevation = context.getResources().getDimensionPixelOffset(R.dimen.haf_material_elevation_high);
    }

    public void setMoveListener(ModuleEditorAdapter adapter) {
        moveListener = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Without an adapter the move is refused and the item stays where it was.
        if (moveListener != null) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();

            moveListener.moveItem(from, to);
            return true;
        }
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No item can be dropped onto position 0, so the first row keeps its place.
        return target.getAdapterPosition() != 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // The cast assumes every row in this list is an EditorViewHolder.
        EditorViewHolder holder = (EditorViewHolder) viewHolder;
        if (isCurrentlyActive) {
            ViewCompat.setElevation(holder.moduleItem, highElevation);
        } else {
            ViewCompat.setElevation(holder.moduleItem, cardElevation);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is switched off
    }
}
