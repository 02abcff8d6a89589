/*
 * Connects the push center screen's layout views to the binding fields without binding any data to
 * them. The constructor maps five slots, four of them by id, and hands the tab host, tab widget,
 * tab content and pager to the superclass. setModel only stores the PushCenterMain model, and
 * executeBindings just clears mDirtyFlags, so no view property is set from the model here.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.ui.notification.viewmodel.PushCenterMain;

public class HafScreenPushCenterMainBindingImpl extends HafScreenPushCenterMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are located by id; the two android.R ids are the framework's tab widget and
        // tab content ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talnolor.android.R.id.tab_host_view_push_center, 1);
        sViewsWithIds.put(android.R.id.tabs, 2);
        sViewsWithIds.put(android.R.id.tabcontent, 3);
        sViewsWithIds.put(de.talnolor.android.R.id.tabpager, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HafScreenPushCenterMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HafScreenPushCenterMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots. The argument order differs from the slot order: tabcontent (slot 3)
        // comes before the pager (slot 4) and tabs (slot 2), matching the superclass parameter
        // list.
        super(bindingComponent, root, 0
            , (de.talnolor.ui.view.TabHostView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.TabWidget) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setModel((PushCenterMain) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PushCenterMain Model) {
        // Storing the model neither sets a dirty bit nor requests a rebind, and executeBindings
        // reads nothing from it.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that invalidateAll set during
            // construction, so hasPendingBindings returns false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 model, 0x2 everything; nothing is bound from them
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
