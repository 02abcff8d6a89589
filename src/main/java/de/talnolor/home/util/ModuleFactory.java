/*
 * Turns configured module name strings into HomeModule objects for the home screen.
 * createModulesFromArray wraps an array and delegates to createModuleForType, which resolves each
 * string through findModuleType and then builds one module per resolved type. Each module gets its
 * type, a localized title read from the given Context and a fixed lowercase key string, and the
 * same true flag is passed for every type. Output keeps input order, and no state is held between
 * calls.
 */
package de.talnolor.home.util;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.home.HomeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModuleFactory {

    /**
     * Names that match no enum constant are skipped without error. A name repeated in the input
     * yields a separate module each time, and an empty list yields an empty list.
     */
    public static List<HomeModule> createModuleForType(Context context, List<String> modules) {
        List<HomeModule> listModules = new ArrayList<>();
        for (String moduleString : modules) {
            HomeModule.ModuleType moduleType = findModuleType(moduleString);
            if (moduleType == null) {
                continue;
            }

            // There is no default branch, so a ModuleType constant with no case here is resolved
            // but adds nothing to the result.
            switch (moduleType) {
                case MAP: {
                    // The key string passed after the title differs from the enum name; changing
                    // one alters what later code receives for that type.
                    HomeModule mapModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_map), "map", true);
                    listModules.add(mapModule);
                    break;
                }
                case TAKE_ME: {
                    HomeModule takeMeModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_takeme), "takemethere", true);
                    listModules.add(takeMeModule);
                    break;
                }
                case CUSTOMER_LINK: {
                    HomeModule customerLinkModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_customerlink), "customerlink", true);
                    listModules.add(customerLinkModule);
                    break;
                }
                case NEARBY_DEPARTURES: {
                    HomeModule nearbyDeparturesModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_nearby_departures), "nearbydepartures", true);
                    listModules.add(nearbyDeparturesModule);
                    break;
                }
                case FAVORITE_CONNECTIONS: {
                    HomeModule favoriteConnectionsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_favorite_connections), "favoriteconnections", true);
                    listModules.add(favoriteConnectionsModule);
                    break;
                }
                case CONNECTION_REQUEST: {
                    HomeModule connectionRequestModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_connectionrequest), "tripplanner", true);
                    listModules.add(connectionRequestModule);
                    break;
                }
                case PLANNED_CONNECTIONS: {
                    HomeModule plannedTripsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_plannedconnections), "plannedtrips", true);
                    listModules.add(plannedTripsModule);
                    break;
                }
                case ONE_FIELD_SEARCH: {
                    HomeModule oneFieldSearchModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_one_field_search), "onefieldsearch", true);
                    listModules.add(oneFieldSearchModule);
                    break;
                }
                case SIMPLE_SEARCH: {
                    HomeModule simpleSearchModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_simple_search), "simplesearch", true);
                    listModules.add(simpleSearchModule);
                    break;
                }
                case TICKET_LINK_LIST: {
                    HomeModule ticketLinkListModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_ticketlink_list), "ticketlinks", true);
                    listModules.add(ticketLinkListModule);
                    break;
                }
                case TAKE_ME_RESULTS: {
                    // Shares its title resource with TAKE_ME but carries its own key, so the two
                    // modules look alike by title and differ only by type and key.
                    HomeModule takeMeResultsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_takeme), "takemethereresult", true);
                    listModules.add(takeMeResultsModule);
                    break;
                }
                case ACTIVE_CONNECTION: {
                    HomeModule activeConnectionModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_activeconnection), "activeconnection", true);
                    listModules.add(activeConnectionModule);
                    break;
                }
                case DASHBOARD: {
                    HomeModule dashboardModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_dashboard), "navigate", true);
                    listModules.add(dashboardModule);
                    break;
                }
                case SHORTCUTS: {
                    HomeModule shortcutsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_shortcuts), "shortcuts", true);
                    listModules.add(shortcutsModule);
                    break;
                }
                case RSS_TABS: {
                    HomeModule rssTabsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_rss_tabs), "rsstabs", true);
                    listModules.add(rssTabsModule);
                    break;
                }
                case POIS_NEARBY: {
                    HomeModule poisNearbyModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_poinearby), "nearbypois", true);
                    listModules.add(poisNearbyModule);
                    break;
                }
                case EOS_TICKETS: {
                    HomeModule eosTicketsModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_eos_tickets), "tickets", true);
                    listModules.add(eosTicketsModule);
                    break;
                }
                // All four RSS types share one title and the key "rss"; only the module type tells
                // them apart.
                case RSS_0:
                case RSS_1:
                case RSS_2:
                case RSS_3: {
                    HomeModule rssModule = new HomeModule(moduleType,
                            context.getString(R.string.haf_home_module_rss), "rss", true);
                    listModules.add(rssModule);
                    break;
                }
            }
        }

        return listModules;
    }

    /**
     * Linear search over all constants comparing toString output exactly, so matching is
     * case-sensitive. For example "MAP" finds MAP while "map" returns null, which the caller
     * skips. A null input also returns null, because equals(null) is false.
     */
    private static HomeModule.ModuleType findModuleType(String modType) {
        for (HomeModule.ModuleType moduleType : HomeModule.ModuleType.values()) {
            if (moduleType.toString().equals(modType)) {
                return moduleType;
            }
        }
        return null;
    }

    /**
     * @param modules an (unchecked) string array of modules to display.
     * @return A list of {@link HomeModule}
     */
    public static List<HomeModule> createModulesFromArray(Context context, String[] modules) {
        // Arrays.asList gives a fixed-size view backed by the array; createModuleForType only
        // reads it.
        return createModuleForType(context, Arrays.asList(modules));
    }
}
