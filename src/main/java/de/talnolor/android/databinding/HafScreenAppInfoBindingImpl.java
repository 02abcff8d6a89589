package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated app info binding; it also serves as the click target of its ClickListener,
 * which routes clicks into _internalCallbackOnClick.
 */
public class HafScreenAppInfoBindingImpl extends HafScreenAppInfoBinding implements de.talnolor.android.listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The clickable text; its listener is attached only on a full rebind.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Shown or hidden as a whole through systemInfoVisible.
     */
    @NonNull
    private final android.widget.TableLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HafScreenAppInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve views, indices 0 to 11, each stored in the mboundView field with the same number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HafScreenAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed objects, so onFieldChange never receives a change, and the view model's
        // own notifications do not rebind this screen.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TableLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.talnolor.android.listeners.ClickListener(this, 1);
        // Runs after mCallback1 is created, so the first bind attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is in mask 0x3 and is the only bit that also reattaches the click
                // listener.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 60 is the binding id of the info variable
        if (60 == variableId) {
            setInfo((de.talnolor.ui.viewmodel.AppInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable de.talnolor.ui.viewmodel.AppInfoViewModel Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 rewrites all texts and the table visibility, but not the click listener,
            // which does not depend on info.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is registered, so the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.ui.viewmodel.AppInfoViewModel info = mInfo;
        java.lang.String infoAppVersion = null;
        int infoIsSystemInfoVisibleViewVISIBLEViewGONE = 0;
        java.lang.String infoCopyrightString = null;
        java.lang.String infoTimezone = null;
        java.lang.String infoLocale = null;
        java.lang.String infoAppName = null;
        boolean infoIsSystemInfoVisible = false;
        java.lang.String infoLanguage = null;
        java.lang.String infoPlayServicesVersion = null;
        java.lang.String infoModel = null;
        java.lang.String infoSystemVersion = null;

        // Both bits fall in mask 0x3, so every pass rereads all ten values. With a null info, all
        // texts become null and the table is hidden.
        if ((dirtyFlags & 0x3L) != 0) {


            if (info != null) {
                // read info.appVersion
                infoAppVersion = info.getAppVersion();
                // read info.copyrightString
                infoCopyrightString = info.getCopyrightString();
                // read info.timezone
                infoTimezone = info.getTimezone();
                // read info.locale
                infoLocale = info.getLocale();
                // read info.appName
                infoAppName = info.getAppName();
                // read info.systemInfoVisible
                infoIsSystemInfoVisible = info.isSystemInfoVisible();
                // read info.language
                infoLanguage = info.getLanguage();
                // read info.playServicesVersion
                infoPlayServicesVersion = info.getPlayServicesVersion();
                // read info.model
                infoModel = info.getModel();
                // read info.systemVersion
                infoSystemVersion = info.getSystemVersion();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(infoIsSystemInfoVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read info.systemInfoVisible ? View.VISIBLE : View.GONE
                infoIsSystemInfoVisibleViewVISIBLEViewGONE = (infoIsSystemInfoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, infoCopyrightString);
            // GONE takes the table out of the layout entirely, so it occupies no space.
            this.mboundView2.setVisibility(infoIsSystemInfoVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoAppVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoSystemVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, infoPlayServicesVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, infoLanguage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, infoLocale);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, infoTimezone);
        }
        // The listener does not depend on info, so it stays in place when setInfo swaps the view
        // model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView10.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // info != null
        boolean infoJavaLangObjectNull = false;
        // info
        de.talnolor.ui.viewmodel.AppInfoViewModel info = mInfo;



        // Reads mInfo when the click happens, not when the view is bound, so the click reaches the
        // most recently set view model. A click before any setInfo, or after setInfo(null), does
        // nothing. sourceId is not checked because mCallback1 is the only listener.
        infoJavaLangObjectNull = (info) != (null);
        if (infoJavaLangObjectNull) {




            info.showLegalNotice();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
