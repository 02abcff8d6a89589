/*
 * Opens the category choice dialog when the category button is clicked. The title and choice list
 * come from resources, and a CategorySelectionHandler writes the result back to the screen's model
 * and this button.
 */
package de.talnolor.ui.feedback;

import android.view.View;

import de.talnolor.common.R;
import de.talnolor.ui.view.ComplexButton;

class CategoryClickListener implements View.OnClickListener {

    final FeedbackConnectionScreen screen;
    final ComplexButton button;

    CategoryClickListener(FeedbackConnectionScreen myScreen, ComplexButton myButton) {
        screen = myScreen;
        button = myButton;
    }

    @Override
    public void onClick(View v) {
        String title = screen.getResources().getString(R.string.haf_feedback_category_choice_dialog_title);
        String[] items = screen.getResources().getStringArray(de.talnolor.android.R.array.haf_feedback_category_choice);
        // Passing -1 leaves every row unchecked, so each opening starts without a preselection.
        CategoryChoiceDialog dialog = new CategoryChoiceDialog(title, items, -1, new CategorySelectionHandler(this));
        dialog.show(screen.getFragmentManager(), "FeedbackCategoryChoiceDialog");
    }
}
