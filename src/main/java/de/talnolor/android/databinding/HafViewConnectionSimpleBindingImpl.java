/*
 * Binds a ConnectionViewModel to a connection row made of a RelativeLayout root, a products view
 * and several text views. setModel records a change bit and schedules a rebind. executeBindings
 * later reads each getter of the model once and pushes the results into the views, including
 * showing or hiding the two real-time texts. A click on the root goes through a ClickListener back
 * to _internalCallbackOnClick, which forwards it to the model's onItemClick. mDirtyFlags, guarded
 * by synchronized(this), is the shared state: bit 0x1 marks a model change, bit 0x2 a full
 * invalidation, and executeBindings consumes both.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;

public class HafViewConnectionSimpleBindingImpl extends HafViewConnectionSimpleBinding implements de.talnolor.android.listeners.ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are located by id; text_arrival is
        // stored in slot 7 of the bindings array, which is why slot 7 gets no setTag(null) and no
        // value below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_arrival, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HafViewConnectionSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 8 slots. The private constructor then
        // casts each slot to its view type, so the slot indexes must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HafViewConnectionSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.talnolor.ui.view.SimpleProductsView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag each bound view carried so it could be found during mapping; setRootTag
        // then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.products.setTag(null);
        this.stoptimeArrival.setTag(null);
        this.stoptimeDeparture.setTag(null);
        this.textArrivalRt.setTag(null);
        this.textDeparture.setTag(null);
        this.textDepartureRt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.talnolor.android.listeners.ClickListener(this, 1);
        // invalidateAll replaces the all-ones initial flags with 0x2, so the first executeBindings
        // both attaches mCallback1 and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 alone falls inside both the 0x3 mask for view
                // values and the 0x2 mask for the listener, so dropping 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is set, that is, between a setModel or invalidateAll and
            // the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the binding id of the model variable
        if (13 == variableId) {
            setModel((de.talnolor.ui.viewmodel.ConnectionViewModel) variable);
        }
        else {
            // Any other variable id is refused with false and leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.viewmodel.ConnectionViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // Only the model bit is set. The listener is not reattached because the click handler
            // reads this.model at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // Only schedules executeBindings; the views are not written inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so there
        // is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setModel that arrives while views
            // are being written sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FullConnection connection = null;
        boolean isArrivalRtVisible = false;
        android.text.Spannable arrivalRtText = null;
        boolean isDepartureRtVisible = false;
        android.text.Spannable fromDepartureStopText = null;
        de.talnolor.ui.viewmodel.ConnectionViewModel model = this.model;
        int modelIsArrivalRtVisibleViewVISIBLEViewGONE = 0;
        android.text.Spannable modelArrivalTime = null;
        android.text.Spannable modelDepartureRtText = null;
        int modelIsDepartureRtVisibleViewVISIBLEViewGONE = 0;
        android.text.Spannable modelDepartureTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: the texts and the connection
                // are set to null, and both visibility flags stay false, so both real-time texts
                // end up GONE.
                if (model != null) {
                    // read model.departureRtText
                    modelDepartureRtText = model.getDepartureRtText();
                    // read model.isDepartureRtVisible
                    isDepartureRtVisible = model.isDepartureRtVisible();
                    // read model.arrivalRtText
                    arrivalRtText = model.getArrivalRtText();
                    // read model.departureTime
                    modelDepartureTime = model.getDepartureTime();
                    // read model.fromDepartureStopText
                    fromDepartureStopText = model.getFromDepartureStopText();
                    // read model.connection
                    connection = model.getConnection();
                    // read model.isArrivalRtVisible
                    isArrivalRtVisible = model.isArrivalRtVisible();
                    // read model.arrivalTime
                    modelArrivalTime = model.getArrivalTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isDepartureRtVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isArrivalRtVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isDepartureRtVisible ? View.VISIBLE : View.GONE
                modelIsDepartureRtVisibleViewVISIBLEViewGONE = ((isDepartureRtVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isArrivalRtVisible ? View.VISIBLE : View.GONE
                modelIsArrivalRtVisibleViewVISIBLEViewGONE = ((isArrivalRtVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener depends on no model value, so it is attached only on a full invalidation
        // (bit 0x2), not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Example: for a model whose isDepartureRtVisible is true and isArrivalRtVisible is false,
        // textDepartureRt shows the departure real-time text and textArrivalRt is set to GONE,
        // which also frees its space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.products.setConnection(connection);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stoptimeArrival, modelArrivalTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stoptimeDeparture, modelDepartureTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textArrivalRt, arrivalRtText);
            this.textArrivalRt.setVisibility(modelIsArrivalRtVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDeparture, fromDepartureStopText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDepartureRt, modelDepartureRtText);
            this.textDepartureRt.setVisibility(modelIsDepartureRtVisibleViewVISIBLEViewGONE);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int __internalId, android.view.View callbackArg_0) {

        // The model is read at click time, so a click after setModel reaches the newest model, and
        // a click with no model set does nothing. __internalId is not checked because mCallback1
        // is the only listener.
        de.talnolor.ui.viewmodel.ConnectionViewModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

            model.onItemClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
