/*
 * Binds one push-channel row: a name label comes from a PushChannelViewModel, and clicks on the
 * delete button go to a PushChannelActions handler. Each setter stores the new object, sets a bit
 * in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views the bits cover. Change notifications from the observed view
 * model arrive through onFieldChange and set the same bit as the setter. The click path reads both
 * variables when the click happens, so swapping the handler needs no view update.
 */
package de.talnolor.android.databinding;

import android.view.View;

public class HafViewPushChannelEntryBindingImpl extends HafViewPushChannelEntryBinding implements de.talnolor.android.listeners.ClickListener.ClickCallback {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds = null;
	// views
	private final android.widget.LinearLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener deleteClickListener;
	/**
	 * Bit 0x1 marks the view model, 0x2 the action handler and 0x4 a full refresh. The
	 * constructor's invalidateAll call replaces this starting value with 0x4.
	 */
	private long dirtyFlags = -1L;

	public HafViewPushChannelEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Three slots are mapped: 0 is the root LinearLayout, 1 the name TextView and 2 the delete
		// ImageButton, matching the casts in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private HafViewPushChannelEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.ImageButton) bindings[2]
			, (android.widget.TextView) bindings[1]
		);
		this.buttonDeleteRegionChannel.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.textRegionChannelName.setTag(null);
		setRootTag(root);
		// listeners
		deleteClickListener = new de.talnolor.android.listeners.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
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
		// Any other id returns false, so the caller can tell that the variable does not belong to
		// this layout.
		if (95 == variableId) {
			setRegionChannelData((de.talnolor.ui.notification.viewmodel.PushChannelViewModel) variable);
		} else if (12 == variableId) {
			setAction((de.talnolor.ui.notification.viewmodel.PushChannelActions) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setRegionChannelData(de.talnolor.ui.notification.viewmodel.PushChannelViewModel RegionChannelData) {
		// Registering under local field 0 routes later property changes of this model to
		// onFieldChange. The registration replaces whatever model was registered before.
		updateRegistration(0, RegionChannelData);
		this.mRegionChannelData = RegionChannelData;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(95);
		super.requestRebind();
	}

	@Override
	public void setAction(de.talnolor.ui.notification.viewmodel.PushChannelActions Action) {
		// The action is neither observed nor shown in any view, so bit 0x2 alone gives a rebind
		// pass that changes nothing visible: 0x2&0x5 and 0x2&0x4 are both zero.
		this.mAction = Action;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onViewModelChanged((de.talnolor.ui.notification.viewmodel.PushChannelViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onViewModelChanged(de.talnolor.ui.notification.viewmodel.PushChannelViewModel viewModel, int fieldId) {
		switch (fieldId) {
			// Only field id 0 marks the name dirty. Any other id returns false, which tells the
			// base class that no rebind is needed.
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
		de.talnolor.ui.notification.viewmodel.PushChannelViewModel viewModel = mRegionChannelData;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel.getName()
		java.lang.String viewModelName = null;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			// Example: after construction plus one setRegionChannelData call the flags are 0x4|0x1
			// = 0x5, so the name is read here and the listener below is attached. A later model
			// change alone gives 0x1, which refreshes only the name. A null model sets the label
			// to null.
			if ((dirtyFlags & 0x5L) != 0) {
				viewModelName = viewModel.getName();
			}
		}
		if ((dirtyFlags & 0x4L) != 0) {
			this.buttonDeleteRegionChannel.setOnClickListener(deleteClickListener);
		}
		if ((dirtyFlags & 0x5L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRegionChannelName, viewModelName);
		}
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		de.talnolor.ui.notification.viewmodel.PushChannelViewModel viewModel = mRegionChannelData;
		// action
		de.talnolor.ui.notification.viewmodel.PushChannelActions action = mAction;
		// action != null
		boolean actionJavaLangObjectNull = false;


		actionJavaLangObjectNull = (action) != (null);
		// Delete clicks made while no handler is set are dropped. The view model is passed through
		// even when it is null.
		if (actionJavaLangObjectNull) {


			action.deleteChannel(viewModel);
		}
	}
}
