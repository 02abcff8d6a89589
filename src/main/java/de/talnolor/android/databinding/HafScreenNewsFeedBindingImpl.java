/*
 * Binds a news feed screen's views to three variables: a NewsFeed model, an Actions object and an
 * RssChannelViewModel. Each setter or observed property change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views whose bits are set. The model drives the progress bar, the empty text and
 * the list adapter. Actions and channel are passed on to an included feed view binding, which also
 * receives this binding's lifecycle owner, invalidation and pending-binding checks.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HafScreenNewsFeedBindingImpl extends HafScreenNewsFeedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots; the layout in slot 1 includes haf_view_news_feed, and that included
        // binding lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"haf_view_news_feed"},
            new int[] {5},
            new int[] {de.talnolor.android.R.layout.haf_view_news_feed});
        // The swipe refresh view is found by its id and placed in slot 6, which the constructor
        // hands to the superclass field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talnolor.android.R.id.swipe_refresh_news_items, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout listContainer;
    @Nullable
    private final de.talnolor.android.databinding.HafViewNewsFeedBinding includedFeedView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.TextView emptyText;
    @NonNull
    private final de.talnolor.ui.view.CustomListView listView;

    public HafScreenNewsFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-element array with the views and the included binding, indexed
        // as the static tables and the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HafScreenNewsFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots: slot 0 holds the model and slot 1 the channel,
        // matching the updateRegistration calls in the setters.
        super(bindingComponent, root, 2
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listContainer = (android.widget.LinearLayout) bindings[1];
        this.listContainer.setTag(null);
        this.includedFeedView = (de.talnolor.android.databinding.HafViewNewsFeedBinding) bindings[5];
        setContainedBinding(this.includedFeedView);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[3];
        this.emptyText.setTag(null);
        this.listView = (de.talnolor.ui.view.CustomListView) bindings[4];
        this.listView.setTag(null);
        setRootTag(root);
        // Starts from the all-views bit, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 32 is 0x20, the everything bit, and every mask tested in executeBindings
                // contains it. Plain assignment is enough because this bit already covers all the
                // others.
                mDirtyFlags = 32L;
        }
        // The included binding is invalidated as well, so its own views are rebound too.
        includedFeedView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so anyone waiting on this
        // binding also waits for the included view.
        if (includedFeedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A known id goes to its typed setter and returns true; an unknown id returns false and
        // changes nothing. A value of the wrong type fails the cast with ClassCastException.
        if (13 == variableId) {
            setModel((de.talnolor.ui.news.viewmodel.NewsFeed) variable);
        }
        else if (28 == variableId) {
            setActions((de.talnolor.ui.news.viewmodel.Actions) variable);
        }
        else if (6 == variableId) {
            setChannel((de.talnolor.ui.news.viewmodel.RssChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeed Model) {
        // Observes the new model in slot 0, so its property notifications arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions actions) {
        // Actions is not registered for observation, so the included view only gets new actions
        // through another call to this setter (bit 0x4) or a full invalidate.
        this.mActions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setChannel(@Nullable de.talnolor.ui.news.viewmodel.RssChannelViewModel channel) {
        // The channel is observed in slot 1; its notifications arrive in onFieldChange with
        // localFieldId 1.
        updateRegistration(1, channel);
        this.mChannel = channel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included view binding gets the same lifecycle owner.
        includedFeedView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.talnolor.ui.news.viewmodel.NewsFeed) object, fieldId);
            case 1 :
                return onChangeChannel((de.talnolor.ui.news.viewmodel.RssChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.talnolor.ui.news.viewmodel.NewsFeed Model, int fieldId) {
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
                    // Bit 0x8 is contained only in masks 0x39 and 0x29. The next pass therefore
                    // rereads loading and updates just the progress bar.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // marks the empty text visibility for rebinding
        else if (fieldId == 24) {
            synchronized(this) {
                    // Bit 0x10 is contained only in masks 0x39 and 0x31, so only emptyResult is
                    // reread and only the empty text changes.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannel(de.talnolor.ui.news.viewmodel.RssChannelViewModel Channel, int fieldId) {
        // Only notification id 0 from the channel counts. It sets 0x2, which sends the channel to
        // the included view again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock. A change reported during this pass sets bits
            // on the cleared field and is bound in a later pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one set of values.
        de.talnolor.ui.news.viewmodel.NewsFeed model = mModel;
        de.talnolor.ui.news.viewmodel.Actions actions = mActions;
        de.talnolor.ui.adapter.CustomListAdapter newsFeedAdapter = null;
        de.talnolor.ui.news.viewmodel.RssChannelViewModel channel = mChannel;
        int modelEmptyResultViewVisibleViewGone = 0;
        int modelIsLoadingViewVisibleViewGone = 0;
        boolean modelEmptyResult = false;
        boolean modelIsLoading = false;

        // 0x39 is the union of the bits that need a model read: 0x1, 0x8, 0x10 and 0x20.
        if ((dirtyFlags & 0x39L) != 0) {


            // Example: after only a loading change (0x8), this 0x31 test fails and emptyResult is
            // skipped, while the 0x29 test below passes.
            if ((dirtyFlags & 0x31L) != 0) {
                modelEmptyResult = false;
                // A null model leaves emptyResult false, so the empty text becomes GONE.
                if (model != null) {
                    // read model.emptyResult
                    modelEmptyResult = model.isEmptyResult();
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(modelEmptyResult) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read model.emptyResult ? View.VISIBLE : View.GONE
                modelEmptyResultViewVisibleViewGone = ((modelEmptyResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x21L) != 0) {

                // A null model leaves the adapter null, and that null is still set on the list
                // view below.
                if (model != null) {
                    // read model.newsFeedAdapter
                    newsFeedAdapter = model.getNewsFeedAdapter();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (model != null) {
                    // read model.loading
                    modelIsLoading = model.isLoading();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(modelIsLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read model.loading ? View.VISIBLE : View.GONE
                modelIsLoadingViewVisibleViewGone = ((modelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Actions reach the included view when set directly (0x4) or on a full invalidate (0x20).
        if ((dirtyFlags & 0x24L) != 0) {

            this.includedFeedView.setActions(actions);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The channel becomes the included binding's model; it is pushed on 0x2 or 0x20.
            this.includedFeedView.setModel(channel);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.progressBar.setVisibility(modelIsLoadingViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.emptyText.setVisibility(modelEmptyResultViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.listView.setAdapter(newsFeedAdapter);
        }
        // Runs the included binding's pending work after the values above were pushed into it, so
        // they are applied in this pass.
        executeBindingsOn(includedFeedView);
    }
    // dirty flags: 0x1 model, 0x2 channel, 0x4 actions, 0x8 and 0x10 model properties,
    // 0x20 everything; higher bits record which visibility branch was taken
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
