package de.talnolor.utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The fragment classes FragmentTracker has seen, each once, in the order first seen.
 */
public final class FragmentClassRegistry {

    private static final FragmentClassRegistry INSTANCE = new FragmentClassRegistry();

    /**
     * LinkedHashSet keeps first-seen order and ignores a class registered again.
     */
    private final Set<Class<?>> classes = new LinkedHashSet<>();

    private FragmentClassRegistry() {
    }

    public static FragmentClassRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The set is not thread-safe by itself, so every access is under this lock.
     */
    public synchronized void register(Class<?> fragmentClass) {
        classes.add(fragmentClass);
    }
}
