/*
 * Binds a NewsFeedList model to a swipe refresh layout that holds a progress bar, an empty-result
 * text and a list view. The model is observed in slot 0. setModel and the model's property
 * notifications set bits in mDirtyFlags and request a rebind. executeBindings clears the bits
 * under the lock and updates only the views those bits select. Loading drives the progress bar,
 * emptyResult the empty text, and the model's adapter the list.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HafScreenNewsFeedListBindingImpl extends HafScreenNewsFeedListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With neither include nor id tables, all four slots come from the layout's tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.TextView emptyText;
    @NonNull
    private final de.talnolor.ui.view.CustomListView listView;

    public HafScreenNewsFeedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the swipe refresh root, 1 the progress bar, 2 the empty text and 3 the
        // list view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HafScreenNewsFeedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used by setModel for the model.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[2];
        this.emptyText.setTag(null);
        this.listView = (de.talnolor.ui.view.CustomListView) bindings[3];
        this.listView.setTag(null);
        // The root swipe layout is kept in the superclass field rather than a private one, and its
        // tag is cleared here like the others.
        this.swipeRefreshNews.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the everything bit, and every mask in executeBindings includes it, so the
                // next pass reads all three model values.
                mDirtyFlags = 0x8L;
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
        // Only id 13 is accepted; setModel reports the same id through notifyPropertyChanged.
        if (13 == variableId) {
            setModel((de.talnolor.ui.news.viewmodel.NewsFeedList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeedList Model) {
        // Observes the model in slot 0, so its change notifications reach onFieldChange.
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
                return onChangeModel((de.talnolor.ui.news.viewmodel.NewsFeedList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.talnolor.ui.news.viewmodel.NewsFeedList Model, int fieldId) {
        // 0: every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // marks the progress bar visibility for rebinding
        else if (fieldId == 20) {
            synchronized(this) {
                    // 0x2 appears only in masks 0xf and 0xb, so the next pass rereads loading and
                    // updates just the progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // marks the empty text visibility for rebinding
        else if (fieldId == 24) {
            synchronized(this) {
                    // 0x4 appears only in masks 0xf and 0xd, so only emptyResult is reread and
                    // only the empty text changes.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means bits set during this pass wait for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.ui.news.viewmodel.NewsFeedList model = mModel;
        de.talnolor.ui.adapter.CustomListAdapter newsFeedAdapter = null;
        int modelEmptyResultViewVisibleViewGone = 0;
        int modelIsLoadingViewVisibleViewGone = 0;
        boolean modelEmptyResult = false;
        boolean modelIsLoading = false;

        // 0xf covers the model bit, both property bits and the everything bit. When none is set,
        // no model getter is called.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setModel, dirtyFlags is 0x1, so 0xd, 0x9 and 0xb all match and all
            // three views are updated from the new model.
            if ((dirtyFlags & 0xdL) != 0) {
                modelEmptyResult = false;
                // With a null model both booleans stay false. The progress bar and the empty text
                // then become GONE, and the list gets a null adapter.
                if (model != null) {
                    // read model.emptyResult
                    modelEmptyResult = model.isEmptyResult();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelEmptyResult) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read model.emptyResult ? View.VISIBLE : View.GONE
                modelEmptyResultViewVisibleViewGone = ((modelEmptyResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x9L) != 0) {

                if (model != null) {
                    // read model.newsFeedAdapter
                    newsFeedAdapter = model.getNewsFeedAdapter();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.loading
                    modelIsLoading = model.isLoading();
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(modelIsLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read model.loading ? View.VISIBLE : View.GONE
                modelIsLoadingViewVisibleViewGone = ((modelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.progressBar.setVisibility(modelIsLoadingViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyText.setVisibility(modelEmptyResultViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The adapter is replaced only on a model change or a full invalidate (0x9), not on
            // loading or empty-result notifications.
            this.listView.setAdapter(newsFeedAdapter);
        }
    }
    // dirty flags: 0x1 model, 0x2 and 0x4 model properties, 0x8 everything;
    // higher bits record which visibility branch was taken
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
