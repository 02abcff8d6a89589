/*
 * Runs on its own thread: clears the page request's anchor, then shows the connection for that
 * request.
 */
package de.talnolor.ui.planner.request;

class SearchRunnable implements Runnable {
    final SearchClickListener owner;

    SearchRunnable(SearchClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.request.setAnchor(null);
        owner.owner.showConnection(owner.owner.request);
    }
}
