/*
 * Refreshes the details list when a new journey arrives. The list adapter is created and attached
 * on first use and stored on the fragment, so later updates reuse it.
 */
package de.talnolor.planner.details;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;

class JourneyObserver implements Observer {

    final JourneyDetailsFragment fragment;

    JourneyObserver(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        updateList((FullConnection) o);
    }

    public void updateList(final FullConnection connection) {
        // The adapter is created even when the journey is null. rootView must already be inflated
        // at this point.
        if (fragment.adapter == null) {
            fragment.adapter = new JourneyDetailsAdapter(fragment.getContext());
            RecyclerView recyclerView = fragment.rootView.findViewById(R.id.list_connection);
            recyclerView.setAdapter(fragment.adapter);
        }
        // A null journey leaves the current rows unchanged.
        if (connection != null) {
            fragment.adapter.setJourney(connection);
        }
    }
}
