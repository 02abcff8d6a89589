/*
 * Toggles a module between sections on click by moving its row to activeModules.size() + 1: an
 * active module goes to the head of the inactive list, an inactive one to the end of the active
 * list.
 */
package de.talnolor.home.adapter;

import android.view.View;

import de.talnolor.home.view.EditorViewHolder;

class AddModuleClickListener
implements View.OnClickListener {
    final ModuleEditorAdapter adapter;
    final EditorViewHolder holder;

    AddModuleClickListener(ModuleEditorAdapter moduleEditorAdapter, EditorViewHolder editorViewHolder) {
        this.adapter = moduleEditorAdapter;
        this.holder = editorViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.moveItem(this.holder.getAdapterPosition(), this.adapter.activeModules.size() + 1);
    }
}
