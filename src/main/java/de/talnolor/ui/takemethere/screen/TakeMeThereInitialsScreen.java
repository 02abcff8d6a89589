/*
 * Lets the user type initials for a take-me-there item through a data-bound layout backed by
 * TakeMeThereInitialsEditModel. The value is reported to the InitialsListener only when the user
 * goes back to the parent screen, and only if it is non-empty. The soft keyboard is shown when the
 * screen starts and hidden when it stops being resumed.
 */
package de.talnolor.ui.takemethere.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereInitialsEditBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel;
import de.talnolor.utils.AppUtils;

/**
 * Fragment to enter the initials of a take-me-there item.
 */
public class TakeMeThereInitialsScreen extends BaseFragment {

    private final TakeMeThereInitialsEditModel model;
    private View contentView;
    private InitialsListener listener;

    /**
     * @param initials existing initials
     */
    public TakeMeThereInitialsScreen(AppAccessor appAccessor, final BaseFragment parentScreen, String initials) {
        super(appAccessor);

        model = new TakeMeThereInitialsEditModel(talnolorContext.getContext(), initials);
        setTitle(appAccessor.getContext().getString(de.talnolor.common.R.string.haf_takemethere_image_option_initials));

        requestMenuSetup();
        // reportInitials is called only from this back action, so the listener hears nothing until
        // the user navigates back.
        setBackTargetWithAction(parentScreen, () -> reportInitials());
    }

    private void reportInitials() {
        // Null or empty initials are not reported. For example, clearing the field and going back
        // leaves the listener's last value unchanged.
        if (listener != null && model.getInitials() != null && model.getInitials().length() > 0) {
            listener.onInitialsChanged(model.getInitials());
        }
    }

    public void setListener(InitialsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound to the model once, then reused on later calls.
        if (contentView == null) {
            contentView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_initials_edit, container, false);
            HafScreenTakemethereInitialsEditBinding.bind(contentView).setModel(model);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested before the keyboard is shown so that typed input goes to this view.
        contentView.requestFocus();
        AppUtils.showSoftInput(getContext(), contentView);
    }

    @Override
    public void clearResumed() {
        AppUtils.hideSoftInput(getContext(), contentView);
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    public interface InitialsListener {
        void onInitialsChanged(String initials);
    }
}
