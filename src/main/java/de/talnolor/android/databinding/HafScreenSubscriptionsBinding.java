/*
 * Declares the binding type for the haf_screen_subscriptions layout: one final field for each view
 * in it that the code reaches, plus the bindable SubscriptionList model that drives them. The
 * static inflate and bind methods are the only ways shown to obtain an instance; each resolves to
 * ViewDataBinding.inflateInternal or bind with that layout, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). Subclasses supply setModel and the rules for pushing
 * model values into these views.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.R;
import de.talnolor.ui.notification.view.SubscriptionGroupView;
import de.talnolor.ui.notification.viewmodel.SubscriptionList;

public abstract class HafScreenSubscriptionsBinding extends ViewDataBinding {

    public final Switch pushGlobalPauseSwitch;

    public final SubscriptionGroupView pushGroupIntervalPush;

    public final SubscriptionGroupView pushGroupJourneyPush;

    public final SubscriptionGroupView pushGroupRegionPush;

    public final SubscriptionGroupView pushGroupReminder;

    public final SubscriptionGroupView pushGroupRssPush;

    public final SubscriptionGroupView pushGroupSinglePush;

    public final TextView pushTextNoSubscriptions;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Written only through the subclass's setModel; getModel just returns it, so it can be null
     * until a model is set.
     */
    @Bindable
    protected SubscriptionList model;

    /**
     * The subclass hands in the views it finds in the inflated tree, and _localFieldCount sets how
     * many observable objects the binding may register listeners on.
     */
    protected HafScreenSubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch pushGlobalPauseSwitch, SubscriptionGroupView pushGroupIntervalPush, SubscriptionGroupView pushGroupJourneyPush, SubscriptionGroupView pushGroupRegionPush, SubscriptionGroupView pushGroupReminder, SubscriptionGroupView pushGroupRssPush, SubscriptionGroupView pushGroupSinglePush, TextView pushTextNoSubscriptions, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pushGlobalPauseSwitch = pushGlobalPauseSwitch;
        this.pushGroupIntervalPush = pushGroupIntervalPush;
        this.pushGroupJourneyPush = pushGroupJourneyPush;
        this.pushGroupRegionPush = pushGroupRegionPush;
        this.pushGroupReminder = pushGroupReminder;
        this.pushGroupRssPush = pushGroupRssPush;
        this.pushGroupSinglePush = pushGroupSinglePush;
        this.pushTextNoSubscriptions = pushTextNoSubscriptions;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setModel(@Nullable SubscriptionList model);

    public SubscriptionList getModel() {
        return model;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the new view is not
     * added to it.
     */
    public static HafScreenSubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenSubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<HafScreenSubscriptionsBinding>inflateInternal(inflater, R.layout.haf_screen_subscriptions, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container until
     * the caller adds it somewhere.
     */
    public static HafScreenSubscriptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenSubscriptionsBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<HafScreenSubscriptionsBinding>inflateInternal(inflater, R.layout.haf_screen_subscriptions, null, false, component);
    }

    /**
     * Expects a view already inflated from haf_screen_subscriptions; bind works out the binding
     * from that layout id.
     */
    public static HafScreenSubscriptionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafScreenSubscriptionsBinding bind(View view, Object component) {
        return (HafScreenSubscriptionsBinding)bind(component, view, R.layout.haf_screen_subscriptions);
    }
}
