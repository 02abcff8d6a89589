/*
 * Binds a layout with an image and a text field to a TakeMeThereInitialsEditModel. The image shows
 * the model's icon, or a placeholder drawable when the icon is null, and the text field shows the
 * model's initials. Typing in the field is passed on to the model's onInitialsChanged. setModel
 * and the model's property notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and rewrites only the views whose inputs
 * changed.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.android.R;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel;

public class HafScreenTakemethereInitialsEditBindingImpl extends HafScreenTakemethereInitialsEditBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views that are looked
     * up only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final EditText mboundView2;
    // listeners
    private InitialsTextWatcher mModelOnInitialsChangedAndroidWidgetTextViewOnTextChanged;
    /**
     * Bits: 0x1 means the model was replaced or all its properties changed, 0x2 the icon, 0x4 the
     * initials and 0x8 a full invalidation. Starting at -1 marks everything dirty until the
     * constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    public HafScreenTakemethereInitialsEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three tagged views of the inflated layout into an array indexed by tag number,
        // which the private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafScreenTakemethereInitialsEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and setModel uses it to observe the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags are cleared once the views have been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views reflect the model, or its absence, before any
        // property change arrives.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask tested in executeBindings (0xf, 0xd, 0xb,
                // 0x9) contains it.
                mDirtyFlags = 0x8L;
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
        // 13 is the variable id of model. Any other id returns false, so the caller learns that
        // this layout has no such variable.
        if (13 == variableId) {
            setModel((TakeMeThereInitialsEditModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TakeMeThereInitialsEditModel Model) {
        // Registers the model in local slot 0 so that its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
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
            case 0 :
                return onChangeModel((TakeMeThereInitialsEditModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(TakeMeThereInitialsEditModel Model, int fieldId) {
        // Field id 0 means every property changed, so the whole model is marked dirty. Returning
        // true asks for a rebind, and unknown field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            // icon
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 61) {
            // initials
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means bits set by notifications during this
        // pass start a new rebind and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TakeMeThereInitialsEditModel javaLangObjectNullModel = this.model;
        String modelInitials = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIconNull = false;
        Drawable modelIcon = null;
        InitialsTextWatcher modelOnInitialsChangedAndroidWidgetTextViewOnTextChanged = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers model, initials or full invalidation. For example, an icon
                // notification sets only 0x2, so 0x2 & 0xd is 0 and the initials are neither read
                // nor written to the field.
                if ((dirtyFlags & 0xdL) != 0 && javaLangObjectNullModel != null) {
                    // read model.initials
                    modelInitials = javaLangObjectNullModel.getInitials();
                }

            // 0xb covers model, icon or full invalidation. With a null model the icon stays null
            // and the placeholder is shown.
            if ((dirtyFlags & 0xbL) != 0) {
                if (javaLangObjectNullModel != null) {
                    // read model.icon
                    modelIcon = javaLangObjectNullModel.getIcon();
                }
                // read (model.icon) == (null)
                androidxDatabindingViewDataBindingSafeUnboxModelIconNull = (modelIcon == null);
                if(androidxDatabindingViewDataBindingSafeUnboxModelIconNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // The watcher depends only on which model is bound, not on its properties. One
            // InitialsTextWatcher is created lazily and is then only repointed at the current
            // model.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model::onInitialsChanged
                        modelOnInitialsChangedAndroidWidgetTextViewOnTextChanged = (((mModelOnInitialsChangedAndroidWidgetTextViewOnTextChanged == null) ? (mModelOnInitialsChangedAndroidWidgetTextViewOnTextChanged = new InitialsTextWatcher()) : mModelOnInitialsChangedAndroidWidgetTextViewOnTextChanged).setValue(javaLangObjectNullModel));
                    }

            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            if(androidxDatabindingViewDataBindingSafeUnboxModelIconNull) {
                    // The placeholder stands in for a null icon only in the view; the model's icon
                    // is left as it is.
                    modelIcon = getDrawableFromResource(mboundView1, R.drawable.haf_emoji_placeholder);
            }
                ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                TextViewBindingAdapter.setText(this.mboundView2, modelInitials);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Only the on-text-changed callback is installed. With a null model the watcher passed
            // here is null.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)modelOnInitialsChangedAndroidWidgetTextViewOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class InitialsTextWatcher implements TextViewBindingAdapter.OnTextChanged{
        private TakeMeThereInitialsEditModel value;
        /**
         * Returns null for a null model so that no watcher is installed; otherwise it returns
         * itself, pointed at that model.
         */
        public InitialsTextWatcher setValue(TakeMeThereInitialsEditModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            // Passes the text and the change's start, before and count values straight on to the
            // model.
            this.value.onInitialsChanged(p0, p1, p2, p3); 
        }
    }
}
