package de.talnolor.ui.planner.motion;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import de.talnolor.android.R;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.animation.AnimatorProvider;

/**
 * Animation to use when the request inputs slide into view
 */
public class EnterAnimation implements AnimatorProvider {

    @NonNull
    private final View view;
    @NonNull
    private final BasicMapScreen mapScreen;

    /**
     * @param view      the view containing the input fields, translated from its current Y translation to zero
     * @param mapScreen the map screen to control padding
     */
    public EnterAnimation(@NonNull View view, @NonNull BasicMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    @Override
    public Animator createAnimator() {
        // The slide starts from whatever offset the view has now, so a partly dragged panel
        // finishes from where it stopped instead of jumping. The map padding grows from 0 to the
        // full view height alongside it.
        float topPosition = view.getTranslationY();
        ObjectAnimator entryAnimator = ObjectAnimator.ofFloat(view, "translationY", topPosition, 0);
        ObjectAnimator paddingAnimator = ObjectAnimator.ofInt(mapScreen, "mapPaddingTop", 0, view.getHeight());
        AnimatorSet set = new AnimatorSet();
        // Both animators share one duration, so the panel and the map padding stay in step.
        set.setDuration(mapScreen.getContext().getResources().getInteger(R.integer.haf_duration_request_inputs_enter));
        set.playTogether(entryAnimator, paddingAnimator);
        return set;
    }
}
