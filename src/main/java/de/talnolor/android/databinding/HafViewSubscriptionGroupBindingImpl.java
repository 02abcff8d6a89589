/*
 * Binds a SubscriptionGroup to its layout. The add button and its divider are shown only when the
 * model asks for them, and the list view gets the model's SubscriptionEntryAdapter as both adapter
 * and item click listener. Add button clicks go to the model's onAddClick. setModel and
 * whole-model notifications set bit 0x1 and a full invalidation sets 0x2; executeBindings then
 * writes the views those bits cover.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.listeners.ClickListener;
import de.talnolor.ui.notification.adapter.SubscriptionEntryAdapter;
import de.talnolor.ui.notification.viewmodel.SubscriptionGroup;
import de.talnolor.ui.view.CustomListView;

public class HafViewSubscriptionGroupBindingImpl extends HafViewSubscriptionGroupBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before the first
     * bind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CustomListView listView;
    // listeners
    private final View.OnClickListener addClickListener;

    /**
     * mapBindings returns four views: title at 0, list at 1, divider at 2 and add button at 3.
     */
    public HafViewSubscriptionGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private HafViewSubscriptionGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 1
            , (Button) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[0]
            );
        this.buttonAdd.setTag(null);
        this.dividerButtonAdd.setTag(null);
        this.listView = (CustomListView) bindings[1];
        this.listView.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(roots);
        // listeners
        this.addClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x2 alone passes both view guards in executeBindings, including the one that attaches the
     * click listener.
     */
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

    /**
     * Only variable id 13, the model, is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setModel((SubscriptionGroup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SubscriptionGroup Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleModelChange((SubscriptionGroup) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the notification for all properties, refreshes the group. A notification
     * for a single property returns false and leaves the views unchanged.
     */
    private boolean handleModelChange(SubscriptionGroup Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * With a null model the adapter stays null and the add button and divider become GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelShowAddButtonViewVisibility = 0;
        SubscriptionEntryAdapter modelSubscriptionEntryAdapter = null;
        SubscriptionGroup model = mModel;

        boolean modelShowAddButton = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.subscriptionEntryAdapter
                modelSubscriptionEntryAdapter = model.getSubscriptionEntryAdapter();
                // read model.showAddButton
                modelShowAddButton = model.isShowAddButton();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowAddButton) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.showAddButton ? View.VISIBLE : View.GONE
                modelShowAddButtonViewVisibility = ((modelShowAddButton) ? (View.VISIBLE) : View.GONE);
        }
        // The listener is attached only on a full rebind, not on setModel.
        if ((dirtyFlags & 0x2L) != 0) {
            buttonAdd.setOnClickListener(addClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            buttonAdd.setVisibility(modelShowAddButtonViewVisibility);
            dividerButtonAdd.setVisibility(modelShowAddButtonViewVisibility);
            // The same adapter object serves as list adapter and item click listener, and a null
            // model clears both.
            listView.setAdapter(modelSubscriptionEntryAdapter);
            listView.setOnItemClickListener(modelSubscriptionEntryAdapter);
        }
    }

    /**
     * Calls onAddClick on the model present at click time; with no model the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        SubscriptionGroup model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;


        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.onAddClick();
        }
    }
}
