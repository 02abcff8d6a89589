package de.talnolor.home.adapter;

import android.view.MotionEvent;
import android.view.View;

import de.talnolor.home.view.EditorViewHolder;

class DragTouchListener
implements View.OnTouchListener {
    final ModuleEditorAdapter adapter;
    final EditorViewHolder holder;

    DragTouchListener(ModuleEditorAdapter moduleEditorAdapter, EditorViewHolder editorViewHolder) {
        this.adapter = moduleEditorAdapter;
        this.holder = editorViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Starts the drag helper on an action code of 0. Returns false so the handle view
        // still gets the event afterwards.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.adapter.dragHelper.startDrag(this.holder);
        }
        return false;
    }
}
