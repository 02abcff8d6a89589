/*
 * Pushes text edited in the textTakemethereName view back into the bound view model as its home
 * text, forming the view-to-model half of a two-way binding.
 */
package de.talnolor.android.databinding;

class HomeTextInverseBindingListener implements androidx.databinding.InverseBindingListener {
    final de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBindingImpl binding;

    HomeTextInverseBindingListener(de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBindingImpl viewDataBinding) {
        this.binding = viewDataBinding;
    }

    @Override
    public void onChange() {
        java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.binding.textTakemethereName);
        de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel viewModel = this.binding.mModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model bound yet, the edited text is read but dropped instead of being stored.
        if (viewModelJavaLangObjectNull) {




            viewModel.setHomeText(((java.lang.String) (callbackArg_0)));
        }
    }
}
