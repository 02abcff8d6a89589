/*
 * Acts as the request callback when the opened fragment is not the request screen: getParams
 * returns the request given at construction, and setParams passes new values to the fragment.
 */
package de.talnolor.planner;

import de.talnolor.base.BaseFragment;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.home.fragments.HomeFragment;

class StationRequestCallback implements ConnectionRequestCallback {
    final StationListRunnable parent;
    final ConnectionRequest request;
    final BaseFragment view;

    StationRequestCallback(StationListRunnable parent, ConnectionRequest request, BaseFragment view) {
        this.parent = parent;
        this.request = request;
        this.view = view;
    }

    @Override
    public ConnectionRequest getParams() {
        return getRequest();
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    /**
     * view must be a HomeFragment, or the cast throws ClassCastException; setParams does not
     * change what getParams returns.
     */
    @Override
    public void setParams(ConnectionRequest parameter) {
        ((HomeFragment) view).setConnectionData(parameter, false, false);
    }
}
