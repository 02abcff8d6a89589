/*
 * Decides whether the kids app onboarding should be shown, and records that it has been shown.
 * When the config option is off, it never shows. When the option is on, it shows if onboarding was
 * never finished, or if it was finished but fine location is still not granted.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.permission.FineLocationPermission;

public class OnboardingHelper {

    public static boolean shouldShowOnboarding(AppAccessor hfAccessor) {
        AppConfig config=AppConfig.getInstance();
        if(!config.getBooleanOption("KIDSAPP_ENABLE_ONBOARDING", false)){
            return false;
        }else{
            boolean isKidsAppOnboardingDone = AppPreferences.getInstance().isKidsAppOnboardingDone();
            if(!isKidsAppOnboardingDone){
                return true;
            }else{
                return !(new FineLocationPermission(hfAccessor.getContext())).isGranted();
            }
        }
    }

    public static void markOnboardingShown() {
        AppPreferences.getInstance().markKidsAppOnboardingDone();
    }
}
