/*
 * Connects a MessageList model to the header icon, the title and time texts, two
 * option-description views, a message list and the details and alternatives buttons. Each model
 * property id in onModelChanged sets its own dirty bit: 0x1 for a new model, 0x2 to 0x200 for
 * single properties and 0x400 for a full rebind. executeBindings reads only the getters whose
 * property bit, the model bit or the full bit is set, and updates only the matching views. Button
 * clicks reach _internalCallbackOnClick through two ClickListener instances with source ids 1 and
 * 2. That method forwards the click to the model when one is set.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.listeners.ClickListener;
import de.talnolor.ui.view.CustomListView;

public class HafScreenMessagesBindingImpl extends HafScreenMessagesBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // textTitle is found by its id rather than a binding tag and goes into slot 13, the last
        // of the 14 slots, which is why the constructor never clears its tag.
        sViewsWithIds.put(de.talnolor.android.R.id.textTitle, 13);
    }
    // views
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final Button detailsButton;
    @NonNull
    private final View alternativesDivider;
    @NonNull
    private final Button alternativesButton;
    @NonNull
    private final CustomListView messageList;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mAlternativesClickListener;
    @Nullable
    private final android.view.View.OnClickListener mDetailsClickListener;
    /**
     * Every bit starts set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public HafScreenMessagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 12 hold the views bound by tag and slot 13 holds textTitle, giving 14 in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private HafScreenMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here is what pairs array entries with the superclass fields. For example,
        // slot 3 becomes textDeparture and slot 4 becomes textArrival.
        super(bindingComponent, root, 1
                , (de.talnolor.ui.view.OptionDescriptionView) bindings[6]
                , (ImageView) bindings[2]
                , (de.talnolor.ui.view.OptionDescriptionView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[13]
        );
        this.flagDescription.setTag(null);
        this.imgType.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.detailsButton = (Button) bindings[10];
        this.detailsButton.setTag(null);
        this.alternativesDivider = (View) bindings[11];
        this.alternativesDivider.setTag(null);
        this.alternativesButton = (Button) bindings[12];
        this.alternativesButton.setTag(null);
        this.messageList = (CustomListView) bindings[9];
        this.messageList.setTag(null);
        this.optionsDescription.setTag(null);
        this.textArrival.setTag(null);
        this.textDeparture.setTag(null);
        this.textStatus.setTag(null);
        this.textSub.setTag(null);
        setRootTag(root);
        // listeners
        mAlternativesClickListener = new ClickListener(this, 2);
        mDetailsClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask tested in executeBindings, so a full rebind refreshes
            // every view and is the only path that attaches the click listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13: model
        if (13 == variableId) {
            setModel((de.talnolor.ui.notification.viewmodel.MessageList) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.MessageList Model) {
        // Registering under local id 0 routes every change notification from this model into
        // onModelChanged.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.talnolor.ui.notification.viewmodel.MessageList) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.talnolor.ui.notification.viewmodel.MessageList Model, int fieldId) {
        // Each case maps one model property id to one dirty bit. For example, a change for id 71
        // sets 0x8. That bit matches only the 0x409 masks, so only getDeparture is read and only
        // textDeparture is updated. Ids not listed return false and trigger no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // header content description
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // image resource
            case 58: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // departure
            case 71: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // arrival
            case 76: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // sub text
            case 21: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // has sub text
            case 40: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // status text
            case 96: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // status text visible
            case 82: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // details / alternatives availability
            case 53: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelHeaderContentDescription = null;
        int modelSubTextVisibility = 0;
        int modelDetailsButtonVisibility = 0;
        int modelAlternativesButtonVisibility = 0;
        java.lang.String modelDeparture = null;
        java.lang.String modelSubText = null;
        boolean modelHasSubText = false;
        int alternativesDividerVisibility = 0;
        int modelImageResource = 0;
        java.lang.CharSequence modelFlagDescription = null;
        de.talnolor.ui.adapter.CustomListAdapter messageAdapter = null;
        boolean modelIsDetailsAvailable = false;
        boolean modelIsAlternativesAvailable = false;
        int modelOptionDescriptionVisibility = 0;
        java.lang.String modelArrival = null;
        java.lang.CharSequence modelOptionDescription = null;
        java.lang.String modelStatusText = null;
        boolean modelStatusTextVisible = false;
        int modelStatusTextVisibility = 0;
        de.talnolor.ui.notification.viewmodel.MessageList model = mModel;
        int modelFlagDescriptionVisibility = 0;

        // 0x7ff spans all eleven bits from 0x1 to 0x400. Outside it, and whenever the model is
        // null, the locals keep their defaults of null, 0 and false.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Details and alternatives share bit 0x200, so both availabilities are read together.
            // A false value, which includes a null model, gives View.GONE, so the button takes no
            // layout space.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (model != null) {
                        // read model.isDetailsAvailable
                        modelIsDetailsAvailable = model.isDetailsAvailable();
                        // read model.isAlternativesAvailable
                        modelIsAlternativesAvailable = model.isAlternativesAvailable();
                    }
                if((dirtyFlags & 0x401L) != 0) {
                    if(modelIsDetailsAvailable) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x601L) != 0) {
                    if(modelIsDetailsAvailable) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x601L) != 0) {
                    if(modelIsAlternativesAvailable) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read (model.isDetailsAvailable) ? (View.VISIBLE) : (View.GONE)
                modelDetailsButtonVisibility = ((modelIsDetailsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (model.isAlternativesAvailable) ? (View.VISIBLE) : (View.GONE)
                modelAlternativesButtonVisibility = ((modelIsAlternativesAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (model != null) {
                        // read model.subText
                        modelSubText = model.getSubText();
                    }
            }
            // These five values change only with a new model or a full rebind, because no
            // single-property bit is in 0x401. With a null model, the visibility locals stay 0,
            // which equals View.VISIBLE, so both description views remain shown with null text.
            if ((dirtyFlags & 0x401L) != 0) {

                    if (model != null) {
                        // read model.messageAdapter
                        messageAdapter = model.getMessageAdapter();
                        // read model.optionDescriptionVisibility
                        modelOptionDescriptionVisibility = model.getOptionDescriptionVisibility();
                        // read model.optionDescription
                        modelOptionDescription = model.getOptionDescription();
                        // read model.flagDescription
                        modelFlagDescription = model.getFlagDescription();
                        // read model.flagDescriptionVisibility
                        modelFlagDescriptionVisibility = model.getFlagDescriptionVisibility();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (model != null) {
                        // read model.statusText
                        modelStatusText = model.getStatusText();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (model != null) {
                        // read model.arrival
                        modelArrival = model.getArrival();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (model != null) {
                        // read model.departure
                        modelDeparture = model.getDeparture();
                    }
            }
            // getHasSubText drives only the visibility of textSub. The text itself comes from the
            // separate 0x20 bit, so either can change without the other.
            if ((dirtyFlags & 0x441L) != 0) {

                    if (model != null) {
                        // read model.hasSubText
                        modelHasSubText = model.getHasSubText();
                    }
                if((dirtyFlags & 0x441L) != 0) {
                    if(modelHasSubText) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read (model.hasSubText) ? (View.VISIBLE) : (View.GONE)
                modelSubTextVisibility = ((modelHasSubText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    if (model != null) {
                        // read model.imageResource
                        modelImageResource = model.getImageResource();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {

                    if (model != null) {
                        // read model.headerContentDescription
                        modelHeaderContentDescription = model.getHeaderContentDescription();
                    }
            }
            // Status visibility has its own bit, 0x100, apart from the status text bit 0x80. With
            // a null model the status view becomes GONE.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.isStatusTextVisible
                        modelStatusTextVisible = model.isStatusTextVisible();
                    }
                if((dirtyFlags & 0x501L) != 0) {
                    if(modelStatusTextVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read (model.isStatusTextVisible) ? (View.VISIBLE) : (View.GONE)
                modelStatusTextVisibility = ((modelStatusTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // The divider is visible only when both buttons are. For example, if details is false and
        // alternatives is true, the local is forced to false and the divider becomes GONE. The
        // alternatives button still shows because its visibility was already computed from the
        // unforced value.
        long alternativesFlags = dirtyFlags & 0x601L;
        if (alternativesFlags != 0) {

                if (!modelIsDetailsAvailable) {
                    modelIsAlternativesAvailable = false;
                }
            if (alternativesFlags != 0) {
                if (modelIsAlternativesAvailable) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read (isDetailsAvailable && isAlternativesAvailable) ? (View.VISIBLE) : (View.GONE)
                alternativesDividerVisibility = ((modelIsAlternativesAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The list adapter and both description views are refreshed together, only when the model
        // is replaced or a full rebind runs.
        if ((dirtyFlags & 0x401L) != 0) {

            this.flagDescription.setDescriptionText(modelFlagDescription);
            this.flagDescription.setVisibility(modelFlagDescriptionVisibility);
            this.messageList.setAdapter(messageAdapter);
            this.optionsDescription.setDescriptionText(modelOptionDescription);
            this.optionsDescription.setVisibility(modelOptionDescriptionVisibility);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            this.imgType.setImageResource(modelImageResource);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            // View.setContentDescription exists from API level 4, so the call is skipped on older
            // builds.
            if (getBuildSdkInt() >= 4) {
                this.headerLayout.setContentDescription(modelHeaderContentDescription);
            }
        }
        // The listener objects never change, so they are attached only on a full rebind; a later
        // setModel does not attach them again.
        if ((dirtyFlags & 0x400L) != 0) {

            this.detailsButton.setOnClickListener(mDetailsClickListener);
            this.alternativesButton.setOnClickListener(mAlternativesClickListener);
        }
        // All three share mask 0x601, so a change to availability updates the two buttons and the
        // divider in one pass.
        if ((dirtyFlags & 0x601L) != 0) {

            this.detailsButton.setVisibility(modelDetailsButtonVisibility);
            this.alternativesDivider.setVisibility(alternativesDividerVisibility);
            this.alternativesButton.setVisibility(modelAlternativesButtonVisibility);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textArrival, modelArrival);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDeparture, modelDeparture);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStatus, modelStatusText);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.textStatus.setVisibility(modelStatusTextVisibility);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSub, modelSubText);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.textSub.setVisibility(modelSubTextVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read into a local once, so a setModel running at the same time cannot null
        // it between the check and the call. With no model set, the click is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                de.talnolor.ui.notification.viewmodel.MessageList model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onDetailsClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                de.talnolor.ui.notification.viewmodel.MessageList model = mModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onAlternativesClick();
                }
                break;
            }
        }
    }
}
