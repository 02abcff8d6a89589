/*
 * Binds a GlobalMessageList model onto a SwipeRefreshLayout and a CustomListView. setModel, and a
 * model change reported with field id 0, set dirty bit 0x1. invalidateAll sets bit 0x2. Either
 * path calls requestRebind, which schedules executeBindings. executeBindings takes and clears the
 * flags under the lock, reads the adapter, the refresh-enabled flag and the colour scheme from the
 * model, and pushes them to the two views. With a null model, the list gets a null adapter, the
 * colour scheme gets null and refresh is disabled.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.ui.view.CustomListView;

public class HafScreenGlobalMessagesBindingImpl extends HafScreenGlobalMessagesBinding {

    /**
     * Neither included layouts nor extra id-mapped views are declared, so mapBindings receives
     * null for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bitmask: 0x1 means the model changed, 0x2 means a full rebind. It starts with every
     * bit set, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final CustomListView listView;

    public HafScreenGlobalMessagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array mapBindings fills: slot 0 is the swipe layout passed
        // to the superclass, slot 1 is the list view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenGlobalMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the model, which setModel registers under local id 0.
        super(bindingComponent, root, 1
                , (SwipeRefreshLayout) bindings[0]
        );
        this.listView = (CustomListView) bindings[1];
        this.listView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending 0x1. That is harmless because 0x2 also
            // falls inside the 0x3 mask, so every view property is applied again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13: model
        if (13 == variableId) {
            setModel((de.talnolor.ui.notification.viewmodel.GlobalMessageList) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.GlobalMessageList Model) {
        // Registers the new model at local field 0 so its change notifications reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.talnolor.ui.notification.viewmodel.GlobalMessageList) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.talnolor.ui.notification.viewmodel.GlobalMessageList Model, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other property id returns false, so a change
        // to a single model property does not refresh the views here.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a change arriving while
            // views are updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.ui.adapter.CustomListAdapter messageAdapter = null;
        de.talnolor.ui.notification.viewmodel.GlobalMessageList model = mModel;
        boolean modelSwipeRefreshEnabled = false;
        int[] modelColorSchemeResources = null;

        // 0x3 covers both the model bit and the full-rebind bit. When the model is null, the
        // locals keep their defaults: null, false and null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.messageAdapter
                    messageAdapter = model.getMessageAdapter();
                    // read model.swipeRefreshEnabled
                    modelSwipeRefreshEnabled = model.isSwipeRefreshEnabled();
                    // read model.colorSchemeResources
                    modelColorSchemeResources = model.getColorSchemeResources();
                }
        }
        // The views are written even when the model is null, which resets the adapter, the colours
        // and the enabled state to those defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            this.listView.setAdapter(messageAdapter);
            this.swipeRefresh.setColorSchemeResources(modelColorSchemeResources);
            this.swipeRefresh.setEnabled(modelSwipeRefreshEnabled);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
