/*
 * Binds a news feed row: values read from an RssChannelViewModel are pushed into seven mapped
 * views, and two click listeners are routed back to the Actions handler. Setters and observed
 * model changes OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and refreshes only the views tied to the set bits. The
 * model occupies observed slot 0, so its property notifications arrive through onFieldChange.
 * Actions is read only when a click happens.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;
import de.talnolor.ui.view.OnlineImageView;

public class HafViewNewsFeedBindingImpl extends HafViewNewsFeedBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * This is the row root. It takes the header-dependent background and the row click listener.
   */
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final OnlineImageView mboundView1;

  @NonNull
  private final LinearLayout mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  /**
   * This is the subscription button. Visibility, enabled, selected and content description all
   * come from the model.
   */
  @NonNull
  private final ImageButton mboundView6;

  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  /**
   * Pending-update bits: 0x1 model, 0x2 actions, 0x4 to 0x20 single model properties, and 0x40
   * full refresh. The field starts at -1 (all bits set) and is reset to 0x40 by invalidateAll at
   * the end of the constructor.
   */
  private long mDirtyFlags = -1L;

  public HafViewNewsFeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the 7 views of the layout into an array whose indices the private
    // constructor relies on. No included layouts or id-only views are passed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HafViewNewsFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves the one observed slot that setModel uses. bindings[5]
    // becomes the public unread badge.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (de.talnolor.ui.view.OnlineImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.ImageButton) bindings[6];
    this.mboundView6.setTag(null);
    this.newChannelMessagesBadge.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new de.talnolor.android.listeners.ClickListener(this, 2);
    // These ids reach _internalCallbackOnClick as sourceId: 2 for mCallback3 on the subscription
    // button, and 1 for this row listener.
    mCallback2 = new de.talnolor.android.listeners.ClickListener(this, 1);
    // Runs last, so every view field is assigned before the first rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags. 0x40 is part of every mask tested in executeBindings,
      // so one full pass rebinds all views and attaches the listeners.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 and 28 are the same ids that setModel and setActions pass to notifyPropertyChanged. Any
    // other id returns false to report it unhandled.
    if (13 == variableId) {
      setModel((RssChannelViewModel) variable);
    }
    else if (28 == variableId) {
      setActions((Actions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable RssChannelViewModel Model) {
    // Moves observed slot 0 to the new model, so that model's later property changes reach
    // onFieldChange.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setActions(@Nullable Actions Actions) {
    // Actions is not observed. Its bit 0x2 is outside every mask in executeBindings, so setting
    // actions alone updates no view; the handler is only read when a click happens.
    this.mActions = Actions;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the model, is observed. Changes from any other slot are ignored.
    switch (localFieldId) {
      case 0 :
        return onModelFieldChanged((RssChannelViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onModelFieldChanged(RssChannelViewModel Model, int fieldId) {
    // Field id 0 means every property may have changed, so it marks the whole model dirty (0x1).
    // Each other known id marks one bit: for example, id 65 sets 0x10, and executeBindings then
    // rereads isSubscribing and updates the button's enabled state. Unknown ids return false and
    // cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 94) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared inside the lock, so changes arriving during this pass set fresh
    // bits and trigger another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when model is null: texts and drawables are null and booleans false.
    // That leaves the button and badge GONE and the button enabled, since modelNotSubscribing
    // becomes true.
    boolean modelIsHeader = false;
    java.lang.String modelImageUrl = null;
    boolean modelSubscribing = false;
    boolean modelSubscribableViewGONEViewVISIBLE = false;
    boolean modelIsSubscribed = false;
    de.talnolor.ui.news.viewmodel.RssChannelViewModel model = mModel;
    android.graphics.drawable.Drawable modelBackground = null;
    java.lang.String modelRSSChannelDescription = null;
    de.talnolor.ui.view.OnlineImageView.OnDownloadCompleteListener modelDownloadCompleteListener = null;
    java.lang.String modelDescription = null;
    boolean modelSubscribable = false;
    android.graphics.drawable.Drawable modelImage = null;
    boolean modelNotSubscribing = false;
    int modelImageViewBgLightImageViewTransparent = 0;
    java.lang.String modelAlarmStatusContentDescription = null;
    boolean modelHasUnreadMessages = false;
    java.lang.String modelName = null;
    boolean modelImageIsNull = false;

    // 0x7d covers every model bit plus full refresh. It leaves out 0x2 because no view depends on
    // actions.
    if ((dirtyFlags & 0x7dL) != 0) {


        // 0x41 (model replaced, all fields changed, or full refresh) rereads most of the model at
        // once. The narrower masks below each reread a single property.
        if ((dirtyFlags & 0x41L) != 0) {
          if (model != null) {
            // read model.header
            modelIsHeader = model.isHeader();
            // read model.imageUrl
            modelImageUrl = model.getImageUrl();
            // read model.image
            modelImage = model.getImage();
            // read model.description
            modelDescription = model.getDescription();
            // read model.name
            modelName = model.getName();
            // read model.downloadCompleteListener
            modelDownloadCompleteListener = model.getDownloadCompleteListener();
            // read model.subscribable
            modelSubscribable = model.isSubscribable();
            // read model.hasUnreadMessages
            modelHasUnreadMessages = model.hasUnreadMessages();
          }
        if((dirtyFlags & 0x41L) != 0) {
          if(modelIsHeader) {
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x80L;
          }
        }
        if((dirtyFlags & 0x41L) != 0) {
          if(modelSubscribable) {
                dirtyFlags |= 0x400L;
          }
          else {
                dirtyFlags |= 0x200L;
          }
        }
        if((dirtyFlags & 0x41L) != 0) {
          if(modelHasUnreadMessages) {
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x800L;
          }
        }
        if((dirtyFlags & 0x41L) != 0) {
          if(modelImageIsNull) {
                dirtyFlags |= 0x4000L;
          }
          else {
                dirtyFlags |= 0x2000L;
          }
        }
            // read model.header ? @drawable/haf_background_content : @drawable/haf_selectable_item_background
            modelBackground = modelIsHeader ? getDrawableFromResource(mboundView0, R.drawable.haf_background_content) : getDrawableFromResource(mboundView0, R.drawable.haf_selectable_item_background);
            // read model.image == null
            modelImageIsNull = (modelImage) == (null);
            // read model.image == null ? @color/haf_bg_light : @color/haf_transparent
            modelImageViewBgLightImageViewTransparent = modelImageIsNull ? getColorFromResource(mboundView1, R.color.haf_bg_light) : getColorFromResource(mboundView1, R.color.haf_transparent);
            // read model.subscribable ? View.VISIBLE : View.GONE
            modelSubscribableViewGONEViewVISIBLE = modelSubscribable;
        }
      // 0x51 adds bit 0x10 (field id 65). For example, isSubscribing true gives
      // modelNotSubscribing false, which disables the button further down.
      if ((dirtyFlags & 0x51L) != 0) {
          if (model != null) {
            // read model.subscribing
            modelSubscribing = model.isSubscribing();
          }
            // read !model.subscribing
            modelNotSubscribing = !modelSubscribing;
      }
      // 0x61 adds bit 0x20 (field id 8) for isSubscribed alone, which later drives the button's
      // selected state.
      if ((dirtyFlags & 0x61L) != 0) {
        if (model != null) {
          // read model.subscribed
          modelIsSubscribed = model.isSubscribed();
        }
      }
      // Bit 0x4 (field id 94) triggers a reread of just the channel description.
      if ((dirtyFlags & 0x45L) != 0) {
        if (model != null) {
          // read model.RSSChannelDescription
          modelRSSChannelDescription = model.getRSSChannelDescription();
        }
      }
      // Bit 0x8 (field id 11) triggers a reread of just the alarm content description.
      if ((dirtyFlags & 0x49L) != 0) {
        if (model != null) {
          // read model.alarmStatusContentDescription
          modelAlarmStatusContentDescription = model.getAlarmStatusContentDescription();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x41L) != 0) {

      // Header rows get haf_background_content and other rows haf_selectable_item_background, as
      // chosen from isHeader above.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelBackground);
      // A null model image gives the image view the haf_bg_light color as its background;
      // otherwise it gets haf_transparent. Either color is wrapped as a ColorDrawable.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(modelImageViewBgLightImageViewTransparent));
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelImage);
      this.mboundView1.setDownloadCompleteListener(modelDownloadCompleteListener);
      this.mboundView1.setImageUrl(modelImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelDescription);
      // isSubscribable true shows the subscription button, and false sets it GONE.
      // hasUnreadMessages toggles the badge the same way.
      this.mboundView6.setVisibility(modelSubscribableViewGONEViewVISIBLE ? android.view.View.VISIBLE : android.view.View.GONE);
      this.newChannelMessagesBadge.setVisibility(modelHasUnreadMessages ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    // The listeners never depend on the model, so they are attached only on a full refresh, which
    // the constructor triggers once.
    if ((dirtyFlags & 0x40L) != 0) {

      this.mboundView0.setOnClickListener(mCallback2);
      this.mboundView6.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x45L) != 0) {

      // setContentDescription is guarded by the build SDK level because the method needs API 4.
      if (getBuildSdkInt() >= 4) {
        this.mboundView2.setContentDescription(modelRSSChannelDescription);
      }
    }
    if ((dirtyFlags & 0x49L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.mboundView6.setContentDescription(modelAlarmStatusContentDescription);
      }
    }
    if ((dirtyFlags & 0x51L) != 0) {

      this.mboundView6.setEnabled(modelNotSubscribing);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      this.mboundView6.setSelected(modelIsSubscribed);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    // localize variables for thread safety
    // actions
    de.talnolor.ui.news.viewmodel.Actions actions = mActions;
    // model
    de.talnolor.ui.news.viewmodel.RssChannelViewModel model = mModel;
    // model.header
    boolean modelHeader = false;
    // actions != null
    boolean actionsNotNull = false;



    // sourceId 2 comes from the subscription button and 1 from the row root.
    switch(sourceId) {
      case 2: {
        // actions
        actions = mActions;
        // actions != null
        actionsNotNull = (actions) != (null);
        // A click before setActions, or after actions is set to null, does nothing. The model is
        // passed through even when null.
        if (actionsNotNull) {
          // actions.toggleSubscription

          actions.toggleSubscription(model);
        }
        break;
      }
      case 1: {
        // actions
        actions = mActions;
        // model.header
        if (model != null) {
          modelHeader = model.isHeader();
        }
        // actions != null
        actionsNotNull = (actions) != (null);
        // Header rows ignore row clicks. A null model counts as non-header but is then stopped by
        // the null check, so showFeedDetails only receives the channel of a present, non-header
        // model.
        if (!modelHeader) {
          if (actionsNotNull) {
            if (model != null) {
              // model.getChannel()
              de.talnolor.data.rss.RssFeed modelGetChannel = model.getChannel();
              // actions.showFeedDetails
              actions.showFeedDetails(modelGetChannel);
            }
          }
        }
        break;
      }
    }
  }
}
