/*
 * Abstract binding for the haf_screen_messages layout. It exposes eight views as public final
 * fields and keeps the MessageList model in a bindable protected field. The static inflate and
 * bind overloads all end in ViewDataBinding's inflateInternal or bind with this layout id. The
 * overloads without a component argument pass DataBindingUtil's default component. setModel is
 * left abstract, so the concrete subclass decides how the model is registered and when views are
 * rebound.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HafScreenMessagesBinding extends ViewDataBinding {
    /**
     * The view fields are assigned once in the constructor from the array the subclass maps, and
     * are never reassigned.
     */
    @NonNull
    public final de.talnolor.ui.view.OptionDescriptionView flagDescription;
    @NonNull
    public final ImageView imgType;
    @NonNull
    public final de.talnolor.ui.view.OptionDescriptionView optionsDescription;
    @NonNull
    public final TextView textArrival;
    @NonNull
    public final TextView textDeparture;
    @NonNull
    public final TextView textStatus;
    @NonNull
    public final TextView textSub;
    @NonNull
    public final TextView textTitle;
    /**
     * Written only by the subclass's setModel; getModel returns null until a model has been set.
     */
    @Bindable
    protected de.talnolor.ui.notification.viewmodel.MessageList mModel;

    /**
     * _localFieldCount tells the base class how many observable objects the subclass may register
     * by local id.
     */
    protected HafScreenMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.talnolor.ui.view.OptionDescriptionView flagDescription
        , ImageView imgType
        , de.talnolor.ui.view.OptionDescriptionView optionsDescription
        , TextView textArrival
        , TextView textDeparture
        , TextView textStatus
        , TextView textSub
        , TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagDescription = flagDescription;
        this.imgType = imgType;
        this.optionsDescription = optionsDescription;
        this.textArrival = textArrival;
        this.textDeparture = textDeparture;
        this.textStatus = textStatus;
        this.textSub = textSub;
        this.textTitle = textTitle;
    }

    public abstract void setModel(@Nullable de.talnolor.ui.notification.viewmodel.MessageList Model);

    @Nullable
    public de.talnolor.ui.notification.viewmodel.MessageList getModel() {
        return mModel;
    }

    @NonNull
    public static HafScreenMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the component's mapping of haf_screen_messages to a subclass of this
        // binding type.
        return (HafScreenMessagesBinding)inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_messages, root, attachToRoot, component);
    }
    @NonNull
    public static HafScreenMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view somewhere itself.
        return (HafScreenMessagesBinding)inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_messages, null, false, component);
    }
    /**
     * Binds to a view that is already inflated; it must be the root of a haf_screen_messages
     * layout for the cast to succeed.
     */
    public static HafScreenMessagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafScreenMessagesBinding bind(@NonNull View view, @Nullable Object component) {
        return (HafScreenMessagesBinding)bind(component, view, de.talnolor.android.R.layout.haf_screen_messages);
    }
}
