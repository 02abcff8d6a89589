/*
 * Describes one home-screen module by its kind, caption, tracking name and an enabled flag, and
 * declares the module kinds, the two visibility states and a callback for module interaction.
 * HomeScreenManager relies on the equality defined here when it compares, searches and removes
 * modules in its lists.
 */
package de.talnolor.home;

public class HomeModule {

    public enum Visibility {
        VISIBLE, INVISIBLE
    }

    public enum ModuleType {
        TAKE_ME,
        MAP,
        CUSTOMER_LINK,
        NEARBY_DEPARTURES,
        FAVORITE_CONNECTIONS,
        CONNECTION_REQUEST,
        PLANNED_CONNECTIONS,
        ONE_FIELD_SEARCH,
        SIMPLE_SEARCH,
        TICKET_LINK_LIST,
        TAKE_ME_RESULTS,
        ACTIVE_CONNECTION,
        DASHBOARD,
        SHORTCUTS,
        RSS_TABS,
        RSS_0,
        RSS_1,
        RSS_2,
        RSS_3,

        POIS_NEARBY,
        EOS_TICKETS
    }

    private final ModuleType type;
    private final String caption;
    private final String trackingName;
    private final boolean enabled;

    public String getCaption() {
        return caption;
    }

    public ModuleType getType() {
        return type;
    }

    public HomeModule(ModuleType type, String caption, String trackingName, boolean enabled) {
        this.type = type;
        this.caption = caption;
        this.trackingName = trackingName;
        this.enabled = enabled;
    }

    public String getTrackingName() {
        return trackingName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only caption and type, so two modules that differ only in tracking name or
        // enabled flag are equal; any object that is not a HomeModule, null included, gives false.
        if (!(o instanceof HomeModule)) {
            return false;
        }
        HomeModule module = (HomeModule) o;
        return getCaption().equals(module.getCaption()) && getType().equals(module.getType());
    }

    public interface ModuleListener {
        void onModuleInteraction();
    }

}
