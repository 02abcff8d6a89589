/*
 * Edit screen for a take-me-there item in the kids-app layout. A null item is replaced by a new
 * TakeMeThereItem so the model always has one. The model and KidsAppTakeMeThereItemEditActions are
 * bound to the layout, and back navigation goes to the actions' cancelEditing. The model is told
 * when the screen is shown and hidden, and a one-time layout listener re-lays out the location
 * button after the first pass.
 */
package de.talnolor.ui.takemethere.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditKidsappBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.utils.AppUtils;

public class TakeMeThereKidsAppEditScreen extends BaseFragment {

    private final KidsAppTakeMeThereItemEditModel model;
    private final KidsAppTakeMeThereItemEditActions actions;

    /**
     * Package-visible so that LocationLayoutListener can find the location button. It is replaced
     * on every onCreateView.
     */
    View rootView;

    public TakeMeThereKidsAppEditScreen(AppAccessor talnolorAppAccessor, final BaseFragment parentScreen, TakeMeThereItem item) {
        super(talnolorAppAccessor);
        TakeMeThereItem actualItem = item == null ? new TakeMeThereItem() : item;
        model = new KidsAppTakeMeThereItemEditModel(talnolorAppAccessor.getContext(), actualItem);

        actions = new KidsAppTakeMeThereItemEditActions(talnolorAppAccessor, model, this, parentScreen);
        setTitle(" ");

        requestMenuSetup();
        setBackAction(actions::cancelEditing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the map and initials screens, this view is inflated anew on each call. The
        // bindings and the one-time layout listener are therefore set up again each time.
        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_kidsapp, container, false);

        HafScreenTakemethereItemEditKidsappBinding bindings = HafScreenTakemethereItemEditKidsappBinding.bind(rootView);
        bindings.setModel(model);
        bindings.setActions(actions);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LocationLayoutListener(this));
        return rootView;
    }

    @Override
    public void onScreenResumed() {
        model.onShow();
    }

    @Override
    public void clearResumed() {
        model.onHide();
        // The keyboard is hidden for the current rootView, which is the one from the latest
        // onCreateView.
        AppUtils.hideSoftInput(getContext(), rootView);
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
