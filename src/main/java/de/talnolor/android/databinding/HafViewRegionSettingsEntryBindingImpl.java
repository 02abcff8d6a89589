/*
 * Binds a region push-setting row: the channel name label and a checkbox take their text and their
 * checked and enabled states from a RegionPushSettings. User toggles of the checkbox are sent back
 * to that settings object. The setter and change notifications set bit 0x1, and invalidateAll sets
 * 0x2. executeBindings takes both bits under the lock, refreshes the label and checkbox state on
 * either bit, and attaches the listener only on 0x2. The toggle callback reads the current
 * settings object at the moment of the change.
 */
package de.talnolor.android.databinding;

import android.view.View;

public class HafViewRegionSettingsEntryBindingImpl extends HafViewRegionSettingsEntryBinding implements de.talnolor.android.listeners.CheckedChangeListener.CheckedChangeCallback {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds = null;
	// views
	private final android.widget.LinearLayout rootLayout;
	private final android.widget.CheckBox enabledCheckBox;
	// listeners
	private final android.widget.CompoundButton.OnCheckedChangeListener enabledChangeListener;
	/**
	 * 0x1 marks the settings object, and 0x2 marks a full refresh that also installs the
	 * checked-change listener.
	 */
	private long dirtyFlags = -1L;

	public HafViewRegionSettingsEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Slot 0 is the root LinearLayout, 1 the name label and 2 the checkbox.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private HafViewRegionSettingsEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.TextView) bindings[1]
		);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.enabledCheckBox = (android.widget.CheckBox) bindings[2];
		this.enabledCheckBox.setTag(null);
		this.textRegionChannelName.setTag(null);
		setRootTag(root);
		// listeners
		enabledChangeListener = new de.talnolor.android.listeners.CheckedChangeListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			setChannelData((de.talnolor.ui.notification.viewmodel.RegionPushSettings) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setChannelData(de.talnolor.ui.notification.viewmodel.RegionPushSettings ChannelData) {
		// Registering under local field 0 routes the settings object's change notifications to
		// onFieldChange.
		updateRegistration(0, ChannelData);
		this.mChannelData = ChannelData;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onSettingsChanged((de.talnolor.ui.notification.viewmodel.RegionPushSettings) object, fieldId);
		}
		return false;
	}

	private boolean onSettingsChanged(de.talnolor.ui.notification.viewmodel.RegionPushSettings regionPushSettings, int fieldId) {
		switch (fieldId) {
			// Only field id 0 marks the row dirty. Other ids return false and cause no rebind.
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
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
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// viewModel
		de.talnolor.ui.notification.viewmodel.RegionPushSettings viewModel = mChannelData;
		// viewModel.enabled
		boolean viewModelEnabled = false;
		// viewModel.channelName
		java.lang.String viewModelChannelName = null;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel.enabled ? viewModel.supported : false
		boolean viewModelEnabledViewModelSupportedFalse = false;
		// viewModel.supported
		boolean viewModelSupported = false;



		viewModelJavaLangObjectNull = (viewModel) != (null);
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModelJavaLangObjectNull) {
				viewModelEnabled = viewModel.isEnabled();
				viewModelChannelName = viewModel.getChannelName();
				viewModelSupported = viewModel.isSupported();
			}
			dirtyFlags |= viewModelEnabled ? 0x8L : 0x4L;
		}
		if ((dirtyFlags & 0x3L) != 0) {
			// The box is checked only when both enabled and supported are true. Example: enabled
			// true and supported false gives an unchecked, disabled box. Enabled false and
			// supported true gives an unchecked box the user can tick. A null settings object
			// gives an unchecked, disabled box and a null label.
			if (viewModelEnabled) {
				viewModelEnabledViewModelSupportedFalse = viewModelSupported;
			} else {
				viewModelEnabledViewModelSupportedFalse = false;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			// In the first pass this runs before setListeners below, so the initial state never
			// reaches the callback. On later passes the listener is already attached, so a checked
			// value that changes here is reported to onEnabledChanged just like a user toggle.
			androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledCheckBox, viewModelEnabledViewModelSupportedFalse);
			this.enabledCheckBox.setEnabled(viewModelSupported);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRegionChannelName, viewModelChannelName);
		}
		if ((dirtyFlags & 0x2L) != 0) {
			// No inverse listener is given, so the checked state flows back only through the
			// callback, not through two-way binding.
			androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)enabledChangeListener, (androidx.databinding.InverseBindingListener)null);
		}
	}

	@Override
	public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		de.talnolor.ui.notification.viewmodel.RegionPushSettings viewModel = mChannelData;


		viewModelJavaLangObjectNull = (viewModel) != (null);
		// Toggles made while no settings object is bound are dropped. Otherwise the button and its
		// new checked value are forwarded.
		if (viewModelJavaLangObjectNull) {


			viewModel.onEnabledChanged(callbackArg_0, callbackArg_1);
		}
	}
}
