/*
 * Forwards each change notification from a CustomListView back to that same view as an update
 * request.
 */
package de.talnolor.ui.view;

class CustomListViewCallback implements CustomListView.ChangeListener {

    final CustomListView view;

    CustomListViewCallback(CustomListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.requestUpdate();
    }
}
