/*
 * Home module that hosts the connection request screen as a fragment inside its layout. attachTo
 * stores the FragmentManager and either attaches a loaded fragment at once or starts a thread
 * whose FragmentLoader posts a ConnectionRequestRunnable to the UI thread. Requests that arrive
 * before the fragment exists are stored and replayed once attachFragment succeeds.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.AppUtils;

public class HomeModuleConnectionRequestView extends HomeModuleView implements FragmentManagerListener, ConnectionRequestCallback {

    AppAccessor appAccessor;
    ConnectionRequestScreen connectionFragment;
    private FragmentManager mFragmentManager;
    HomeFragment moduleListener;
    /**
     * Hold one pending request; a later call before the fragment exists overwrites the earlier
     * one.
     */
    private boolean pendingRequest;
    private ConnectionRequest pendingConnection;
    private boolean pendingFirstFlag;
    private boolean pendingSecondFlag;

    public HomeModuleConnectionRequestView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleConnectionRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeModuleConnectionRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Initializes the view.
     */
    private void setup() {
        inflateContent(R.layout.haf_view_home_module_connectionrequest);
    }

    public void initialize(AppAccessor callback, HomeFragment moduleListener) {
        appAccessor = callback;
        this.moduleListener = moduleListener;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (connectionFragment != null) {
            connectionFragment.clearResumed();
        }
    }

    @Override
    public void attachTo(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        if (connectionFragment == null) {
            new Thread(new FragmentLoader()).start();
        } else {
            // fragment is already loaded. add it to UI
            attachFragment();
        }
    }

    final void attachFragment() {
        // Does nothing until the fragment, the manager and the inflated content all exist.
        if (connectionFragment == null || mFragmentManager == null || contentView == null) {
            return;
        }
        mFragmentManager.beginTransaction()
                .disallowAddToBackStack()
                .replace(de.talnolor.common.R.id.home_module_connectionrequest_fragment, connectionFragment)
                .commit();
        // Runs the replace at once so the fragment is in place before the progress view is hidden
        // and any pending request is sent to it.
        mFragmentManager.executePendingTransactions();
        hideProgress();
        if (pendingRequest) {
            // The flag is cleared before replaying, so the buffered request is delivered only
            // once.
            pendingRequest = false;
            onConnectionRequest(pendingConnection, pendingFirstFlag, pendingSecondFlag);
        }
    }

    @Override
    public void onConnectionRequest(ConnectionRequest request, boolean forward, boolean current) {
        if (connectionFragment != null) {
            connectionFragment.setParams(request);
            // forward takes precedence: when both flags are true only observeOffline runs.
            if (forward) {
                connectionFragment.observeOffline();
            } else if (current) {
                connectionFragment.onOnlineSelected();
            }
        } else {
            pendingRequest = true;
            pendingConnection = request;
            pendingFirstFlag = forward;
            pendingSecondFlag = current;
        }
    }


    class FragmentLoader implements Runnable {
        final HomeModuleConnectionRequestView owner = HomeModuleConnectionRequestView.this;

        private FragmentLoader() {
        }

        @Override
        public void run() {
            // The work is handed straight back to the UI thread, since fragment transactions and
            // view changes happen there.
            AppUtils.runOnUiThread(new ConnectionRequestRunnable(this));
        }
    }
}
