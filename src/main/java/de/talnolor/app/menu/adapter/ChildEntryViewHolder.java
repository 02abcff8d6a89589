/*
 * Builds a row for a child entry. The superclass inflates the shared child row layout, then the
 * requested row layout is inflated into that layout's view stub.
 */
package de.talnolor.app.menu.adapter;

import android.view.ViewGroup;
import android.view.ViewStub;

import de.talnolor.android.R;

class ChildEntryViewHolder extends EntryViewHolder {

    public ChildEntryViewHolder(TalnolorDrawerAdapter adapter, ViewGroup parent, int layout) {
        super(adapter, parent, R.layout.haf_nav_draweritem_child);

        inflateChildLayout(layout);
        // Looked up again because the superclass bound the views before the stub content existed.
        bindViews();
    }

    private void inflateChildLayout(int layout) {
        ViewStub childWrapper = itemView.findViewById(de.talnolor.common.R.id.drawer_item_wrapper);
        // Without the stub, only the child row layout is shown.
        if (childWrapper != null) {
            childWrapper.setLayoutResource(layout);
            childWrapper.inflate();
        }
    }

}
