/*
 * Opens the detail screen for a tapped matrix column, using the column index as the position in
 * the page's connection list.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.planner.matrix.MatrixView;

class MatrixItemClickListener implements MatrixView.OnColumnTapListener {
    final ConnectionOverviewPage owner;

    MatrixItemClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onColumnTap(int column) {
        // Nothing happens without a list, or when the column is outside 0 to count minus one; for
        // example, column 5 with 5 connections is ignored.
        if (owner.connections != null) {
            if (column >= 0 && column < owner.connections.getCount()) {
                ConnectionList list = owner.connections;
                FullConnection connection = list.getConnectionAt(column);
                // The detail screen gets the page as parent, the chosen connection, the whole
                // list, the search request, and false as the last argument.
                ConnectionDetailFragment fragment = new ConnectionDetailFragment(
                        owner.talnolorContext, owner, connection, list, owner.searchRequest, false
                );
                owner.talnolorContext.getNavigator().replaceAt(fragment, owner, 7);
            }
        }
    }
}
