/*
 * Writes the onboarding page's name input back into its view model through setName each time the
 * inverse binding reports a change. The model is read from binding.mModel on every call, so a
 * model replaced later still receives the text, and the update is skipped while no model is set.
 */
package de.talnolor.android.databinding;

import androidx.databinding.InverseBindingListener;

import de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel;
import de.talnolor.ui.view.ErasableEditTextBindingAdapter;

class OnboardingNameListener implements InverseBindingListener {
    @Override
    public void onChange() {
        // writes the edited name back to the model
        String callbackArg_0 = ErasableEditTextBindingAdapter.getTextString(binding.inputTakemethereName);
        TakeMeThereOnboardingPageViewModel model = binding.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.setName(callbackArg_0);
        }
    }
    /**
     * Holds the binding whose input view and model are read on every change.
     */
    final HafScreenTakemethereItemEditOnboardingBindingImpl binding;

    OnboardingNameListener(HafScreenTakemethereItemEditOnboardingBindingImpl binding) {
        this.binding = binding;
    }
}
