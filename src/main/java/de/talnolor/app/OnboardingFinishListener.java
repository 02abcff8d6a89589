/*
 * When onboarding completes, it records that onboarding was shown and then removes the screen
 * under the app's current tag.
 */
package de.talnolor.app;

import de.talnolor.planner.kidsapp.onboarding.OnboardingFragment;
import de.talnolor.planner.kidsapp.onboarding.OnboardingHelper;

class OnboardingFinishListener implements OnboardingFragment.OnFinishListener {
    final TalnolorBaseApp app;

    OnboardingFinishListener(TalnolorBaseApp app) {
        this.app = app;
    }

    @Override
    public void onFinish() {
        OnboardingHelper.markOnboardingShown();
        app.removeByTag(app.getCurrentTag());
    }
}
