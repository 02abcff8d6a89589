/*
 * Binds an UngroupedEntryViewModel to one station-table entry row. The row is a GridLayout with a
 * product icon, platform, direction, stop time, stop name, a cancel marker and two message lists,
 * plus an included signet layout that gets the same model. Each of the model's 14 LiveData
 * properties has a local field id from 0 to 13 and a dirty bit from 0x1 to 0x2000; setModel adds
 * bit 0x4000 and invalidateAll sets bit 0x8000. Changes only mark bits and request a rebind.
 * executeBindings later takes and clears the bits, re-reads and re-observes only the dirty
 * properties, pushes their values into the views and then runs the included binding.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.android.R;

public class HafViewStationtableEntryContentBindingImpl extends HafViewStationtableEntryContentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 15 binding slots. Slot 2, the FlexboxLayout, includes the signet layout,
        // and that layout's binding is stored in slot 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2,
            new String[] {"haf_view_stationtable_entry_signet"},
            new int[] {14},
            new int[] {R.layout.haf_view_stationtable_entry_signet});
        // Null means every view here is reached through a binding slot; no view is looked up by id
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.gridlayout.widget.GridLayout mboundView0;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView2;
    /**
     * Holds the included signet binding. It receives this binding's model in executeBindings and
     * is executed at the end of each pass.
     */
    @NonNull
    private final de.talnolor.android.databinding.HafViewStationtableEntrySignetBinding mboundView14;

    public HafViewStationtableEntryContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 15-slot array, including the
        // nested signet binding, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableEntryContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local fields, one for each LiveData id 0–13 dispatched in
        // onFieldChange. Each slot index must match the view type the layout puts there, or the
        // cast throws ClassCastException.
        super(bindingComponent, root, 14
            , (android.widget.ImageView) bindings[3]
            , (androidx.legacy.widget.Space) bindings[4]
            , (de.talnolor.ui.view.CustomListView) bindings[6]
            , (androidx.legacy.widget.Space) bindings[5]
            , (de.talnolor.ui.view.CustomListView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (de.talnolor.ui.view.StopTimeView) bindings[1]
            );
        // Each view's tag is cleared once its slot has been read, so no binding tag stays on the
        // views.
        this.imageProductIcon.setTag(null);
        this.imageProductIconSpace.setTag(null);
        this.mboundView0 = (androidx.gridlayout.widget.GridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView14 = (de.talnolor.android.databinding.HafViewStationtableEntrySignetBinding) bindings[14];
        // Links the included binding to this one as a child.
        setContainedBinding(this.mboundView14);
        this.rtLowerMessageList.setTag(null);
        this.rtMessageListSpace.setTag(null);
        this.rtUpperMessageList.setTag(null);
        this.rtUpperMessageListDivider.setTag(null);
        this.textAnabstation.setTag(null);
        this.textCanceled.setTag(null);
        this.textCanceledDivider.setTag(null);
        this.textDirection.setTag(null);
        this.textPlatform.setTag(null);
        this.textStopTime.setTag(null);
        // Marks root as belonging to this binding, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Starts with every property dirty, so the first pass fills all views. With no model set
        // yet, each view gets null, false or 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. Bit 0x8000 is in every block mask in
                // executeBindings (0xc0xx, 0xd000, 0xe000), so the next pass re-reads every
                // property.
                mDirtyFlags = 0x8000L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        mboundView14.invalidateAll();
        // Only schedules executeBindings; the views are not updated during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the model and invalidate bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included signet binding also counts, because this binding drives
        // that binding's model.
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id accepted here. Any other id returns false and leaves the
        // model as it was.
        if (13 == variableId) {
            setModel((de.talnolor.location.stationtable.entries.UngroupedEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.location.stationtable.entries.UngroupedEntryViewModel Model) {
        // The field is written before the bit is set, so the executeBindings pass that handles the
        // bit reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4000 is in every block mask. A new model therefore re-reads and re-registers
            // all 14 LiveData, which moves the observers off the old model's LiveData.
            mDirtyFlags |= 0x4000L;
        }
        // Tells listeners on this binding that variable 13 has changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same lifecycle owner to observe its own LiveData.
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings gave to updateLiveDataRegistration for that
        // LiveData. Returning true asks the base class to schedule a rebind; ids outside 0–13
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPlatformText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelProductIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeModelHasPlatformChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelMessageAdapter((androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter>) object, fieldId);
            case 4 :
                return onChangeModelPlatformVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelStopTimeViewUpdate((androidx.lifecycle.LiveData<de.talnolor.ui.view.StopTimeView.StopTimeUpdate>) object, fieldId);
            case 6 :
                return onChangeModelStopName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelStationNameVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeModelMessageIconAdapter((androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter>) object, fieldId);
            case 9 :
                return onChangeModelDirectionText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 10 :
                return onChangeModelMessageIconListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeModelTimeMinWidth((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeModelCancelTextVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeModelMessageListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets only its own property's bit when fieldId is 0, and returns false for
     * any other fieldId, which causes no rebind. Example: a new stop name value reaches
     * onChangeModelStopName, which sets 0x40. The next pass then runs only the blocks masked with
     * 0xc040 and updates only textAnabstation's text.
     */
    private boolean onChangeModelPlatformText(androidx.lifecycle.LiveData<java.lang.String> ModelPlatformText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers the product icon's drawable and the visibility of the icon and its spacer.
     */
    private boolean onChangeModelProductIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ModelProductIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasPlatformChange(androidx.lifecycle.LiveData<java.lang.Boolean> ModelHasPlatformChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 covers only the adapter of rtUpperMessageList; that list's visibility uses bit
     * 0x2000.
     */
    private boolean onChangeModelMessageAdapter(androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter> ModelMessageAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPlatformVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelPlatformVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStopTimeViewUpdate(androidx.lifecycle.LiveData<de.talnolor.ui.view.StopTimeView.StopTimeUpdate> ModelStopTimeViewUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStopName(androidx.lifecycle.LiveData<java.lang.String> ModelStopName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStationNameVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelStationNameVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 covers only the adapter of rtLowerMessageList; that list's visibility uses bit
     * 0x400.
     */
    private boolean onChangeModelMessageIconAdapter(androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter> ModelMessageIconAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDirectionText(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelDirectionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMessageIconListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMessageIconListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimeMinWidth(androidx.lifecycle.LiveData<java.lang.Integer> ModelTimeMinWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCancelTextVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCancelTextVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMessageListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMessageListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock. A LiveData change during this pass sets a
        // fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are the values a view receives when its block runs with
        // a null model or a null LiveData.
        androidx.lifecycle.LiveData<java.lang.String> modelPlatformText = null;
        java.lang.String modelPlatformTextGetValue = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> modelProductIcon = null;
        android.graphics.drawable.Drawable modelProductIconGetValue = null;
        boolean modelProductIconGetValueNull = false;
        int modelProductIconViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelHasPlatformChange = null;
        boolean modelHasPlatformChangeGetValue = false;
        int modelHasPlatformChangeTextViewBindingTextColor = 0;
        androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter> modelMessageAdapter = null;
        de.talnolor.ui.adapter.DataAdapter modelMessageAdapterGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelPlatformVisible = null;
        boolean modelPlatformVisibleGetValue = false;
        int modelPlatformVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<de.talnolor.ui.view.StopTimeView.StopTimeUpdate> modelStopTimeViewUpdate = null;
        de.talnolor.ui.view.StopTimeView.StopTimeUpdate modelStopTimeViewUpdateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelStopName = null;
        java.lang.String modelStopNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelStationNameVisible = null;
        boolean modelStationNameVisibleGetValue = false;
        int modelStationNameVisibleViewVISIBLEViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<de.talnolor.ui.adapter.DataAdapter> modelMessageIconAdapter = null;
        de.talnolor.ui.adapter.DataAdapter modelMessageIconAdapterGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelDirectionText = null;
        java.lang.CharSequence modelDirectionTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMessageIconListVisible = null;
        boolean modelMessageIconListVisibleGetValue = false;
        int rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE = 0;
        int modelTimeMinWidth = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> modelTimeMinWidth1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelCancelTextVisible = null;
        boolean modelCancelTextVisibleGetValue = false;
        int textCanceledViewVISIBLEViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMessageListVisible = null;
        boolean modelMessageListVisibleGetValue = false;
        int rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE1 = 0;
        // mModel is read once, so the whole pass works with a single model.
        de.talnolor.location.stationtable.entries.UngroupedEntryViewModel Model = mModel;

        // Mask 0xc001 is invalidateAll (0x8000), setModel (0x4000) or platformText (0x1). Every
        // property below uses the same pattern with its own bit.
        if ((dirtyFlags & 0xc001L) != 0) {


                if (Model != null) {
                    // read Model.platformText
                    modelPlatformText = Model.getPlatformText();
                }
                // Points local field 0 at the current LiveData. When that is a different instance,
                // or null, the observer on the previous one is dropped, so a replaced LiveData no
                // longer marks bits here.
                updateLiveDataRegistration(0, modelPlatformText);


                // A null LiveData leaves the platform text null.
                if (modelPlatformText != null) {
                    // read Model.platformText.getValue()
                    modelPlatformTextGetValue = modelPlatformText.getValue();
                }
        }
        // Visibility follows whether a drawable is present, not a separate flag. A null drawable
        // or a null LiveData hides both the icon and its spacer with GONE.
        if ((dirtyFlags & 0xc002L) != 0) {


                if (Model != null) {
                    // read Model.productIcon
                    modelProductIcon = Model.getProductIcon();
                }
                updateLiveDataRegistration(1, modelProductIcon);


                if (modelProductIcon != null) {
                    // read Model.productIcon.getValue()
                    modelProductIconGetValue = modelProductIcon.getValue();
                }

                // read (Model.productIcon.getValue()) != (null)
                modelProductIconGetValueNull = modelProductIconGetValue != null;
            if((dirtyFlags & 0xc002L) != 0) {
                if(modelProductIconGetValueNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read (Model.productIcon.getValue()) != (null) ? View.VISIBLE : View.GONE
                modelProductIconViewVISIBLEViewGONE = ((modelProductIconGetValueNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox turns a null LiveData or a null value into false, so the color falls back to
        // haf_primary_text; true selects haf_rt_delay. The color is resolved through textPlatform.
        if ((dirtyFlags & 0xc004L) != 0) {


                if (Model != null) {
                    // read Model.hasPlatformChange
                    modelHasPlatformChange = Model.hasPlatformChange();
                }
                updateLiveDataRegistration(2, modelHasPlatformChange);


                // read Model.hasPlatformChange.getValue()
                modelHasPlatformChangeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelHasPlatformChange != null ? modelHasPlatformChange.getValue() : null);
            if((dirtyFlags & 0xc004L) != 0) {
                if(modelHasPlatformChangeGetValue) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read Model.hasPlatformChange.getValue() ? @color/haf_rt_delay : @color/haf_primary_text
                modelHasPlatformChangeTextViewBindingTextColor = getColorFromResource(this.textPlatform, ((modelHasPlatformChangeGetValue) ? (R.color.haf_rt_delay) : (R.color.haf_primary_text)));
        }
        if ((dirtyFlags & 0xc008L) != 0) {


                if (Model != null) {
                    // read Model.messageAdapter
                    modelMessageAdapter = Model.getMessageAdapter();
                }
                updateLiveDataRegistration(3, modelMessageAdapter);


                if (modelMessageAdapter != null) {
                    // read Model.messageAdapter.getValue()
                    modelMessageAdapterGetValue = modelMessageAdapter.getValue();
                }
        }
        // Null or false hides the platform text with GONE, so it takes no space in the grid; true
        // shows it.
        if ((dirtyFlags & 0xc010L) != 0) {


                if (Model != null) {
                    // read Model.platformVisible
                    modelPlatformVisible = Model.isPlatformVisible();
                }
                updateLiveDataRegistration(4, modelPlatformVisible);


                // read Model.platformVisible.getValue()
                modelPlatformVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelPlatformVisible != null ? modelPlatformVisible.getValue() : null);
            if((dirtyFlags & 0xc010L) != 0) {
                if(modelPlatformVisibleGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read Model.platformVisible.getValue() ? View.VISIBLE : View.GONE
                modelPlatformVisibleViewVISIBLEViewGONE = ((modelPlatformVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The StopTimeUpdate value, null included, is handed to textStopTime unchanged.
        if ((dirtyFlags & 0xc020L) != 0) {


                if (Model != null) {
                    // read Model.stopTimeViewUpdate
                    modelStopTimeViewUpdate = Model.getStopTimeViewUpdate();
                }
                updateLiveDataRegistration(5, modelStopTimeViewUpdate);


                if (modelStopTimeViewUpdate != null) {
                    // read Model.stopTimeViewUpdate.getValue()
                    modelStopTimeViewUpdateGetValue = modelStopTimeViewUpdate.getValue();
                }
        }
        // Stop name text and stop name visibility have separate bits (0x40 and 0x80), so each can
        // change without touching the other.
        if ((dirtyFlags & 0xc040L) != 0) {


                if (Model != null) {
                    // read Model.stopName
                    modelStopName = Model.getStopName();
                }
                updateLiveDataRegistration(6, modelStopName);


                if (modelStopName != null) {
                    // read Model.stopName.getValue()
                    modelStopNameGetValue = modelStopName.getValue();
                }
        }
        if ((dirtyFlags & 0xc080L) != 0) {


                if (Model != null) {
                    // read Model.stationNameVisible
                    modelStationNameVisible = Model.isStationNameVisible();
                }
                updateLiveDataRegistration(7, modelStationNameVisible);


                // read Model.stationNameVisible.getValue()
                modelStationNameVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelStationNameVisible != null ? modelStationNameVisible.getValue() : null);
            if((dirtyFlags & 0xc080L) != 0) {
                if(modelStationNameVisibleGetValue) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read Model.stationNameVisible.getValue() ? View.VISIBLE : View.GONE
                modelStationNameVisibleViewVISIBLEViewVISIBLEViewGONE = ((modelStationNameVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xc100L) != 0) {


                if (Model != null) {
                    // read Model.messageIconAdapter
                    modelMessageIconAdapter = Model.getMessageIconAdapter();
                }
                updateLiveDataRegistration(8, modelMessageIconAdapter);


                if (modelMessageIconAdapter != null) {
                    // read Model.messageIconAdapter.getValue()
                    modelMessageIconAdapterGetValue = modelMessageIconAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0xc200L) != 0) {


                if (Model != null) {
                    // read Model.directionText
                    modelDirectionText = Model.getDirectionText();
                }
                updateLiveDataRegistration(9, modelDirectionText);


                if (modelDirectionText != null) {
                    // read Model.directionText.getValue()
                    modelDirectionTextGetValue = modelDirectionText.getValue();
                }
        }
        // messageIconListVisible sets the visibility of both rtLowerMessageList and
        // rtMessageListSpace.
        if ((dirtyFlags & 0xc400L) != 0) {


                if (Model != null) {
                    // read Model.messageIconListVisible
                    modelMessageIconListVisible = Model.isMessageIconListVisible();
                }
                updateLiveDataRegistration(10, modelMessageIconListVisible);


                // read Model.messageIconListVisible.getValue()
                modelMessageIconListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelMessageIconListVisible != null ? modelMessageIconListVisible.getValue() : null);
            if((dirtyFlags & 0xc400L) != 0) {
                if(modelMessageIconListVisibleGetValue) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


                // read Model.messageIconListVisible.getValue() ? View.VISIBLE : View.GONE
                rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE = ((modelMessageIconListVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // modelTimeMinWidth1 holds the LiveData and modelTimeMinWidth holds its unboxed value; a
        // null LiveData or null value gives a minimum width of 0.
        if ((dirtyFlags & 0xc800L) != 0) {


                if (Model != null) {
                    // read Model.timeMinWidth
                    modelTimeMinWidth1 = Model.getTimeMinWidth();
                }
                updateLiveDataRegistration(11, modelTimeMinWidth1);


                modelTimeMinWidth = androidx.databinding.ViewDataBinding.safeUnbox(modelTimeMinWidth1 != null ? modelTimeMinWidth1.getValue() : null);
        }
        // Mask 0xd000 is 0x8000, 0x4000 or the cancelTextVisible bit 0x1000. The result shows or
        // hides textCanceled and its divider together.
        if ((dirtyFlags & 0xd000L) != 0) {


                if (Model != null) {
                    // read Model.cancelTextVisible
                    modelCancelTextVisible = Model.isCancelTextVisible();
                }
                updateLiveDataRegistration(12, modelCancelTextVisible);


                // read Model.cancelTextVisible.getValue()
                modelCancelTextVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelCancelTextVisible != null ? modelCancelTextVisible.getValue() : null);
            if((dirtyFlags & 0xd000L) != 0) {
                if(modelCancelTextVisibleGetValue) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }


                // read Model.cancelTextVisible.getValue() ? View.VISIBLE : View.GONE
                textCanceledViewVISIBLEViewVISIBLEViewGONE = ((modelCancelTextVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xe000 is 0x8000, 0x4000 or the messageListVisible bit 0x2000. The result shows or
        // hides rtUpperMessageList and its divider together.
        if ((dirtyFlags & 0xe000L) != 0) {


                if (Model != null) {
                    // read Model.messageListVisible
                    modelMessageListVisible = Model.isMessageListVisible();
                }
                updateLiveDataRegistration(13, modelMessageListVisible);


                // read Model.messageListVisible.getValue()
                modelMessageListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelMessageListVisible != null ? modelMessageListVisible.getValue() : null);
            if((dirtyFlags & 0xe000L) != 0) {
                if(modelMessageListVisibleGetValue) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read Model.messageListVisible.getValue() ? View.VISIBLE : View.GONE
                rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE1 = ((modelMessageListVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0xc002L) != 0) {

                // A null drawable clears the image; the visibility lines below hide the icon in
                // that case anyway.
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageProductIcon, modelProductIconGetValue);
                this.imageProductIcon.setVisibility(modelProductIconViewVISIBLEViewGONE);
                this.imageProductIconSpace.setVisibility(modelProductIconViewVISIBLEViewGONE);
        }
        // The model is forwarded to the signet binding only when there is a new model or after
        // invalidateAll; a change to one of this model's LiveData does not touch the signet
        // binding.
        if ((dirtyFlags & 0xc000L) != 0) {

                this.mboundView14.setModel(Model);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

                this.rtLowerMessageList.setVisibility(rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE);
                this.rtMessageListSpace.setVisibility(rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

                // The adapter is set independently of the list's visibility and is set even while
                // the list is GONE.
                this.rtLowerMessageList.setAdapter(modelMessageIconAdapterGetValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

                this.rtUpperMessageList.setVisibility(rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE1);
                this.rtUpperMessageListDivider.setVisibility(rtMessageListSpaceViewVISIBLEViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

                this.rtUpperMessageList.setAdapter(modelMessageAdapterGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

                // A null stop name is passed through as null text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAnabstation, modelStopNameGetValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

                this.textAnabstation.setVisibility(modelStationNameVisibleViewVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

                this.textCanceled.setVisibility(textCanceledViewVISIBLEViewVISIBLEViewGONE);
                this.textCanceledDivider.setVisibility(textCanceledViewVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDirection, modelDirectionTextGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPlatform, modelPlatformTextGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

                this.textPlatform.setTextColor(modelHasPlatformChangeTextViewBindingTextColor);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

                this.textPlatform.setVisibility(modelPlatformVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

                // Null or missing width data gives 0, i.e. no minimum width.
                this.textStopTime.setMinWidth(modelTimeMinWidth);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

                this.textStopTime.setUpdate(modelStopTimeViewUpdateGetValue);
        }
        // Runs last, after setModel above, so the signet binding updates with the new model in
        // this same pass.
        executeBindingsOn(mboundView14);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
