/*
 * Turns a menu tag into a navigation step. Every call with a non-null tag first records two
 * tracking events for it. The tag then either goes to the external path, starts the updater
 * activity, opens whichever ticket backend is active, shows the tutorial or logout dialog, or is
 * sent to the main app activity as a stack to show. The public constants name the intent action
 * and extras that the stack request carries.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.talnolor.app.AppConfig;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.tracking.Tracking;
import de.talnolor.tutorial.TutorialDialog;
import de.talnolor.ui.dialog.LogoutDialog;

/**
 * Navigates between the main menu items by their tags.
 */
public class MainNavigationHandler implements NavigationHandler {

    /**
     * Action and extras put on the intent that showStack sends to the main app activity.
     */
    public static final String ACTION_SHOW_STACK = "ACTION_SHOW_STACK";
    public static final String EXTRA_STACK = "EXTRA_STACK";
    public static final String EXTRA_DISABLE_STACK_RESET = "EXTRA_DISABLE_STACK_RESET";
    /**
     * Activity used to start the stack intent and to create the ticket system, whatever context
     * performNavigation receives.
     */
    protected final Activity activity;

    public MainNavigationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean performNavigation(Context c, String activityName) {
        if (activityName == null) {
            return false;
        }
        // Not every tag has both tracking names: "saved_connections" and "events" map to a type
        // but not to a menu name, so this call gets null for them.
        Tracking.trackEvent(toTrackingMenuName(activityName), new Tracking.Param[0]);
        Tracking.trackEvent("menu-item-pressed", new Tracking.Param("type", toTrackingType(activityName)));

        if (isExternalActivity(activityName)) {
            return performExternalNavigation(activityName);
        }

        if (activityName.equals("updatemanager")) {
            Intent launch = new Intent();
            // The class name is resolved inside the caller's own package. FLAG_ACTIVITY_NEW_TASK
            // is added because c need not be an Activity, and starting an activity from a
            // non-Activity context requires that flag.
            launch.setClassName(c.getPackageName(), "de.talnolor.updater.MainActivity");
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(launch);
        } else if (activityName.equals("ticket_shop")) {
            // LIB is checked before EOS, so if both backends report active, only the LIB ticket
            // system is opened.
            if (TicketingProvider.isActive(TicketingProvider.Backend.LIB)) {
                TicketSystem system = TicketingProvider.create(TicketSystem.class, activity);

                // create may return null, for example when no such backend can be built. In that
                // case the click does nothing but still returns true.
                if (system != null) {
                    system.onResult(AppConfig.getInstance().getIntOption("TICKETS_SHOW_SCREEN", 1));
                }
            } else if (TicketingProvider.isActive(TicketingProvider.Backend.EOS)) {
                TicketChecker ticketChecker = TicketingProvider.create(TicketChecker.class);

                if (ticketChecker != null) {
                    AppConfig.getInstance().getIntOption("TICKETS_SHOW_SCREEN", 1);
                }
            }
            return true;
        } else if (activityName.equals("tutorial")) {
            TutorialDialog dialog = new TutorialDialog(c);
            dialog.show();
        } else if ("logout".equals(activityName)) {
            LogoutDialog logoutDialog = new LogoutDialog(c);
            logoutDialog.show();
        } else if (!isHandledInternally(activityName)) {
            showStack(activityName);
        }

        return false;
    }

    /**
     * Used on tab reselection to send the current tag's stack again through the same intent.
     */
    public void performNavigationReset(String activityName) {
        showStack(activityName);
    }

    private void showStack(String activityName) {
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing TalnolorApp instance in the task come forward
        // and finish the activities above it, rather than stacking a new copy. NO_ANIMATION
        // suppresses the transition.
        Intent intent = new Intent()
                .setClassName(activity, "de.talnolor.main.TalnolorApp")
                .setAction(ACTION_SHOW_STACK)
                .putExtra(EXTRA_STACK, activityName)
                .putExtra(EXTRA_DISABLE_STACK_RESET, shouldDisableStackReset())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.startActivity(intent);
    }

    /**
     * Hook for subclasses; its result is sent as EXTRA_DISABLE_STACK_RESET on each stack request.
     */
    protected boolean shouldDisableStackReset() {
        return false;
    }

    /**
     * Maps a menu tag to the "type" parameter of the menu-item-pressed event, for example
     * "departure" to "stationboard". It returns null for null or any unlisted tag, such as
     * "updatemanager" or "logout".
     */
    private String toTrackingType(String tag) {
        if (tag == null) {
            return null;
        }

        switch (tag) {
            case "info":
                return "info";
            case "push":
                return "pushcenter";
            case "home":
                return "homescreen";
            case "saved_connections":
                return "mytrips";
            case "tickets":
                return "tickets";
            case "departure":
                return "stationboard";
            case "ontime":
                return "ontime";
            case "trainsearch":
                return "trainsearch";
            case "networkmaps":
                return "networkmaps";
            case "mobilitymap":
                return "mobilitymap";
            case "ticket_shop":
                return "ticketshop";
            case "connection":
                return "tripplanner";
            case "settings":
                return "settings";
            case "events":
                return "events";
            case "construction":
                return "construction";
            case "tutorial":
                return "tutorial";
            case "faq":
                return "faq";
            case "livemap":
                return "livemap";
            case "news":
                return "news";
            case "privacy":
                return "privacy";
            default:
                return null;
        }
    }

    /**
     * Maps a tag to the name of the per-item event, for example "connection" to
     * "menu-journey-planner". It returns null for null or unlisted tags.
     */
    private String toTrackingMenuName(String tag) {
        if (tag == null) {
            return null;
        }

        switch (tag) {
            case "info":
                return "menu-info";
            case "push":
                return "menu-push-center";
            case "home":
                return "menu-home-screen";
            case "tickets":
                return "menu-tickets";
            case "departure":
                return "menu-stationboard-planner";
            case "ontime":
                return "menu-ontime";
            case "trainsearch":
                return "menu-train-search";
            case "networkmaps":
                return "menu-networkmaps";
            case "mobilitymap":
                return "menu-mobilitymap";
            case "ticket_shop":
                return "menu-ticket-shop";
            case "connection":
                return "menu-journey-planner";
            case "settings":
                return "menu-settings";
            case "construction":
                return "menu-construction";
            case "tutorial":
                return "menu-tutorial";
            case "faq":
                return "menu-faq";
            case "livemap":
                return "menu-livemap";
            case "news":
                return "menu-news";
            case "privacy":
                return "menu-privacy";
            default:
                return null;
        }
    }

    /**
     * Uses the "#EX#" prefix to identify external activities.
     *
     * @param activityName application to run
     * @return true if external activity
     */
    public boolean isExternalActivity(String activityName) {
        // Null-safe: a null name is not external. "#EX#news" is external, but "news#EX#" is not.
        return activityName != null && activityName.startsWith("#EX#");
    }

    /**
     * Lets the navigation handler skip opening the stack for certain activities.
     *
     * @param activityName not handled
     * @return true if handled, default false
     */
    private boolean isHandledInternally(String activityName) {
        return false;
    }

    /**
     * Handles navigation to an external activity.
     *
     * @param activityName name of the external activity
     * @return true if handled
     */
    private boolean performExternalNavigation(String activityName) {
        return false;
    }
}
