/*
 * Edit screen for a take-me-there item with a map preview embedded as a child fragment. It creates
 * a BasicMapScreen, passes it to MapTakeMeThereItemEditModel together with an icon loader, and
 * binds that model and TakeMeThereItemEditActions to a cached layout. Back navigation cancels
 * editing through the actions. When the contact-import option is enabled in AppConfig, a toolbar
 * action imports a contact. Each onCreateView attaches the map fragment to the cached view again.
 */
package de.talnolor.ui.takemethere.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.takemethere.viewmodel.MapTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.TakeMeThereIcons;

/**
 * Screen for editing a take-me-there item with an embedded map.
 */
public class TakeMeThereMapEditScreen extends BaseFragment {

    private final MapTakeMeThereItemEditModel model;
    private final TakeMeThereItemEditActions actions;
    private final BasicMapScreen mapScreen;
    private View contentView;

    public TakeMeThereMapEditScreen(final AppAccessor appAccessor, final BaseFragment parentScreen,
            TakeMeThereItem item) {
        super(appAccessor);

        // The map is created once with the screen and reused across view recreations, so the same
        // map fragment is placed back into its container each time.
        mapScreen = new BasicMapScreen("preview", talnolorContext, this);

        model = new MapTakeMeThereItemEditModel(item, mapScreen, new TakeMeThereIcons(appAccessor.getContext()));
        actions = new TakeMeThereItemEditActions(appAccessor, model, this, parentScreen);
        setTitle(appAccessor.getContext().getString(de.talnolor.common.R.string.haf_takemethere_edit_title));

        if (AppUtils.sDebugMode) {
            setCancelable(false);
        }


        setBackAction(actions::cancelEditing);

        requestMenuSetup();

        // The option defaults to false, so the contact action is added only when the configuration
        // turns it on.
        if (AppConfig.getInstance().getBooleanOption("TAKEMETHERE_IMPORT_CONTACT_ENABLED", false)) {
            addSimpleAction(de.talnolor.common.R.string.haf_takemethere_tab_choose_contact, de.talnolor.android.R.drawable.haf_action_contact,
                    0, () -> importContact());
        }
    }

    private void importContact() {
        Tracking.trackEvent("takemethere-contact-pressed");
        actions.importContact();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once. On later calls it may still be attached to its
        // old container, so it is removed from that container first; Android does not allow a view
        // that already has a parent to be added elsewhere.
        if (contentView == null) {
            contentView =
                    inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit, container, false);
            HafScreenTakemethereItemEditBinding bindings =
                    HafScreenTakemethereItemEditBinding.bind(contentView);
            bindings.setModel(model);
            bindings.setActions(actions);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // This runs on every call because the map's container lives inside the view being
        // returned.
        attachMapScreen();

        return contentView;
    }

    @Override
    public void onScreenResumed() {
        model.onShow();
    }

    @Override
    public void clearResumed() {
        model.onHide();
        AppUtils.hideSoftInput(getContext(), contentView);
    }

    private void attachMapScreen() {
        ViewCompat.setImportantForAccessibility(contentView.findViewById(de.talnolor.common.R.id.fragment_map),
                4);

        // replace swaps out any map fragment already in the container. Not adding to the back
        // stack keeps back navigation from popping the map. commitAllowingStateLoss lets the
        // commit proceed even after state has been saved.
        getChildFragmentManager().beginTransaction().disallowAddToBackStack().replace(de.talnolor.common.R.id.fragment_map, mapScreen).commitAllowingStateLoss();
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }


}
