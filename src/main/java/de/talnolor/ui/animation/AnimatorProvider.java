package de.talnolor.ui.animation;

import android.animation.Animator;

/**
 * Supplies an Animator on demand, so each caller gets whatever instance the implementation chooses
 * to build.
 */
public interface AnimatorProvider
{
    Animator createAnimator();
}
