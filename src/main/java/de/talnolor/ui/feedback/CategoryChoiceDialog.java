/*
 * Single-choice dialog for picking a feedback category. Tapping a row stores its text in
 * selectedItem through ItemSelectClickListener. The positive button then hands that value to the
 * CategorySelectListener given at construction, or null if no row was tapped.
 */
package de.talnolor.ui.feedback;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.talnolor.common.R;
import de.talnolor.utils.FragmentTracker;

public class CategoryChoiceDialog extends DialogFragment {

    final CategorySelectListener listener;
    String selectedItem;
    CharSequence[] items;

    private int checkedItem;
    private String title;
    private String negativeText;
    private String positiveText;

    /**
     * selectedIndex is the row checked at first; -1 checks none, which is what
     * CategoryClickListener passes.
     */
    public CategoryChoiceDialog(String title,
                                CharSequence[] items,
                                int selectedIndex,
                                CategorySelectListener listener) {
        this.items = items;
        this.title = title;
        this.checkedItem = selectedIndex;
        this.listener = listener;
        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Button labels fall back to resource strings only when still null. onCreate runs before
        // onCreateDialog, so both labels are filled when the builder uses them.
        if (positiveText == null) {
            positiveText = getResources().getString(R.string.haf_dialog_choice_positive_button);
        }
        if (negativeText == null) {
            negativeText = getResources().getString(R.string.haf_dialog_choice_negative_button);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);


        builder.setSingleChoiceItems(items, checkedItem, new ItemSelectClickListener(this));
        builder.setPositiveButton(positiveText, new PositiveClickListener(this));
        builder.setNegativeButton(negativeText, new NegativeClickListener(this));

        return builder.create();
    }


    /**
     * Receives the chosen category text, or null when the user confirmed without tapping a row.
     */
    public interface CategorySelectListener {

        void onCategorySelected(String cat);

    }

}
