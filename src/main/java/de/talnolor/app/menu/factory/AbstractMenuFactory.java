package de.talnolor.app.menu.factory;

import android.content.Context;

import de.talnolor.app.menu.NavigationMenuProvider;

import java.lang.reflect.Constructor;

abstract class AbstractMenuFactory {
    protected final Context context;

    protected AbstractMenuFactory(Context appContext) {
        context = appContext;
    }

    /**
     * Returns the FQ class name of the menu provider to be used.
     *
     * @return the FQ class name of the menu provider to be used.
     */
    protected abstract String getProviderClassName();

    /**
     * Returns an array containing the arguments to be used for the menu provider to be instantiated.
     *
     * @return an array containing the arguments to be used for the menu provider to be instantiated.
     */
    protected abstract Object[] getConstructorArgs();

    /**
     * The provider is created anew on every call, and nothing is cached.
     */
    public NavigationMenuProvider createNavigationMenuProvider() {
        return instantiate(getProviderClassName(), getConstructorArgs());
    }

    /**
     * Instantiates class from given classname and passes arguments to the constructor
     *
     * @param className fully qualified name of the class to be instantiated
     * @param params arguments to be passed to the constructor
     * @param <T> The type specified by classname
     *
     * @return Instance of classname
     */
    private static <T> T instantiate(String className, Object[] params) {
        // A null class name or a null argument ends in an exception that is rewrapped as
        // RuntimeException.
        try {
            Class<?> classType = Class.forName(className);
            Class<?>[] paramTypes = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                // The exact runtime classes are used, so getDeclaredConstructor finds no
                // constructor that takes supertypes or primitives.
                paramTypes[i] = params[i].getClass();
            }
            Constructor<?> constructor = classType.getDeclaredConstructor(paramTypes);
            // This allows non-public provider constructors.
            constructor.setAccessible(true);
            Object instance = constructor.newInstance(params);
            return (T) instance;
        } catch (Exception ex) {
            throw new RuntimeException("Could not create NavigationMenuProvider!", ex);
        }
    }
}
