/*
 * Binds a push-message row from a Message: an icon, a date header, the main text and an unread
 * badge. A click anywhere on the root layout is forwarded to that message's onClick. Setting the
 * message, or a change notification from it, sets bits in dirtyFlags. executeBindings swaps the
 * bits out under the lock and updates only the views those bits cover. Observed field 34 has its
 * own bit, so that change refreshes only the badge description without rereading the texts and
 * image.
 */
package de.talnolor.android.databinding;

import android.view.View;

public class HafViewPushMessageBindingImpl extends HafViewPushMessageBinding implements de.talnolor.android.listeners.ClickListener.ClickCallback {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds = null;
	// views
	private final android.widget.RelativeLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener clickListener;
	/**
	 * 0x1 marks a new or fully changed message, 0x2 a change of observed field 34, and 0x4 a full
	 * refresh that also attaches the click listener.
	 */
	private long dirtyFlags = -1L;

	public HafViewPushMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Five slots: 0 is the root, 1 the image, 2 the date text, 3 the badge and 4 the main
		// text, matching the casts in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private HafViewPushMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.ImageView) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[4]
		);
		this.imgType.setTag(null);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.pushBadge.setTag(null);
		this.textDate.setTag(null);
		this.textMain.setTag(null);
		setRootTag(root);
		// listeners
		clickListener = new de.talnolor.android.listeners.ClickListener(this, 1);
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
		// Any other id is rejected with false.
		if (52 == variableId) {
			setPushMessage((de.talnolor.ui.notification.viewmodel.Message) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPushMessage(de.talnolor.ui.notification.viewmodel.Message PushMessage) {
		// Registering under local field 0 routes the message's change notifications to
		// onFieldChange.
		updateRegistration(0, PushMessage);
		this.mPushMessage = PushMessage;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(52);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onMessageChanged((de.talnolor.ui.notification.viewmodel.Message) object, fieldId);
		}
		return false;
	}

	private boolean onMessageChanged(de.talnolor.ui.notification.viewmodel.Message message, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
			// This id gets its own bit so that executeBindings can limit the work to the badge
			// description.
			case 34: {
				synchronized (this) {
					dirtyFlags |= 0x2L;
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
		de.talnolor.ui.notification.viewmodel.Message viewModel = mPushMessage;
		// viewModel.imageDrawable
		android.graphics.drawable.Drawable viewModelImageDrawable = null;
		// !viewModelUnread
		boolean viewModelUnreadBoolean = false;
		// viewModel.mainText
		android.text.Spanned viewModelMainText = null;
		// viewModel.unreadIconDescription
		java.lang.String viewModelUnreadIconDescription = null;
		// viewModel.headerText
		java.lang.String viewModelHeaderText = null;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModelUnread
		boolean viewModelUnread = false;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		// Example: a notification for field 34 leaves only 0x2 set. 0x2&0x7 is nonzero, so the
		// description is read. 0x2&0x5 is zero, so the texts, image and badge visibility stay
		// untouched.
		if ((dirtyFlags & 0x7L) != 0) {
			if ((dirtyFlags & 0x5L) != 0) {
				if (viewModelJavaLangObjectNull) {
					viewModelMainText = viewModel.getMainText();
					viewModelHeaderText = viewModel.getHeaderText();
					viewModelImageDrawable = viewModel.getImageDrawable();
					viewModelUnread = viewModel.isUnread();
				}
				dirtyFlags |= viewModelUnread ? 0x10L : 0x8L;
				// A null message leaves unread false, so the badge below is hidden.
				viewModelUnreadBoolean = !viewModelUnread;
			}
			if (viewModelJavaLangObjectNull) {
				viewModelUnreadIconDescription = viewModel.getUnreadIconDescription();
			}
		}
		if ((dirtyFlags & 0x5L) != 0) {
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgType, viewModelImageDrawable);
			// An unread message shows the badge. A read or missing message hides it with GONE, so
			// it takes no layout space.
			this.pushBadge.setVisibility((viewModelUnreadBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, viewModelHeaderText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMain, viewModelMainText);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			this.rootLayout.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			// The content description is applied only when the build SDK level reported by the
			// base class is at least 4.
			if (getBuildSdkInt() >= 4) {
				this.pushBadge.setContentDescription(viewModelUnreadIconDescription);
			}
		}
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
		// viewModel
		de.talnolor.ui.notification.viewmodel.Message viewModel = mPushMessage;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;


		viewModelJavaLangObjectNull = (viewModel) != (null);
		// Clicks made while no message is bound are dropped.
		if (viewModelJavaLangObjectNull) {


			viewModel.onClick();
		}
	}
}
