/*
 * Declares the name label and the bound RegionPushSettings for the haf_view_region_settings_entry
 * layout. Static helpers inflate that layout or bind to an existing view made from it. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones. Only the name label is exposed as a public field.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.notification.viewmodel.RegionPushSettings;

public abstract class HafViewRegionSettingsEntryBinding extends ViewDataBinding {
	@Bindable
	protected RegionPushSettings mChannelData;
	public final TextView textRegionChannelName;

	protected HafViewRegionSettingsEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textRegionChannelName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.textRegionChannelName = textRegionChannelName;
	}

	public abstract void setChannelData(RegionPushSettings ChannelData);
	public RegionPushSettings getChannelData() {
		return mChannelData;
	}

	public static HafViewRegionSettingsEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewRegionSettingsEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// When attachToRoot is false, the parent only supplies layout parameters and the caller
		// must add the view itself.
		return inflateInternal(inflater, R.layout.haf_view_region_settings_entry, root, attachToRoot, component);
	}

	public static HafViewRegionSettingsEntryBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewRegionSettingsEntryBinding inflate(LayoutInflater inflater, Object component) {
		return inflateInternal(inflater, R.layout.haf_view_region_settings_entry, null, false, component);
	}

	public static HafViewRegionSettingsEntryBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static HafViewRegionSettingsEntryBinding bind(View view, Object component) {
		// The layout id lets the library pick the matching implementation for the given view.
		return (HafViewRegionSettingsEntryBinding) bind(component, view, R.layout.haf_view_region_settings_entry);
	}
}
