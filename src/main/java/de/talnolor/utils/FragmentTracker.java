package de.talnolor.utils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton helper that keeps weak references to created fragments while tracking is enabled.
 */
public class FragmentTracker {

    private static FragmentTracker instance;

    private List<WeakReference<androidx.fragment.app.Fragment>> fragments;

    private volatile boolean tracking;

    private FragmentTracker() {
        fragments = new LinkedList<>();
    }

    /**
     * Access the single instance of the {@link FragmentTracker}, creating it on first access.
     *
     * @return existing instance
     */
    public static FragmentTracker getInstance() {
        // Lazy creation is not synchronized, so two threads calling this first at the same time
        // could each create an instance.
        return (instance != null) ? instance : (instance = new FragmentTracker());
    }

    /**
     * Tracks the given fragment if tracking is enabled.
     *
     * @param fragment the fragment to track
     */
    public synchronized void trackFragment(androidx.fragment.app.Fragment fragment) {
        // While tracking is off the call does nothing, neither storing a reference nor registering
        // the class.
        if (tracking) {
            // Weak references let tracked fragments be collected while still listed.
            fragments.add(new WeakReference<>(fragment));
            FragmentClassRegistry.getInstance().register(fragment.getClass());
        }
    }
}
