/*
 * Binds a news item summary row: the title, publish text, image data and visited state of an
 * RssItemViewModel go into five mapped views, and row clicks go to Actions.showItemDetails.
 * Setters and model notifications OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the object lock and then updates the views. The model is
 * observed only as a whole: a notification with field id 0 rebinds the row, while any
 * single-property notification is ignored.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;
import de.talnolor.ui.view.OnlineImageView;

public class HafViewNewsItemSummaryBindingImpl extends HafViewNewsItemSummaryBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final OnlineImageView mboundView1;

  @NonNull
  private final TextView mboundView4;

  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Bits: 0x1 model, 0x2 actions, 0x4 full refresh. The field starts at -1 and is set to 0x4 by
   * the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public HafViewNewsItemSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects the 5 views of the layout. Indices 2 and 3 become the public badge and title views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HafViewNewsItemSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed slot is reserved for the model.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (de.talnolor.ui.view.OnlineImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.newMessagesBadge.setTag(null);
    this.textTitleLines.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new de.talnolor.android.listeners.ClickListener(this, 1);
    // Runs last, so every field is assigned before the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is included in both masks checked in executeBindings, so a full refresh rebinds every
      // view and attaches the click listener.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 and 28 match the ids passed to notifyPropertyChanged by setModel and setActions. Any
    // other id returns false.
    if (13 == variableId) {
      setModel((RssItemViewModel) variable);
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
  public void setModel(@Nullable RssItemViewModel Model) {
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
    // Setting actions updates no view, since 0x2 lies outside both masks in executeBindings. The
    // handler is read at click time.
    this.mActions = Actions;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelFieldChanged((RssItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onModelFieldChanged(RssItemViewModel Model, int fieldId) {
    // Only id 0 marks the model dirty. A notification for one specific property returns false and
    // leaves the row as it is until the model is reset or all properties are notified.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so changes made during the pass schedule
    // another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence modelTitle = null;
    boolean modelVisited = false;
    java.lang.String modelImageUrl = null;
    java.lang.CharSequence modelCombinedPublishText = null;
    int modelVisitedViewGONEViewVISIBLE = 0;
    int modelImageViewBgLightImageViewTransparent = 0;
    android.graphics.drawable.Drawable modelImage = null;
    boolean modelImageIsNull = false;
    de.talnolor.ui.view.OnlineImageView.OnDownloadCompleteListener modelDownloadCompleteListener = null;
    android.graphics.drawable.Drawable modelVisitedBadgeBackground = null;
    de.talnolor.ui.news.viewmodel.RssItemViewModel model = mModel;
    java.lang.String modelVisitedBadgeText = null;

    // 0x5 (model or full refresh) rereads every model value together. With a null model all values
    // stay null or false, so the row appears unvisited with its badge shown.
    if ((dirtyFlags & 0x5L) != 0) {



        if (model != null) {
          // read model.title
          modelTitle = model.getTitle();
          // read model.visited
          modelVisited = model.getVisited();
          // read model.imageUrl
          modelImageUrl = model.getImageUrl();
          // read model.combinedPublishText
          modelCombinedPublishText = model.getCombinedPublishText();
          // read model.image
          modelImage = model.getImage();
          // read model.downloadCompleteListener
          modelDownloadCompleteListener = model.getDownloadCompleteListener();
        }
      if ((dirtyFlags & 0x5L) != 0) {
        if (modelVisited) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      if((dirtyFlags & 0x5L) != 0) {
        if(modelVisited) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }
      if((dirtyFlags & 0x5L) != 0) {
        if(modelVisited) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
      }
      if((dirtyFlags & 0x5L) != 0) {
        if(modelImageIsNull) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
      }
            // read model.visited ? View.GONE : View.VISIBLE
            modelVisitedViewGONEViewVISIBLE = (modelVisited) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // read model.image == null ? @color/haf_bg_light : @color/haf_transparent
            modelImageViewBgLightImageViewTransparent = (modelImage) == (null) ? getColorFromResource(mboundView1, R.color.haf_bg_light) : getColorFromResource(mboundView1, R.color.haf_transparent);
            // read model.image == null
            modelImageIsNull = (modelImage) == (null);
            // read model.visited ? null : @drawable/haf_ic_push_badge_unread
            modelVisitedBadgeBackground = (modelVisited) ? (null) : (getDrawableFromResource(newMessagesBadge, R.drawable.haf_ic_push_badge_unread));
            // read model.visited ? null : @string/haf_push_badge_text
            modelVisitedBadgeText = (modelVisited) ? (null) : (newMessagesBadge.getResources().getString(R.string.haf_push_badge_text));
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      // For example, a null model image gives the image view a haf_bg_light background, and a
      // loaded drawable gives it haf_transparent.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(modelImageViewBgLightImageViewTransparent));
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelImage);
      this.mboundView1.setDownloadCompleteListener(modelDownloadCompleteListener);
      this.mboundView1.setImageUrl(modelImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelCombinedPublishText);
      // visited false gives the badge the haf_ic_push_badge_unread background, the
      // haf_push_badge_text text and VISIBLE. visited true sets both to null and makes the badge
      // GONE.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.newMessagesBadge, modelVisitedBadgeBackground);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newMessagesBadge, modelVisitedBadgeText);
      this.newMessagesBadge.setVisibility(modelVisitedViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleLines, modelTitle);
    }
    // The listener does not depend on the model, so it is attached only on a full refresh.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    // localize variables for thread safety
    // model
    de.talnolor.ui.news.viewmodel.RssItemViewModel model = mModel;
    // model != null
    boolean modelNotNull = false;
    // actions
    de.talnolor.ui.news.viewmodel.Actions actions = mActions;
    // actions != null
    boolean actionsNotNull = false;



    // actions
    actions = mActions;
    // model != null
    modelNotNull = (model) != (null);
    // actions != null
    actionsNotNull = (actions) != (null);
    // sourceId is not checked because this layout has one listener. Clicks do nothing until both
    // actions and model are set; then showItemDetails receives the model's RssItem.
    if (actionsNotNull) {
      if (modelNotNull) {
        // model.getItem()
        de.talnolor.data.rss.RssItem modelGetItem = model.getItem();
        // actions.showItemDetails
        actions.showItemDetails(modelGetItem);
      }
    }
  }
}
