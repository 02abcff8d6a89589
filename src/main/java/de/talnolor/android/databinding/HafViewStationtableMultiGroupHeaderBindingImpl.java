/*
 * Binds a LocationGroupHeaderViewModel to a header row made of a LinearLayout root, a TextView for
 * the location name and a FavoriteAndDistanceView. Setting the model, or a change in one of its
 * observed fields, sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under a lock on this binding. It then reads only the model getters whose masks
 * match and pushes the values into the views. The constructor ends in invalidateAll, so the first
 * pass writes every view, including the fixed direction and favorite settings.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HafViewStationtableMultiGroupHeaderBindingImpl extends HafViewStationtableMultiGroupHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final de.talnolor.ui.view.FavoriteAndDistanceView mboundView2;

    public HafViewStationtableMultiGroupHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views into an array. The private constructor casts
        // index 0 to the root LinearLayout, 1 to the TextView and 2 to the
        // FavoriteAndDistanceView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableMultiGroupHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 holds the model registered in
        // setModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared once the views are mapped, so they no longer hold the markers used
        // to find them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (de.talnolor.ui.view.FavoriteAndDistanceView) bindings[2];
        this.mboundView2.setTag(null);
        this.textMultiStation.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings also set showDirection and
        // showFavorite, which are written only on a full invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 is the invalidate-all bit, and every mask
                // tested in executeBindings (0xb, 0xd, 0x9, 0x8) contains it, so every view is
                // rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work. This includes the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id this binding uses for its model variable. Any other id is refused and
        // reported with false.
        if (13 == variableId) {
            setModel((de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel Model) {
        // Registers the model in observed slot 0, replacing any earlier registration, so that the
        // model's property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 means the whole model changed. Every read group in executeBindings tests it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other slot number is ignored.
                return handleFieldChange((de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean handleFieldChange(de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel Model, int fieldId) {
        // Field id 0 re-dirties the whole model. Ids 86 and 87 set the narrower bits 0x2 and 0x4,
        // which rebind only the distance view's visibility or its current location. Unknown ids
        // return false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 86: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 87: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change that arrives during this
            // pass therefore sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence modelLocationName = null;
        de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel Model = mModel;
        int hideDistanceViewAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        de.talnolor.data.Place modelLocation = null;
        boolean modelHideDistanceView = false;
        de.talnolor.data.GeoPoint modelCurrentLocation = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers the model, the current location and invalidate all.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (Model != null) {
                        // read model.currentLocation
                        modelCurrentLocation = Model.getCurrentLocation();
                    }
                }
                // 0x9 covers only the model and invalidate all. Location and name have no field
                // bit of their own, so they refresh only when the model is replaced or all is
                // invalidated.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (Model != null) {
                        // read model.location
                        modelLocation = Model.getLocation();
                        // read model.locationName
                        modelLocationName = Model.getLocationName();
                    }
                }
                // 0xb covers the model, hideDistanceView and invalidate all. With a null model the
                // flag stays false and the view ends up VISIBLE.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (Model != null) {
                        // read model.hideDistanceView
                        modelHideDistanceView = Model.isHideDistanceView();
                    }
                    if(modelHideDistanceView) {
                            // Bits 0x10 and 0x20 only record which branch was taken. No later mask
                            // in this method reads them.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }

                    // read model.hideDistanceView ? View.GONE : View.VISIBLE
                    hideDistanceViewAndroidViewViewGONEAndroidViewViewVISIBLE = ((modelHideDistanceView) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: a model whose hideDistanceView is true yields View.GONE here, which hides
            // the whole FavoriteAndDistanceView.
            this.mboundView2.setVisibility(hideDistanceViewAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setCurrentLocation(modelCurrentLocation);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setLocation(modelLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMultiStation, modelLocationName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // These values are constants, so they are written only when the 0x8 invalidate-all bit
            // is set, never on a plain model change.
            this.mboundView2.setShowDirection(true);
            this.mboundView2.setShowFavorite(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.hideDistanceView
        flag 2 (0x4L): model.currentLocation
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): model.hideDistanceView ? View.GONE : View.VISIBLE
        flag 5 (0x20L): model.hideDistanceView ? View.GONE : View.VISIBLE
    flag mapping end*/
}
