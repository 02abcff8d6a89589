/*
 * Fills the product line row from a ProductLineModel: the product icon, the container's background
 * colour and visibility, the prefix and destination texts, and the product shown by
 * ProductSignetView. setModel registers the model as observed field 0. Each property change the
 * model reports sets its own dirty bit in onFieldChange. executeBindings then reads and writes
 * only the views whose mask contains a set bit. Bit 0x1 (model replaced or all properties changed)
 * and bit 0x20 (invalidateAll) appear in every mask, so either one refreshes the whole row.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.navigation.view.model.ProductLineModel;

public class HafNavigateSwipeCardProductLineBindingImpl extends HafNavigateSwipeCardProductLineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public HafNavigateSwipeCardProductLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected. The constructor maps index 0 to the container, 1 to the
        // prefix, 2 to the icon, 3 to the signet and 4 to the destination.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HafNavigateSwipeCardProductLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed object, the model that setModel registers under id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (de.talnolor.ui.view.ProductSignetView) bindings[3]
            );
        this.imageProductIcon.setTag(null);
        this.navigateProductLineContainer.setTag(null);
        this.textNavigateCardProductDestination.setTag(null);
        this.textNavigateProductLinePrefix.setTag(null);
        this.textProductName.setTag(null);
        setRootTag(root);
        // Sets bit 0x20, which is in every mask of executeBindings, so the first pass sets all
        // five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the binding id of the model variable
        if (13 == variableId) {
            setModel((de.talnolor.navigation.view.model.ProductLineModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable de.talnolor.navigation.view.model.ProductLineModel Model) {
        // Local field id 0 ties the model's property notifications to case 0 in onFieldChange.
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
                return onChangeModel((de.talnolor.navigation.view.model.ProductLineModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ProductLineModel Model, int fieldId) {
        // 0 marks a change of all properties, the others single bound properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id is ignored and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive mid-bind set fresh bits
            // for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: colour 0, not visible, and null texts,
        // product and icon.
        int modelSegmentBackgroundColor = 0;
        boolean modelIsProductLineVisible = false;
        de.talnolor.navigation.view.model.ProductLineModel model = mModel;
        int modelIsProductLineVisibleViewVISIBLEViewGONE = 0;
        java.lang.CharSequence modelProductLinePrefixText = null;
        de.talnolor.data.LocationInfo modelProduct = null;
        android.graphics.drawable.Drawable modelProductIcon = null;
        java.lang.CharSequence modelDestinationText = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // For example, if only property 14 changed, the flags are 0x4. Then 0x4 & 0x25 = 0x4,
            // so only the icon is read and set, while masks 0x23, 0x29, 0x21 and 0x31 all give 0.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (model != null) {
                        // read model.productIcon
                        modelProductIcon = model.getProductIcon();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (model != null) {
                        // read model.product
                        modelProduct = model.getProduct();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (model != null) {
                        // read model.segmentBackgroundColor
                        modelSegmentBackgroundColor = model.getSegmentBackgroundColor();
                    }
            }

            // Visibility and prefix share mask 0x21, so they refresh only when the model is
            // replaced or everything is invalidated, never on a single property change.
            if ((dirtyFlags & 0x21L) != 0) {


                    if (model != null) {
                        // read model.productLineVisible
                        modelIsProductLineVisible = model.isProductLineVisible();
                        // read model.productLinePrefixText
                        modelProductLinePrefixText = model.getProductLinePrefixText();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(modelIsProductLineVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                        // read model.productLineVisible ? View.VISIBLE : View.GONE
                        modelIsProductLineVisibleViewVISIBLEViewGONE = (modelIsProductLineVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.destinationText
                        modelDestinationText = model.getDestinationText();
                    }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.imageProductIcon.setImageDrawable(modelProductIcon);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // convertColorToDrawable wraps the colour int in a ColorDrawable. With a null model
            // the colour is 0, which is fully transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.navigateProductLineContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(modelSegmentBackgroundColor));
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // GONE rather than INVISIBLE, so a hidden container takes no space in the card.
            this.navigateProductLineContainer.setVisibility(modelIsProductLineVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNavigateProductLinePrefix, modelProductLinePrefixText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNavigateCardProductDestination, modelDestinationText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The signet receives null when the model is null.
            this.textProductName.setProduct(modelProduct);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
