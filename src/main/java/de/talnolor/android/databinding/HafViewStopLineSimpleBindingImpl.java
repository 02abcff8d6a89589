/*
 * Fills a stop line row from a StopLineViewModel: a root LinearLayout, a PerlView in slot 1 and a
 * TextView in slot 2. Setting the model marks bit 0x1 and requests a rebind. executeBindings then
 * reads six values from the model and applies all of them whenever either dirty bit is set, with
 * no per-property tracking. The single line color feeds the PerlView's upper line, marker and
 * lower line, while the stop name and text style go to the TextView.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HafViewStopLineSimpleBindingImpl extends HafViewStopLineSimpleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.talnolor.ui.view.perl.PerlView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public HafViewStopLineSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots are mapped, matching the three casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStopLineSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because no observable values are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.talnolor.ui.view.perl.PerlView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only the 0x2 bit, overwriting the all-ones initializer, so the first binding pass
        // runs even before a model is set.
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
        // Id 13 is also the id passed to notifyPropertyChanged in setModel. Other ids are rejected
        // with false.
        if (13 == variableId) {
            setModel((de.talnolor.planner.navigate.viewmodels.StopLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.StopLineViewModel Model) {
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
            // Snapshot and reset happen under the lock together, so a model set during this pass
            // marks a new bit for a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.planner.navigate.viewmodels.StopLineViewModel model = mModel;
        // These defaults are what the views get when the model is null: color 0, null styles and
        // name, and text style 0 are still pushed below.
        int modelLineColor = 0;
        de.talnolor.ui.view.perl.PerlView.MarkerStyle modelStopMarkerStyle = null;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        java.lang.String modelStopName = null;
        int modelTextStyle = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.stopMarkerStyle
                    modelStopMarkerStyle = model.getStopMarkerStyle();
                    // read model.lowerPerlStyle
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.upperPerlStyle
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                    // read model.lineColor
                    modelLineColor = model.getLineColor();
                    // read model.stopName
                    modelStopName = model.getStopName();
                    // read model.textStyle
                    modelTextStyle = model.getTextStyle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {



            // One model color is applied to the upper line, marker and lower line, so a single
            // value recolors the whole PerlView.
            this.mboundView1.setUpperLineColor(modelLineColor);
            this.mboundView1.setUpperLineStyle(modelUpperPerlStyle);
            this.mboundView1.setMarkerColor(modelLineColor);
            this.mboundView1.setMarkerStyle(modelStopMarkerStyle);
            this.mboundView1.setLowerLineColor(modelLineColor);
            this.mboundView1.setLowerLineStyle(modelLowerPerlStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelStopName);
            de.talnolor.utils.DataBindingAdapters.setTextStyle(this.mboundView2, modelTextStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
