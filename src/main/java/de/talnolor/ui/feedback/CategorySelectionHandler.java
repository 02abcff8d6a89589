/*
 * Copies the chosen category into the screen's feedback model as its comment and shows it as the
 * category button's summary.
 */
package de.talnolor.ui.feedback;

class CategorySelectionHandler implements CategoryChoiceDialog.CategorySelectListener {

    final CategoryClickListener holder;

    CategorySelectionHandler(CategoryClickListener myHolder) {
        holder = myHolder;
    }

    @Override
    public void onCategorySelected(String cat) {
        // A null choice clears both to empty strings instead of storing null.
        if (cat == null) {
            holder.screen.delayModel.setComment("");
            holder.button.setSummaryText("");
        } else {
            holder.screen.delayModel.setComment(cat);
            holder.button.setSummaryText(cat);
        }
    }
}
