package de.talnolor.home.util;

import android.content.Context;
import android.graphics.Canvas;

import androidx.core.g.t;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.z;

import de.talnolor.home.adapter.ModuleEditorAdapter;
import de.talnolor.home.view.EditorViewHolder;
import de.talnolor.style.R;

/**
 * Drag-to-reorder handler for the module editor list. It keeps position 0 fixed as a drop target
 * and raises the dragged card.
 */
public class ModuleTouchCallback extends z.d {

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
    public boolean b(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView.w target) {
        // Without a listener the move is refused, so nothing can be reordered before
        // setMoveListener is called.
        if (moveListener != null) {
            int from = viewHolder.e();
            int to = target.e();

            moveListener.moveItem(from, to);
            return true;
        }
        return false;
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView.w target) {
        // No item may be dropped onto position 0, so the first row always stays first.
        return target.e() != 0;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void b(Canvas c, RecyclerView recyclerView, RecyclerView.w viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.b(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        EditorViewHolder holder = (EditorViewHolder) viewHolder;
        if (isCurrentlyActive) {
            // Raises the card while it is dragged and puts the card elevation back on release.
            // Otherwise it would stay raised after the drop.
            t.b(holder.moduleItem, highElevation);
        } else {
            t.b(holder.moduleItem, cardElevation);
        }
    }
}
