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
 * Animation to use when the request inputs slide out of view
 */
public class ExitAnimation implements AnimatorProvider {

    @NonNull
    private final View view;
    @NonNull
    private final BasicMapScreen mapScreen;

    /**
     * @param view      the view containing the input fields
     * @param mapScreen the map screen to control padding
     */
    public ExitAnimation(@NonNull View view, @NonNull BasicMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    @Override
    public Animator createAnimator() {
        // The height is read once so the slide distance and the padding start value agree. With a
        // height of 120 and a current offset of -20, the view moves from -20 to -140 while the
        // padding shrinks from 120 to 0.
        int height = view.getHeight();
        float topPosition = view.getTranslationY();
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(view, "translationY", topPosition, topPosition - height);
        ObjectAnimator paddingAnimator = ObjectAnimator.ofInt(mapScreen, "mapPaddingTop", height, 0);
        AnimatorSet set = new AnimatorSet();
        // Both animators share one duration, so the panel and the map padding stay in step.
        set.setDuration(mapScreen.getContext().getResources().getInteger(R.integer.haf_duration_request_inputs_exit));
        set.playTogether(exitAnimator, paddingAnimator);
        return set;
    }
}
