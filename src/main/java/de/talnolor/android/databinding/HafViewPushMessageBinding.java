/*
 * Declares the public views and the bound push-message variable for the haf_view_push_message
 * layout. Static entry points either inflate that layout or attach to a view already inflated from
 * it. The overloads without a component argument fetch DataBindingUtil's default component and
 * delegate to the deprecated overloads that take one explicitly.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.notification.viewmodel.Message;

public abstract class HafViewPushMessageBinding extends ViewDataBinding {
	@Bindable
	protected Message mPushMessage;
	public final ImageView imgType;
	public final TextView pushBadge;
	public final TextView textDate;
	public final TextView textMain;

	/**
	 * _localFieldCount tells the base class how many observable objects the subclass may register.
	 */
	protected HafViewPushMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgType, TextView pushBadge, TextView textDate, TextView textMain) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imgType = imgType;
		this.pushBadge = pushBadge;
		this.textDate = textDate;
		this.textMain = textMain;
	}

	public abstract void setPushMessage(Message PushMessage);
	public Message getPushMessage() {
		return mPushMessage;
	}

	public static HafViewPushMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewPushMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return inflateInternal(inflater, R.layout.haf_view_push_message, root, attachToRoot, component);
	}

	public static HafViewPushMessageBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewPushMessageBinding inflate(LayoutInflater inflater, Object component) {
		// With no parent the layout is inflated detached, so the caller must add the returned root
		// view to a hierarchy itself.
		return inflateInternal(inflater, R.layout.haf_view_push_message, null, false, component);
	}

	public static HafViewPushMessageBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewPushMessageBinding bind(View view, Object component) {
		// The layout id is what lets the library choose the matching implementation class for this
		// view.
		return (HafViewPushMessageBinding) bind(component, view, R.layout.haf_view_push_message);
	}
}
