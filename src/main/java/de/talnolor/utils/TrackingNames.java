/*
 * Maps internal page keys to tracking labels and sends subscription events to the tracking layer.
 * The two page mappers accept the same keys and differ only in output: lowercase identifiers for
 * events, and uppercase names that isPagePreference compares against configuration. The alarm
 * methods derive the event name from a state code and attach a single type parameter naming the
 * alarm kind.
 */
package de.talnolor.utils;

import de.talnolor.app.AppConfig;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.tracking.Tracking;
import de.talnolor.tracking.data.TrackingParam;

import java.util.List;

public class TrackingNames {

    public static String toTrackingPage(String page) {
        // A String switch throws NullPointerException for a null page; unknown keys give
        // "undefined".
        switch (page) {
            case "cr":
                return "connection";
            case "loc":
                return "location";
            case "drag_and_drop":
                return "dragdrop";
            case "map":
                return "map";
            case "cro":
                return "savedtrip";
            case "st":
                return "stations";
            case "nearby":
                return "nearby";
            default:
                return "undefined";
        }
    }

    public static String toTrackingPageName(String page) {
        switch (page) {
            case "cr":
                return "CONNECTION";
            case "loc":
                return "LOCATION";
            case "drag_and_drop":
                return "DRAG_AND_DROP";
            case "map":
                return "MAP";
            case "cro":
                return "STORED_CONNECTION";
            case "st":
                return "STATION";
            case "nearby":
                return "NEARBY";
            default:
                // Unknown keys give an empty string, so isPagePreference is then true only when
                // the first configured entry is empty.
                return "";
        }
    }

    public static boolean isPagePreference(String preference, String page) {
        // Only the first entry of the configured list is compared.
        String[] moduleList = AppConfig.getInstance().getStringArrayOption(preference, "");
        return toTrackingPageName(page).equals(moduleList[0]);
    }

    /**
     * State codes 1, 2 and 4 mean added, edited and deleted; type codes 1, 2 and 3 mean journey,
     * trip and commuter alarms.
     */
    public static void trackAlarm(int state, int type) {
        String event = subscriptionEvent(state);
        String typeName;

        switch (type) {
            case 1:
                typeName = "journeyalarm";
                break;
            case 2:
                typeName = "tripalarm";
                break;
            case 3:
                typeName = "commuteralarm";
                break;
            default:
                typeName = "";
                break;
        }

        // Unknown type codes send nothing, while an unlisted state still sends, with an empty
        // event name.
        if (typeName.equals("")) {
            return;
        }

        Tracking.trackEvent(event, new Tracking.Param("type", typeName));
    }

    public static void trackNotificationAlarm(int state, ReminderSettings.ReminderType reminderType) {
        // Only connection reminders are tracked, all under the hoponoffalarm type.
        if (ReminderSettings.ReminderType.CONNECTION_REMINDER != reminderType) {
            return;
        }

        String event = subscriptionEvent(state);
        String typeName = "hoponoffalarm";

        Tracking.trackEvent(event, new Tracking.Param("type", typeName));
    }

    public static void trackNewsAlarm(int state) {
        String event = subscriptionEvent(state);
        String typeName = "newsalarm";

        Tracking.trackEvent(event, new Tracking.Param("type", typeName));
    }

    public static Tracking.Param[] toTrackingParams(List<TrackingParam> params) {
        // Copies names and values in list order into an array of the same size; an empty list
        // gives an empty array.
        Tracking.Param[] result = new Tracking.Param[params.size()];

        for (int i = 0; i < params.size(); i++) {
            TrackingParam param = params.get(i);
            result[i] = new Tracking.Param(param.getName(), param.getValue());
        }

        return result;
    }

    private static String subscriptionEvent(int state) {
        String event;
        // State 3 is not mapped; it gives an empty string like any other unlisted value.
        switch (state) {
            case 1:
                event = "subscription-added";
                break;
            case 2:
                event = "subscription-edited";
                break;
            case 4:
                event = "subscription-deleted";
                break;
            default:
                event = "";
                break;
        }
        return event;
    }

}
