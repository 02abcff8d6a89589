/*
 * Keeps the ordered list of home-screen modules and their visibility in shared preferences, as two
 * comma-joined strings of enum names whose entries match by position. When the configuration
 * allows editing, construction either seeds the configured defaults on first use or merges the
 * saved order with the current defaults. save writes both lists only if they differ from what is
 * stored, and then optionally calls the registered listeners. The visible and invisible getters
 * rebuild modules from the stored names and keep those whose state at the same index matches.
 */
package de.talnolor.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.home.util.ModuleFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeScreenManager {

    private final String prefsName;
    private final String moduleListKey;
    private final String moduleStateKey;

    private final Context context;

    private final List<ChangeListener> listeners;

    public HomeScreenManager(Context context) {
        this.context = context;

        // The preference file name and both keys come from string resources, so they must be set
        // before initModules reads storage.
        prefsName = context.getString(R.string.haf_preference_home_screen);
        moduleListKey = context.getString(R.string.haf_preference_home_screen_module_list);
        moduleStateKey = context.getString(R.string.haf_preference_home_screen_module_state_list);

        listeners = new ArrayList<>();

        // When editing is off nothing is seeded or synced, and getVisibleModules returns the
        // configured defaults directly.
        if (AppConfig.getInstance().isHomeScreenEditable()) {
            initModules();
        }
    }

    private void initModules() {
        if (getSavedModules().isEmpty()) {
            resetToDefault();
        } else {
            syncModules();
        }
    }

    /**
     * Synchronize saved state with list of available default modules, e.g. add new modules or remove some no longer
     * available.
     */
    private void syncModules() {
        List<HomeModule> defaultModules = getDefaultModules();
        List<HomeModule.Visibility> defaultStates = getDefaultStates();
        List<HomeModule> savedModules = getSavedModules();
        List<HomeModule.Visibility> savedStates = getSavedStates();

        // Removed modules
        List<HomeModule> removedModules = new ArrayList<>(savedModules);
        // removeAll and indexOf go through HomeModule.equals, so modules match by caption and
        // type, not by identity.
        removedModules.removeAll(defaultModules);

        // Added modules
        List<HomeModule> addedModules = new ArrayList<>(defaultModules);
        addedModules.removeAll(savedModules);

        for (HomeModule module : removedModules) {
            // The state goes first because indexOf must still find the module in savedModules;
            // indexOf returns an int, so the remove(int) overload drops that position instead of
            // searching for a Visibility value.
            savedStates.remove(savedModules.indexOf(module));
            savedModules.remove(module);
        }

        // Add new modules right after the last visible one
        int index = Math.min(findLastVisibleIndex(savedStates) + 1, savedModules.size());
        // Example: states VISIBLE, INVISIBLE, VISIBLE, INVISIBLE give last visible index 2, so
        // added modules go in at 3, 4 and onward, each with its default state; capping at the list
        // size keeps the index valid when the saved list is empty.
        for (HomeModule module : addedModules) {
            savedModules.add(index, module);
            savedStates.add(index, defaultStates.get(defaultModules.indexOf(module)));
            index++;
        }

        save(savedModules, savedStates, false);
    }

    /**
     * Returns the highest index holding VISIBLE, or 0 when there is none, which places new modules
     * at position 1 of a non-empty list.
     */
    private int findLastVisibleIndex(List<HomeModule.Visibility> states) {
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i) == HomeModule.Visibility.VISIBLE) {
                return i;
            }
        }
        return 0;
    }

    private void resetToDefault() {
        save(getDefaultModules(), getDefaultStates(), false);
    }

    public void save(List<HomeModule> modules, List<HomeModule.Visibility> states, boolean notify) {
        // Unchanged lists are not rewritten, and listeners are not called even when notify is set.
        if (!hasChanged(modules, states)) {
            return;
        }
        saveModuleNames(modules);
        saveModuleStates(states);

        if (notify) {
            notifyListeners();
        }
    }

    private void saveModuleNames(List<HomeModule> modules) {
        // Transform to list of module names
        List<String> moduleList = new ArrayList<>(modules.size());
        for (HomeModule module : modules) {
            moduleList.add(module.getType().name());
        }
        // Only the enum constant name is stored for each module; getSavedModules splits this
        // string on commas and hands the names back to ModuleFactory.
        editor().putString(moduleListKey, TextUtils.join(",", moduleList)).apply();
    }

    private void saveModuleStates(List<HomeModule.Visibility> states) {
        editor().putString(moduleStateKey, TextUtils.join(",", states)).apply();
    }

    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean hasChanged(List<HomeModule> modules, List<HomeModule.Visibility> states) {
        // List.equals compares element by element in order, so moving one module or toggling one
        // state counts as a change.
        return !getSavedModules().equals(modules) || !getSavedStates().equals(states);
    }

    public List<HomeModule> getInvisibleModules() {
        return filterByVisibility(getSavedModules(), getSavedStates(), HomeModule.Visibility.INVISIBLE);
    }

    public List<HomeModule> getVisibleModules() {
        if (!AppConfig.getInstance().isHomeScreenEditable()) {
            return getDefaultModules();
        }
        return filterByVisibility(getSavedModules(), getSavedStates(), HomeModule.Visibility.VISIBLE);
    }

    private List<HomeModule> getDefaultModules() {
        String[] defaultModules = AppConfig.getInstance().getHomeModules();
        return ModuleFactory.createModulesFromArray(context, defaultModules);
    }


    private List<HomeModule> getSavedModules() {
        String[] savedModules = prefs().getString(moduleListKey, "").split(",");
        return ModuleFactory.createModulesFromArray(context, savedModules);
    }

    private List<HomeModule.Visibility> getSavedStates() {
        // With no stored value this yields one empty string, which is skipped.
        String[] states = prefs().getString(moduleStateKey, "").split(",");

        List<HomeModule.Visibility> visibilities = new ArrayList<>(states.length);
        for (String state : states) {
            if (!state.isEmpty()) {
                // valueOf throws IllegalArgumentException for a stored name that is not a
                // Visibility constant.
                visibilities.add(HomeModule.Visibility.valueOf(state));
            }
        }

        return visibilities;
    }

    private List<HomeModule.Visibility> getDefaultStates() {
        return Arrays.asList(AppConfig.getInstance().getHomeModuleStates());
    }

    private List<HomeModule> filterByVisibility(List<HomeModule> modules, List<HomeModule.Visibility> states,
            HomeModule.Visibility whatVisibility) {
        List<HomeModule> filteredModules = new ArrayList<>();

        // Each state is read at its module's index, so states must hold at least as many entries
        // as modules; a shorter list throws IndexOutOfBoundsException.
        for (int i = 0; i < modules.size(); i++) {
            if (states.get(i) == whatVisibility) {
                filteredModules.add(modules.get(i));
            }
        }

        return filteredModules;
    }

    private void notifyListeners() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public boolean addListener(ChangeListener listener) {
        return listeners.add(listener);
    }

    public interface ChangeListener {
        void onChanged();
    }

}
