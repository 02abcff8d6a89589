/*
 * Drives a RecyclerView that lets the user sort home modules into an active and an inactive
 * section. Adapter positions map onto two lists: position 0 is the active header, 1 to N the N
 * active modules, N+1 the inactive header and the rest the inactive modules; getItemType,
 * getModuleAt and moveItem all share this arithmetic. Rows move when the handle is dragged
 * (DragTouchListener starts the ItemTouchHelper) or when the add/remove button is tapped
 * (AddModuleClickListener). moveItem then changes the lists, rebinds a row whose section changed
 * and updates the header hint. getAllModules and getVisibilityStates read the result back as two
 * parallel lists.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import de.talnolor.android.R;
import de.talnolor.home.HomeModule;
import de.talnolor.home.view.EditorViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModuleEditorAdapter extends RecyclerView.Adapter {
    /**
     * Holder of the inactive section header, kept from its last bind so updateInactiveHint can
     * show or hide its drag target without a rebind; null until that header has been bound.
     */
    private EditorViewHolder inactiveHolder;
    private Context context;
    /**
     * Package-visible so DragTouchListener can start a drag on it.
     */
    ItemTouchHelper dragHelper;
    /**
     * The caller's list, stored as given and changed in place by moveItem; package-visible because
     * AddModuleClickListener reads its size to find the inactive header position.
     */
    List<HomeModule> activeModules;
    private List<HomeModule> inactiveModules;
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((EditorViewHolder) viewHolder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindPayloadItem((EditorViewHolder)viewHolder, position, (List<Object>)payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ModuleEditorAdapter(Context context, ItemTouchHelper dragHelper, List<HomeModule> activeModules, List<HomeModule> inactiveModules, RecyclerView recyclerView) {
        this.context = context;
        this.dragHelper = dragHelper;
        this.activeModules = activeModules;
        this.inactiveModules = inactiveModules;
        this.recyclerView = recyclerView;
    }

    /**
     * Moves one row from adapter position from to position to and applies the move to the lists.
     * Both item types are read before the lists change so a move across the inactive header can be
     * detected afterwards. Example with 3 active and 2 inactive modules (headers at 0 and 4):
     * moving 2 to 5 removes active index 1 and inserts it at inactive index 1, which is position 5
     * again once the active list has shrunk to 2.
     */
    public void moveItem(int from, int to) {
        int fromType = this.getItemType(from);
        int toType = this.getItemType(to);
        this.notifyItemMoved(from, to);
        // Active to inactive; to may be N+1, the header position, which inserts at inactive index
        // 0.
        if (from <= this.activeModules.size() && to > this.activeModules.size()) {
            this.inactiveModules.add(to - (this.activeModules.size() + 1), this.activeModules.remove(from - 1));
        } else if (from > this.activeModules.size() && to <= this.activeModules.size() + 1) {
            this.activeModules.add(to - 1, this.inactiveModules.remove(from - this.activeModules.size() - 2));
        } else if (from <= this.activeModules.size() && to <= this.activeModules.size()) {
            // Collections.swap exchanges the two entries, which for neighbouring positions is the
            // same as moving one past the other.
            Collections.swap(this.activeModules, from - 1, to - 1);
        } else {
            Collections.swap(this.inactiveModules, from - (this.activeModules.size() + 2), to - (this.activeModules.size() + 2));
        }
        // One move can change both sections: the inactive hint depends on the inactive list being
        // empty, and the first active row's controls depend on whether exactly one active module
        // is left.
        this.updateInactiveHint();
        this.refreshActiveRow();
        // Only a move across sections needs a rebind. The holder now at to gets the flipped type:
        // inactive (1) for a row that was active (0), active otherwise. If no holder is laid out
        // at to, nothing is rebound here.
        if (fromType != toType) {
            EditorViewHolder viewHolder = (EditorViewHolder)recyclerView.findViewHolderForAdapterPosition(to);
            int newType = 1;
            if (viewHolder != null) {
                newType = fromType != 0 ? 0 : 1;
                this.bindModuleItem(viewHolder, newType, to);
            }
        }
    }

    /**
     * Rebinds the controls of the first active row, the one that becomes or stops being the only
     * active module; with exactly one, its handle is hidden and setActiveState has already removed
     * its click and touch listeners.
     */
    private void refreshActiveRow() {
        EditorViewHolder viewHolder = (EditorViewHolder)recyclerView.findViewHolderForAdapterPosition(1);
        if (viewHolder != null) {
            if (this.activeModules.size() == 1) {
                this.setActiveState(viewHolder, true);
                viewHolder.moduleHandle.setVisibility(View.GONE);
            } else {
                this.setActiveState(viewHolder, true);
                viewHolder.moduleHandle.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateInactiveHint() {
        if (this.inactiveHolder != null) {
            if (this.inactiveModules.isEmpty()) {
                this.inactiveHolder.dragTarget.setVisibility(View.VISIBLE);
            } else {
                this.inactiveHolder.dragTarget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One combined layout serves every view type; binding later shows either its section part or
     * its module part, so viewType is not used here.
     */
    public EditorViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new EditorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.haf_view_home_screen_editor_combined_item, viewGroup, false));
    }

    public void bindPayloadItem(EditorViewHolder editorViewHolder, int position, List<Object> list) {
        // RecyclerView.Adapter's default payload binding forwards to the two-argument
        // onBindViewHolder, so the row is fully bound first and a non-empty payload then rebinds
        // its module part once more.
        super.onBindViewHolder(editorViewHolder, position, list);
        if (list != null && !list.isEmpty()) {
            this.bindModuleItem(editorViewHolder, this.getItemType(position), position);
        }
    }

    public void bindItem(EditorViewHolder editorViewHolder, int position) {
        int type = this.getItemType(position);
        if (type != 3 && type != 2) {
            this.bindModuleItem(editorViewHolder, type, position);
        } else {
            this.bindSectionHeader(editorViewHolder, type);
        }
    }

    // 0: active module, 1: inactive module, 2: active section header, 3: inactive section header
    public int getItemType(int position) {
        // With 3 active modules: 0 gives 2, 1 to 3 give 0, 4 gives 3, and 5 and above give 1.
        return position == 0 ? 2 : (position <= this.activeModules.size() ? 0 : (position == this.activeModules.size() + 1 ? 3 : 1));
    }

    private void bindSectionHeader(EditorViewHolder editorViewHolder, int type) {
        if (type == 2) {
            editorViewHolder.sectionTitle.setText(de.talnolor.common.R.string.haf_active_modules_section_title);
            editorViewHolder.sectionDescription.setText(de.talnolor.common.R.string.haf_active_modules_section_description);
            editorViewHolder.dragTarget.setVisibility(View.GONE);
        } else {
            // Cached for updateInactiveHint; the drag target of this header is made visible here
            // while the inactive list is empty.
            this.inactiveHolder = editorViewHolder;
            editorViewHolder.sectionTitle.setText(de.talnolor.common.R.string.haf_inactive_modules_section_title);
            editorViewHolder.sectionDescription.setText(de.talnolor.common.R.string.haf_inactive_modules_section_description);
            if (this.inactiveModules.isEmpty()) {
                editorViewHolder.dragTarget.setVisibility(View.VISIBLE);
            }
        }
        editorViewHolder.moduleItem.setVisibility(View.GONE);
        editorViewHolder.sectionItem.setVisibility(View.VISIBLE);
    }

    /**
     * Type 0 uses the ultra dark text colour and the active controls, type 1 the dark colour and
     * the inactive controls; any other type only swaps the visible part and sets the caption.
     */
    public void bindModuleItem(EditorViewHolder editorViewHolder, int type, int position) {
        HomeModule homeModule = this.getModuleAt(position);
        editorViewHolder.sectionItem.setVisibility(View.GONE);
        editorViewHolder.moduleItem.setVisibility(View.VISIBLE);
        if (homeModule != null) {
            if (type == 0) {
                editorViewHolder.moduleTitle.setTextColor(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_text_ultra_dark));
                editorViewHolder.moduleHandle.setColorFilter(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_text_ultra_dark));
                this.setActiveState(editorViewHolder, true);
            } else if (type == 1) {
                this.setActiveState(editorViewHolder, false);
                editorViewHolder.moduleTitle.setTextColor(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_text_dark));
                editorViewHolder.moduleHandle.setColorFilter(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_text_dark));
            }
            editorViewHolder.moduleTitle.setText(homeModule.getCaption());
        }
    }

    private HomeModule getModuleAt(int position) {
        // Example with 3 active modules: position 2 reads active index 1 and position 5 reads
        // inactive index 0; header positions 0 and 4 have no module.
        return position <= this.activeModules.size() ? this.activeModules.get(position - 1) : this.inactiveModules.get(position - this.activeModules.size() - 2);
    }

    /**
     * Each bind attaches new listeners that capture this holder, so they act on the holder's
     * adapter position at the moment of the click or touch. While at most one module is active, an
     * active row loses both listeners and its handle, so the last active module can be neither
     * hidden nor dragged.
     */
    private void setActiveState(EditorViewHolder editorViewHolder, boolean active) {
        editorViewHolder.addRemove.setOnClickListener(new AddModuleClickListener(this, editorViewHolder));
        editorViewHolder.moduleHandle.setVisibility(View.VISIBLE);
        editorViewHolder.moduleHandle.setOnTouchListener(new DragTouchListener(this, editorViewHolder));
        if (active) {
            editorViewHolder.addRemove.setImageResource(R.drawable.haf_ic_visibility);
            editorViewHolder.addRemove.setColorFilter(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_primary));
            editorViewHolder.addRemove.setContentDescription(this.context.getString(de.talnolor.common.R.string.haf_descr_homescreen_editor_statusicon_active));
            if (this.activeModules.size() <= 1) {
                editorViewHolder.addRemove.setOnClickListener(null);
                editorViewHolder.moduleHandle.setVisibility(View.GONE);
                editorViewHolder.moduleHandle.setOnTouchListener(null);
            }
        } else {
            editorViewHolder.addRemove.setImageResource(R.drawable.haf_ic_visibility_off);
            editorViewHolder.addRemove.setColorFilter(ContextCompat.getColor(this.context, de.talnolor.style.R.color.haf_text_dark));
            editorViewHolder.addRemove.setContentDescription(this.context.getString(de.talnolor.common.R.string.haf_descr_homescreen_editor_statusicon_inactive));
        }
    }

    @Override
    public int getItemCount() {
        // Two header rows plus every module.
        return this.activeModules.size() + this.inactiveModules.size() + 2;
    }

    public List<HomeModule> getAllModules() {
        // Active modules first, then inactive, in the same order as getVisibilityStates, so index
        // i of both lists describes the same module.
        ArrayList<HomeModule> arrayList = new ArrayList<HomeModule>(this.activeModules);
        arrayList.addAll(this.inactiveModules);
        return arrayList;
    }

    public List<HomeModule.Visibility> getVisibilityStates() {
        ArrayList<HomeModule.Visibility> arrayList = new ArrayList<HomeModule.Visibility>();
        for (int i = 0; i < this.activeModules.size(); ++i) {
            arrayList.add(HomeModule.Visibility.VISIBLE);
        }
        for (int i = 0; i < this.inactiveModules.size(); ++i) {
            arrayList.add(HomeModule.Visibility.INVISIBLE);
        }
        return arrayList;
    }
}
