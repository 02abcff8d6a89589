/*
 * Shows one RssItem in four parts. The title goes into a text view and the description into a web
 * view as HTML. The link is formatted through the haf_news_link string and shown as HTML inside a
 * container that is hidden when the link is empty. The item is not observed, so the views change
 * only after setModel or invalidateAll sets a bit in mDirtyFlags and a rebind runs.
 * executeBindings then clears the bits under the lock and writes all four views together.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.data.rss.RssItem;

public class HafScreenNewsItemBindingImpl extends HafScreenNewsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.webkit.WebView descriptionView;
    @NonNull
    private final android.widget.LinearLayout linkContainer;
    @NonNull
    private final android.widget.TextView linkView;

    public HafScreenNewsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each view held below, indexed 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HafScreenNewsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots: nothing listens for RssItem changes, and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.descriptionView = (android.webkit.WebView) bindings[3];
        this.descriptionView.setTag(null);
        this.linkContainer = (android.widget.LinearLayout) bindings[4];
        this.linkContainer.setTag(null);
        this.linkView = (android.widget.TextView) bindings[5];
        this.linkView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the everything bit; the 0x3 mask matches it, so the first pass binds all
                // views.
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
            setModel((RssItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RssItem Model) {
        // Nothing registers an observer here. Later changes inside the same RssItem show only
        // after setModel or invalidateAll is called again.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RssItem model = mModel;
        java.lang.String modelTitle = null;
        java.lang.String modelDescription = null;
        java.lang.String modelLinkViewAndroidStringHafNewsLinkModelLink = null;
        int modelLinkLengthViewGone = 0;
        java.lang.String modelLink = null;
        int modelLinkLength = 0;

        // 0x3 combines the model bit and the everything bit, so any pending pass recomputes every
        // value together.
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                // read model.title
                modelTitle = model.getTitle();
                // read model.description
                modelDescription = model.getDescription();
                // read model.link
                modelLink = model.getLink();
            }


            // A null model or null link leaves the length at 0, which hides the link container.
            if (modelLink != null) {
                // read model.link.length()
                modelLinkLength = modelLink.length();
            }
            // read @string/haf_news_link(model.link)
            modelLinkViewAndroidStringHafNewsLinkModelLink = linkView.getResources().getString(R.string.haf_news_link, modelLink);
            // read (model.link.length()) > 0
            boolean modelLinkLengthGt0 = (modelLinkLength) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelLinkLengthGt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (model.link.length()) > 0 ? View.VISIBLE : View.GONE
                modelLinkLengthViewGone = ((modelLinkLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitle);
            // The same setHtmlText adapter is called here with a WebView and below with a
            // TextView; the title uses the standard TextView adapter.
            de.talnolor.utils.DataBindingAdapters.setHtmlText(this.descriptionView, modelDescription);
            this.linkContainer.setVisibility(modelLinkLengthViewGone);
            de.talnolor.utils.DataBindingAdapters.setHtmlText(this.linkView, modelLinkViewAndroidStringHafNewsLinkModelLink);
        }
    }
    // dirty flags: 0x1 model, 0x2 everything; 0x4 and 0x8 record which link visibility branch was taken
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
