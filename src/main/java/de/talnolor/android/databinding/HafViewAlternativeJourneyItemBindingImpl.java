/*
 * Fills a journey item row from an AlternativeJourneyItemViewModel: a line number, a direction
 * with its companion label, and a divider. setModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then reads the three model values in one step and writes them
 * into the views. The model is never registered as an observable, so changes inside it show only
 * after setModel or invalidateAll.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.planner.navigate.viewmodels.AlternativeJourneyItemViewModel;

public class HafViewAlternativeJourneyItemBindingImpl extends HafViewAlternativeJourneyItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id-only views, each slot of the bindings array holds a view that the constructor
        // tags and stores.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView lineNum;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;

    public HafViewAlternativeJourneyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots in index order: the root layout, the line number, two text
        // views and the divider layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HafViewAlternativeJourneyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lineNum = (TextView) bindings[1];
        this.lineNum.setTag(null);
        this.mboundView1 = (TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[4];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate bit. Since every mask tested is 0x3, it refreshes
                // everything exactly as a new model does.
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
        // 13 is the same id that setModel passes to notifyPropertyChanged; any other id returns
        // false.
        if (13 == variableId) {
            setModel((AlternativeJourneyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AlternativeJourneyItemViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field model
        AlternativeJourneyItemViewModel model = this.model;
        // field model.direction
        String modelDirection = null;
        // field model.lineNumber
        String modelLineNumber = null;
        // model.isDividerVisible()
        boolean modelIsDividerVisible = false;
        // field model.direction != null
        boolean modelDirectionJavaLangObjectNull = false;
        // model.isDividerVisible() ? View.VISIBLE : View.GONE
        int modelIsDividerVisibleViewVISIBLEViewGONE1 = 0;
        // model.direction != null ? View.VISIBLE : View.GONE
        int modelDirectionJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x3 combines the model bit and the invalidate bit. A null model leaves both strings null
        // and the divider flag false, so the direction views and the divider all become GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelLineNumber = model.getLineNumber();
                modelDirection = model.getDirection();
                modelIsDividerVisible = model.isDividerVisible();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsDividerVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Any non-null direction, even an empty string, makes the direction views VISIBLE;
            // only null hides them.
            modelDirectionJavaLangObjectNull = (modelDirection) != (null);
            modelIsDividerVisibleViewVISIBLEViewGONE1 = ((modelIsDividerVisible) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelDirectionJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            modelDirectionJavaLangObjectNullViewVISIBLEViewGONE = ((modelDirectionJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.lineNum, modelLineNumber);
            // One visibility value drives both mboundView1 and mboundView2, so the label and the
            // direction text appear or vanish together.
            this.mboundView1.setVisibility(modelDirectionJavaLangObjectNullViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView2, modelDirection);
            this.mboundView2.setVisibility(modelDirectionJavaLangObjectNullViewVISIBLEViewGONE);
            // The divider layout shows only when isDividerVisible returns true; otherwise it is
            // GONE and takes no space.
            this.mboundView3.setVisibility(modelIsDividerVisibleViewVISIBLEViewGONE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.isDividerVisible() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): model.isDividerVisible() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.direction != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.direction != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
