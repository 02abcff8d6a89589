/*
 * Copies the text of the name input back into the model through setName whenever the inverse
 * binding reports a change. Both the input view and the model are read from the binding on each
 * call, so the current model receives the value, and a null model skips the update.
 */
package de.talnolor.android.databinding;

import androidx.databinding.InverseBindingListener;

import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.ui.view.ErasableEditTextBindingAdapter;

class KidsAppNameListener implements InverseBindingListener {
    @Override
    public void onChange() {
        // writes the edited name back to the model
        String callbackArg_0 = ErasableEditTextBindingAdapter.getTextString(binding.inputTakemethereName);
        KidsAppTakeMeThereItemEditModel model = binding.mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.setName(callbackArg_0);
        }
    }
    /**
     * Holds the binding whose views and model are read on every change.
     */
    final HafScreenTakemethereItemEditKidsappBindingImpl binding;

    KidsAppNameListener(HafScreenTakemethereItemEditKidsappBindingImpl binding) {
        this.binding = binding;
    }
}
