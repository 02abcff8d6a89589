/*
 * Declares the binding type for the haf_screen_takemethere_initials_edit layout. It holds no view
 * fields, only the bindable TakeMeThereInitialsEditModel. The static inflate and bind methods load
 * or attach that layout through ViewDataBinding, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setModel.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel;

public abstract class HafScreenTakemethereInitialsEditBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setModel; getModel returns it as it is, so it stays null
     * until a model is given.
     */
    @Bindable
    protected TakeMeThereInitialsEditModel model;

    /**
     * Takes no view arguments, so callers reach views only through the root the binding holds.
     */
    protected HafScreenTakemethereInitialsEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable TakeMeThereInitialsEditModel model);

    public TakeMeThereInitialsEditModel getModel() {
        return model;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the new view is not
     * added to it.
     */
    public static HafScreenTakemethereInitialsEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenTakemethereInitialsEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<HafScreenTakemethereInitialsEditBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_initials_edit, root, attachToRoot, component);
    }

    public static HafScreenTakemethereInitialsEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenTakemethereInitialsEditBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<HafScreenTakemethereInitialsEditBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_initials_edit, null, false, component);
    }

    /**
     * The view passed in must come from haf_screen_takemethere_initials_edit, because that layout
     * id decides which binding bind returns.
     */
    public static HafScreenTakemethereInitialsEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenTakemethereInitialsEditBinding bind(View view, Object component) {
        return (HafScreenTakemethereInitialsEditBinding)bind(component, view, R.layout.haf_screen_takemethere_initials_edit);
    }
}
