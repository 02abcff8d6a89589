/*
 * Shows the first connection of a search result in the favorite connection page, on the UI thread,
 * and then switches the page to its content state.
 */
package de.talnolor.home.fragments;

import de.talnolor.data.ConnectionList;

class JourneyContentUpdater implements Runnable {
    final FavoriteConnectionFragment.ConnectionResultCallback owner;
    final ConnectionList result;

    JourneyContentUpdater(FavoriteConnectionFragment.ConnectionResultCallback owner, ConnectionList result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The flag argument is true when isSotRequest is true or the request has journey line
        // filters. The other arguments pass -1, false and null.
        owner.fragment.connectionView.setConnection(result.getRequest(), result.getConnectionAt(0), -1, -1, result.getRequest().isSotRequest() || result.getRequest().getJourneyFilterLines() != null, false, null, "HomeFavoriteJourneysJourneyInfo", null);
        owner.fragment.showResult(true, "");
    }
}
