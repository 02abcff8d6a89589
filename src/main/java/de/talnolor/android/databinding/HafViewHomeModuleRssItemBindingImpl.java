/*
 * Binds one RSS item view model to its card: an image view plus title, publish-text and
 * description text views. The model is observed in local slot 0, but only a whole-model change
 * (fieldId 0) marks the card dirty. setModel sets bit 0x1 and invalidateAll sets 0x2; either makes
 * executeBindings read every getter and rewrite every view. The image's background colour and
 * visibility depend on whether the model supplies a drawable, a URL or neither.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;

public class HafViewHomeModuleRssItemBindingImpl extends HafViewHomeModuleRssItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no id-only views, so all five slots (root, image, three
        // texts) come from tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public HafViewHomeModuleRssItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HafViewHomeModuleRssItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, observed in slot 0.
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.OnlineImageView) bindings[1]
            );
        this.imageRssItemImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It shares the 0x3 mask with the model bit 0x1, so
                // both lead to the same complete rebind.
                mDirtyFlags = 0x2L;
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
        // Id 13 is the model variable, the same id setModel passes to notifyPropertyChanged; other
        // ids return false.
        if (13 == variableId) {
            setModel((de.talnolor.ui.news.viewmodel.RssItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.RssItemViewModel Model) {
        // Points the slot 0 observer at this model so its change notifications reach
        // onChangeModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.talnolor.ui.news.viewmodel.RssItemViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that all properties of the model changed
    private boolean onChangeModel(de.talnolor.ui.news.viewmodel.RssItemViewModel Model, int fieldId) {
        // Only a change of all properties marks the item dirty. A notification for one property
        // returns false and leaves the views as they are.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so an update during this pass schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.ui.news.viewmodel.RssItemViewModel model = this.model;
        java.lang.CharSequence modelTitle = null;
        java.lang.CharSequence modelDescription = null;
        java.lang.String modelImageUrl = null;
        de.talnolor.ui.view.OnlineImageView.OnDownloadCompleteListener modelDownloadCompleteListener = null;
        int imageRssItemImageBackColorImageRssItemImageAndroidColorHafTransparentImageRssItemImageAndroidColorHafBgLight = 0;
        int imageRssItemImageImageVisibilityInt2Gone = 0;
        boolean modelImageUrlIsNull = false;
        android.graphics.drawable.Drawable modelImage = null;
        boolean modelImageisNull3 = false;
        java.lang.CharSequence modelCombinedPublishText = null;

        // A null model leaves every value null. Image and URL are then both null, so the
        // background uses haf_bg_light and the image view becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.image
                    modelImage = model.getImage();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.description
                    modelDescription = model.getDescription();
                    // read model.downloadCompleteListener
                    modelDownloadCompleteListener = model.getDownloadCompleteListener();
                    // read model.combinedPublishText
                    modelCombinedPublishText = model.getCombinedPublishText();
                }


                // read model.image == null
                modelImageisNull3 = (modelImage) == (null);
            // These bits are set only on the local copy. Bit 0x8 (no image) is the one the URL
            // check below tests.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelImageisNull3) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
                if (modelImageisNull3) {
                    imageRssItemImageBackColorImageRssItemImageAndroidColorHafTransparentImageRssItemImageAndroidColorHafBgLight = getColorFromResource(imageRssItemImage, R.color.haf_bg_light);
                } else {
                    imageRssItemImageBackColorImageRssItemImageAndroidColorHafTransparentImageRssItemImageAndroidColorHafBgLight = getColorFromResource(imageRssItemImage, R.color.haf_transparent);
                }
        }
        // The URL is checked only when there is no drawable; otherwise modelImageUrlIsNull stays
        // false.
        if ((dirtyFlags & 0x8L) != 0) {
                // read model.imageUrl == null
                modelImageUrlIsNull = (modelImageUrl) == (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // the image view is hidden only when there is neither an image nor an image url
                if (!modelImageisNull3) {
                    modelImageUrlIsNull = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelImageUrlIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: no image and no URL gives GONE. No image with a URL gives VISIBLE with
                // the haf_bg_light background. Any image gives VISIBLE with the haf_transparent
                // background.
                imageRssItemImageImageVisibilityInt2Gone = ((modelImageUrlIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Every value shares the 0x3 mask, so all views are rewritten together. The image view
        // receives the drawable, the URL and the download listener on each pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageRssItemImage, androidx.databinding.adapters.Converters.convertColorToDrawable(imageRssItemImageBackColorImageRssItemImageAndroidColorHafTransparentImageRssItemImageAndroidColorHafBgLight));
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageRssItemImage, modelImage);
            this.imageRssItemImage.setVisibility(imageRssItemImageImageVisibilityInt2Gone);
            this.imageRssItemImage.setImageUrl(modelImageUrl);
            this.imageRssItemImage.setDownloadCompleteListener(modelDownloadCompleteListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelCombinedPublishText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
