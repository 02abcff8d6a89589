/*
 * Binds one stop row to a StopViewModel: the name, an optional real-time text, the stop time and
 * both lines plus the marker of a PerlView. setModel or setVariable registers the model for change
 * notices, sets bit 0x1 in mDirtyFlags and asks for a rebind. Construction sets bit 0x2 so the
 * first pass runs even without a model. executeBindings takes and zeroes the flags under the lock,
 * reads every getter, derives whether the real-time text is non-empty, and applies all values
 * together.
 */
package de.talnolor.android.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.planner.details.StopViewModel;
import de.talnolor.ui.view.perl.PerlView;

public class HafViewKidsappStopBindingImpl extends HafViewKidsappStopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public HafViewKidsappStopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped, indices 0 to 4, and cast to their types by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappStopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes textStopTime and bindings[2] becomes perl; indices 0, 3 and 4 are
        // kept in this class.
        super(bindingComponent, root, 1
                , (PerlView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.perl.setTag(null);
        this.textStopTime.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the real-time line starts hidden when no model or an empty
        // text is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 0x2, which executeBindings treats the same as 0x1.
            mDirtyFlags = 2L;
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
        // Only id 13, the id setModel announces, reaches setModel; for other ids false is returned
        // and nothing changes.
        if (13 == variableId) {
            setModel((StopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StopViewModel Model) {
        // Registers the new model at slot 0 so its notices reach onFieldChange with localFieldId
        // 0.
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
                return onModelChanged((StopViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(StopViewModel Model, int fieldId) {
        switch (fieldId) {
            // A notice with field id 0 dirties the whole model; any other id returns false and
            // causes no rebind.
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spannable modelRtText = null;
        TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;
        Spannable modelName = null;
        TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        int modelUpperPerlColor = 0;
        Spannable modelTime = null;
        int modelLowerPerlColor = 0;
        int modelMarkerColor = 0;
        StopViewModel model = mModel;
        int modelRtTextLength = 0;
        boolean hasRtText = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all texts and styles null and all colours 0, so the row is
                // cleared.
                if (model != null) {
                    // read model.upperPerlStyle
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                    // read model.rtText
                    modelRtText = model.getRtText();
                    // read model.lowerPerlColor
                    modelLowerPerlColor = model.getLowerPerlColor();
                    // read model.markerColor
                    modelMarkerColor = model.getMarkerColor();
                    // read model.lowerPerlStyle
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.name
                    modelName = model.getName();
                    // read model.upperPerlColor
                    modelUpperPerlColor = model.getUpperPerlColor();
                    // read model.time
                    modelTime = model.getTime();
                }

                // A null rtText, from a null model or from the getter, keeps the length at 0; for
                // example, a two-character text gives length 2, so hasRtText is true, while an
                // empty text gives false.
                if (modelRtText != null) {
                    // read model.rtText.length()
                    modelRtTextLength = modelRtText.length();
                }

                // the real-time text is only shown when it is not empty
                hasRtText = modelRtTextLength > 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasRtText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, modelName);
            // The text is set even when the view will be hidden, so a stale real-time value from
            // an earlier model is cleared.
            TextViewBindingAdapter.setText(this.mboundView4, modelRtText);
            // GONE rather than INVISIBLE removes the line's space, so the row shrinks when there
            // is no real-time text.
            this.mboundView4.setVisibility(hasRtText ? View.VISIBLE : View.GONE);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setLowerLineStyle(modelLowerPerlStyle);
            this.perl.setMarkerColor(modelMarkerColor);
            this.perl.setUpperLineColor(modelUpperPerlColor);
            // Unlike the start-trip row, both lines and the marker of the PerlView follow the
            // model here.
            this.perl.setUpperLineStyle(modelUpperPerlStyle);
            TextViewBindingAdapter.setText(this.textStopTime, modelTime);
        }
    }
}
