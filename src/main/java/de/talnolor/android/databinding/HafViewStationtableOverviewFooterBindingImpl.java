/*
 * Keeps the footer views in step with a FooterViewModel. setModel registers the model in observed
 * slot 0. Its property changes arrive through onFieldChange, where handleFieldChange turns each
 * known field id into one dirty bit. executeBindings takes and clears the bits under a lock and
 * reads only the getters whose masks match. It derives View.VISIBLE or View.GONE from the boolean
 * getters, then applies each value, including click listeners that forward to the model. The
 * constructor ends in invalidateAll, so the first pass writes every view.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HafViewStationtableOverviewFooterBindingImpl extends HafViewStationtableOverviewFooterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  /**
   * This inner container takes its visibility from isScrollButtonVisible(). It is not exposed as a
   * public field.
   */
  private final android.widget.LinearLayout mboundView1;
  // variables
  private HafViewStationtableOverviewFooterBindingImpl.LaterClickListener mModelOnLaterButtonClickAndroidViewViewOnClickListener;
  /**
   * Both listener objects are created on first need and then reused. Each pass only points them at
   * the current model through setValue.
   */
  private HafViewStationtableOverviewFooterBindingImpl.Print2WebClickListener mModelOnPrint2WebClickedAndroidViewViewOnClickListener;

  public HafViewStationtableOverviewFooterBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight bound views: index 0 is the root LinearLayout, 1 the inner LinearLayout, and 2 to 7
    // the buttons, list and texts cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HafViewStationtableOverviewFooterBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array order differs from the parameter order: bindings[3] becomes buttonDownloadP2w and
    // bindings[2] becomes buttonLater.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[4]
        , (de.talnolor.ui.view.CustomListView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.buttonDownloadP2w.setTag(null);
    this.buttonLater.setTag(null);
    this.buttonUpdateP2w.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.rtLowerMessageList.setTag(null);
    this.textLegend.setTag(null);
    this.textNote.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x200 is the invalidate-all bit. Every mask in executeBindings contains it, so every view
      // is written.
      mDirtyFlags = 0x200L;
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
    if (13 == variableId) {
      setModel((de.talnolor.location.stationtable.entries.FooterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable de.talnolor.location.stationtable.entries.FooterViewModel Model) {
    // Registers the model so that its property changes are delivered to onFieldChange as slot 0.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // 0x1 is in every mask, so a new model refreshes every view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, so any other slot returns false.
        return handleFieldChange((de.talnolor.location.stationtable.entries.FooterViewModel) object, fieldId);
    }
    return false;
  }
  private boolean handleFieldChange(de.talnolor.location.stationtable.entries.FooterViewModel Model,
      int fieldId) {
    // Each known field id maps to one bit: 31 scroll button visible (0x2), 73 scroll button text
    // (0x4), 9 buttons enabled (0x8), 55 download visible (0x10), 51 update visible (0x20), 77
    // message adapter (0x40), 17 legend text (0x80), 85 legend visible (0x100). Id 0 marks the
    // whole model. Unknown ids return false and cause no rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case 31: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case 73: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 9: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 55: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case 51: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
      case 77: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
      case 17: {
        synchronized(this) {
          mDirtyFlags |= 0x80L;
        }
        return true;
      }
      case 85: {
        synchronized(this) {
          mDirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change made during this pass is kept
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int modelPrint2WebDownloadVisibleViewVISIBLEViewGONE = 0;
    java.lang.CharSequence modelLegendText = null;
    java.lang.CharSequence modelScrollButtonText = null;
    int modelLegendVisibleViewVISIBLEViewGONE = 0;
    int modelPrint2WebVisibleViewVISIBLEViewGONE = 0;
    int modelScrollViewVisibleViewVISIBLEViewGONE = 0;
    java.lang.CharSequence modelNoteText = null;
    de.talnolor.ui.view.CustomListView.OnItemClickListener modelMessageClickListener = null;
    de.talnolor.location.stationtable.entries.FooterViewModel Model = mModel;
    de.talnolor.ui.adapter.DataAdapter modelMessageAdapter = null;
    HafViewStationtableOverviewFooterBindingImpl.LaterClickListener modelOnLaterButtonClickAndroidViewViewOnClickListener = null;
    boolean modelPrint2WebDownloadVisible = false;
    boolean modelPrint2WebVisible = false;
    boolean modelPrint2WebButtonsEnabled = false;
    boolean modelLegendVisible = false;
    boolean modelScrollViewVisible = false;
    HafViewStationtableOverviewFooterBindingImpl.Print2WebClickListener modelOnPrint2WebClickedAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3ffL) != 0) {


      // Each mask is 0x201 (model or invalidate all) plus one field bit, here 0x10 for download
      // visibility. Example: if only field 55 changed, the flags are 0x10. Then 0x211 matches
      // while 0x241 does not, so only the visibility of buttonDownloadP2w is rewritten.
      if ((dirtyFlags & 0x211L) != 0) {

            if (Model != null) {
              // read model.isPrint2WebDownloadVisible()
              modelPrint2WebDownloadVisible = Model.isPrint2WebDownloadVisible();
            }
            // Bits 0x1000 to 0x20000, set in this method, only record which branch was taken. No
            // later mask reads them.
            if (modelPrint2WebDownloadVisible) {
              dirtyFlags |= 0x2000L;
            }
            else {
              dirtyFlags |= 0x1000L;
            }

            if (modelPrint2WebDownloadVisible) {
              modelPrint2WebDownloadVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
              modelPrint2WebDownloadVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
      }
      // The message adapter is reread only for a model change, a full invalidation or field bit
      // 0x40.
      if ((dirtyFlags & 0x241L) != 0) {

            if (Model != null) {
              // read model.messageAdapter
              modelMessageAdapter = Model.getMessageAdapter();
            }
      }
      // With a null model the boolean stays false, so the legend text is hidden with GONE.
      if ((dirtyFlags & 0x301L) != 0) {

            if (Model != null) {
              // read model.isLegendTextVisible()
              modelLegendVisible = Model.isLegendTextVisible();
            }
            if (modelLegendVisible) {
              dirtyFlags |= 0x800L;
            }
            else {
              dirtyFlags |= 0x400L;
            }

            if (modelLegendVisible) {
              modelLegendVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
              modelLegendVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
      }
      // The listeners, the note text and the message click listener have no field bit of their
      // own. They are refreshed only when the model is replaced or everything is invalidated.
      if ((dirtyFlags & 0x201L) != 0) {

            if (Model != null) {
              if (mModelOnLaterButtonClickAndroidViewViewOnClickListener == null) {
                mModelOnLaterButtonClickAndroidViewViewOnClickListener = new HafViewStationtableOverviewFooterBindingImpl.LaterClickListener();
              }
              // When the model is null, this block is skipped and the local listeners stay null.
              // The buttons then get no click listener at all.
              modelOnLaterButtonClickAndroidViewViewOnClickListener = mModelOnLaterButtonClickAndroidViewViewOnClickListener.setValue(Model);
              // read model.noteText
              modelNoteText = Model.getNoteText();
              // read model.messageClickListener
              modelMessageClickListener = Model.getMessageClickListener();
              if (mModelOnPrint2WebClickedAndroidViewViewOnClickListener == null) {
                mModelOnPrint2WebClickedAndroidViewViewOnClickListener = new HafViewStationtableOverviewFooterBindingImpl.Print2WebClickListener();
              }
              modelOnPrint2WebClickedAndroidViewViewOnClickListener = mModelOnPrint2WebClickedAndroidViewViewOnClickListener.setValue(Model);
            }
      }
      // Both Print2Web buttons take this one enabled value.
      if ((dirtyFlags & 0x209L) != 0) {

            if (Model != null) {
              // read model.print2WebButtonsEnabled
              modelPrint2WebButtonsEnabled = Model.isPrint2WebButtonsEnabled();
            }
      }
      if ((dirtyFlags & 0x281L) != 0) {

            if (Model != null) {
              // read model.legendText
              modelLegendText = Model.getLegendText();
            }
      }
      if ((dirtyFlags & 0x205L) != 0) {

            if (Model != null) {
              // read model.scrollButtonText
              modelScrollButtonText = Model.getScrollButtonText();
            }
      }
      // Bit 0x20 drives the update button only; the download button has its own bit 0x10.
      if ((dirtyFlags & 0x221L) != 0) {

            if (Model != null) {
              // read model.isPrint2WebUpdateVisible()
              modelPrint2WebVisible = Model.isPrint2WebUpdateVisible();
            }
            if (modelPrint2WebVisible) {
              dirtyFlags |= 0x8000L;
            }
            else {
              dirtyFlags |= 0x4000L;
            }

            if (modelPrint2WebVisible) {
              modelPrint2WebVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
              modelPrint2WebVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
      }
      // 0x203 combines the scroll visibility bit 0x2 with the model and invalidate-all bits. The
      // result hides or shows the inner LinearLayout.
      if ((dirtyFlags & 0x203L) != 0) {

            if (Model != null) {
              // read model.isScrollButtonVisible()
              modelScrollViewVisible = Model.isScrollButtonVisible();
            }
            if (modelScrollViewVisible) {
              dirtyFlags |= 0x20000L;
            }
            else {
              dirtyFlags |= 0x10000L;
            }

            if (modelScrollViewVisible) {
              modelScrollViewVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
              modelScrollViewVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x209L) != 0) {

      this.buttonDownloadP2w.setEnabled(modelPrint2WebButtonsEnabled);
      this.buttonUpdateP2w.setEnabled(modelPrint2WebButtonsEnabled);
    }
    if ((dirtyFlags & 0x201L) != 0) {

      // Both Print2Web buttons share one listener, which passes the clicked view to
      // onPrint2WebClicked.
      this.buttonDownloadP2w.setOnClickListener(modelOnPrint2WebClickedAndroidViewViewOnClickListener);
      this.buttonLater.setOnClickListener(modelOnLaterButtonClickAndroidViewViewOnClickListener);
      this.buttonUpdateP2w.setOnClickListener(modelOnPrint2WebClickedAndroidViewViewOnClickListener);
      this.rtLowerMessageList.setOnItemClickListener(modelMessageClickListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNote, modelNoteText);
    }
    if ((dirtyFlags & 0x211L) != 0) {

      this.buttonDownloadP2w.setVisibility(modelPrint2WebDownloadVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x205L) != 0) {

      // The scroll button text becomes the label of buttonLater.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLater, modelScrollButtonText);
    }
    if ((dirtyFlags & 0x221L) != 0) {

      this.buttonUpdateP2w.setVisibility(modelPrint2WebVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x203L) != 0) {

      // The scroll visibility is applied to the inner LinearLayout mboundView1, not to a single
      // button.
      this.mboundView1.setVisibility(modelScrollViewVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x241L) != 0) {

      // Setting the adapter on a field change of 0x40 replaces the list contents with whatever
      // adapter the model now returns.
      this.rtLowerMessageList.setAdapter(modelMessageAdapter);
    }
    if ((dirtyFlags & 0x281L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLegend, modelLegendText);
    }
    if ((dirtyFlags & 0x301L) != 0) {

      // Legend text and legend visibility use separate bits, so either one can change without
      // rewriting the other.
      this.textLegend.setVisibility(modelLegendVisibleViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class Print2WebClickListener implements android.view.View.OnClickListener{
    private de.talnolor.location.stationtable.entries.FooterViewModel value;
    /**
     * Returns this only for a non-null model, so the result can go straight to setOnClickListener;
     * a null model yields no listener.
     */
    public Print2WebClickListener setValue(de.talnolor.location.stationtable.entries.FooterViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value must have been set through setValue before any click. It is not checked here.
      this.value.onPrint2WebClicked(arg0);
    }
  }
  /**
   * Follows the same pattern as Print2WebClickListener, but forwards to onLaterButtonClick.
   */
  public static class LaterClickListener implements android.view.View.OnClickListener{
    private de.talnolor.location.stationtable.entries.FooterViewModel value;
    public LaterClickListener setValue(de.talnolor.location.stationtable.entries.FooterViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onLaterButtonClick(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.scrollButtonVisible
      flag 2 (0x4L): model.scrollButtonText
      flag 3 (0x8L): model.print2WebButtonsEnabled
      flag 4 (0x10L): model.print2WebDownloadVisible
      flag 5 (0x20L): model.print2WebUpdateVisible
      flag 6 (0x40L): model.messageAdapter
      flag 7 (0x80L): model.legendText
      flag 8 (0x100L): model.legendTextVisible
      flag 9 (0x200L): invalidate all
      flag 10 (0x400L): model.isLegendTextVisible() ? View.VISIBLE : View.GONE
      flag 11 (0x800L): model.isLegendTextVisible() ? View.VISIBLE : View.GONE
      flag 12 (0x1000L): model.isPrint2WebDownloadVisible() ? View.VISIBLE : View.GONE
      flag 13 (0x2000L): model.isPrint2WebDownloadVisible() ? View.VISIBLE : View.GONE
      flag 14 (0x4000L): model.isPrint2WebUpdateVisible() ? View.VISIBLE : View.GONE
      flag 15 (0x8000L): model.isPrint2WebUpdateVisible() ? View.VISIBLE : View.GONE
      flag 16 (0x10000L): model.isScrollButtonVisible() ? View.VISIBLE : View.GONE
      flag 17 (0x20000L): model.isScrollButtonVisible() ? View.VISIBLE : View.GONE
  flag mapping end*/
}
