/*
 * Edit actions for a take-me-there item during onboarding, overriding two behaviours of the base
 * actions. A duplicate name only brings up a short toast with that name, and going back only runs
 * the page's finish callback, when one is set.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.widget.Toast;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;

class OnboardingTakeMeThereEditModel extends KidsAppTakeMeThereItemEditActions {

    final TakeMeThereOnboardingPage page;

    OnboardingTakeMeThereEditModel(TakeMeThereOnboardingPage page, AppAccessor hfAccessor,
            KidsAppTakeMeThereItemEditModel model, BaseFragment parent, BaseFragment resultFragment) {
        super(hfAccessor, model, parent, resultFragment);
        this.page = page;
    }


    /**
     * onOverwrite is never run here, so there is no way to confirm an overwrite during onboarding.
     */
    @Override
    protected void confirmOverwriteName(Runnable onOverwrite) {
        // Shows a warning that the name already exists.
        Toast
                .makeText(page.context, page.context.getString(R.string.haf_kids_onboarding_tmt_name_exists, model.getName()),
                        Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void goBack() {
        if (page.finishCallback != null) {
            page.finishCallback.run();
        }
    }
}
