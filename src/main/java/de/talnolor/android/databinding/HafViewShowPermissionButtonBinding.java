/*
 * Declares four public views (the description, icon, name and on/off labels) and the bound
 * ShowPermissionButtonModel for the haf_view_show_permission_button layout. Callers get an
 * instance either by inflating that layout through the static inflate methods or by attaching to
 * an already inflated view with bind. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one
 * explicitly. Subclasses must implement setPermissionData.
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
import de.talnolor.ui.view.ShowPermissionButtonModel;

public abstract class HafViewShowPermissionButtonBinding extends ViewDataBinding {
	@Bindable
	protected ShowPermissionButtonModel mPermissionData;
	public final TextView permissionButtonDescription;
	public final ImageView permissionButtonIcon;
	public final TextView permissionButtonName;
	public final TextView permissionButtonOnoff;

	/**
	 * The view arguments are stored as given. The base constructor receives only the component,
	 * the root and the count of observable objects the subclass may register.
	 */
	protected HafViewShowPermissionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView permissionButtonDescription, ImageView permissionButtonIcon, TextView permissionButtonName, TextView permissionButtonOnoff) {
		super(_bindingComponent, _root, _localFieldCount);
		this.permissionButtonDescription = permissionButtonDescription;
		this.permissionButtonIcon = permissionButtonIcon;
		this.permissionButtonName = permissionButtonName;
		this.permissionButtonOnoff = permissionButtonOnoff;
	}

	public abstract void setPermissionData(ShowPermissionButtonModel PermissionData);
	public ShowPermissionButtonModel getPermissionData() {
		return mPermissionData;
	}

	public static HafViewShowPermissionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewShowPermissionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// With attachToRoot false, the parent only supplies layout parameters and the caller must
		// add the returned view itself.
		return inflateInternal(inflater, R.layout.haf_view_show_permission_button, root, attachToRoot, component);
	}

	public static HafViewShowPermissionButtonBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewShowPermissionButtonBinding inflate(LayoutInflater inflater, Object component) {
		// A null parent with attachToRoot false yields a detached root view that the caller must
		// add to a hierarchy.
		return inflateInternal(inflater, R.layout.haf_view_show_permission_button, null, false, component);
	}

	public static HafViewShowPermissionButtonBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewShowPermissionButtonBinding bind(View view, Object component) {
		// The layout id lets the library choose the implementation that matches this layout before
		// the result is cast.
		return (HafViewShowPermissionButtonBinding) bind(component, view, R.layout.haf_view_show_permission_button);
	}
}
