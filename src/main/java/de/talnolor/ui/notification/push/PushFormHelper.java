/*
 * Builds and reads the checkbox sections of the push subscription form and writes the summary
 * texts shown on its buttons. Each section appends its checkboxes to a caller-owned Vector in the
 * same order as the item list it was built from: weekday flags, monitor flag items from
 * string-array resources, or stored push channels. The save methods later pair box i with item i,
 * so that list must not change between building and saving. Monitor flag items are read from
 * resources again on every call, keyed by the subscription's capacity. Optional listeners tie each
 * section's boxes to the save button.
 */
package de.talnolor.ui.notification.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.ui.view.ComplexButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PushFormHelper {

    /**
     * Capacity 3 gets plain weekday labels; any other capacity gets a count after each day, and
     * days whose count is not positive are disabled.
     */
    static void addWeekdayCheckboxes(Context context, LinearLayout container, PushSubscription subscription,
                                     Vector<CheckBox> weekdayBoxes) {
        if (subscription.getCapacity() == 3) {
            addWeekdayCheckboxesPlain(context, container, subscription, weekdayBoxes);
        } else {
            addWeekdayCheckboxesWithCounts(context, container, subscription, weekdayBoxes);
        }
    }

    /**
     * Builds one checkbox per entry of the subscription's flags. The label array and the count
     * array must each be at least as long as the flags array, or indexing throws.
     */
    private static void addWeekdayCheckboxesWithCounts(Context context, LinearLayout container,
                                                       PushSubscription subscription, Vector<CheckBox> weekdayBoxes) {
        String[] repeatLabels = context.getResources().getStringArray(R.array.haf_push_weekdays_text_array);
        int[] counts = subscription.getTrackIndices();
        boolean[] flags = subscription.getFlags();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < flags.length; i++) {
            String label = repeatLabels[i];
            // Unless PUSH_NO_WEEKDAY_BRACKETS is set, a label L with count 2 becomes "L (2)".
            if (!AppConfig.getInstance().getBooleanOption("PUSH_NO_WEEKDAY_BRACKETS", false)) {
                label += " (" + counts[i] + ")";
            }
            // Inflated without attaching to the container, so the box is configured first and then
            // added both to the layout and to the vector.
            CheckBox checkbox = (CheckBox) inflater.inflate(de.talnolor.android.R.layout.haf_view_push_checkbox_item,
                    container, false);
            checkbox.setText(label);
            checkbox.setChecked(flags[i]);
            // A day with a count of zero or below cannot be toggled, but it still shows its stored
            // checked state.
            checkbox.setEnabled(counts[i] > 0);
            weekdayBoxes.addElement(checkbox);
            container.addView(checkbox);
        }
    }

    /**
     * Same as the counted variant, but without counts and without disabling any day.
     */
    private static void addWeekdayCheckboxesPlain(Context context, LinearLayout container,
                                                  PushSubscription subscription, Vector<CheckBox> weekdayBoxes) {
        String[] repeatLabels = context.getResources().getStringArray(R.array.haf_push_weekdays_text_array);
        boolean[] flags = subscription.getFlags();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < flags.length; i++) {
            String label = repeatLabels[i];
            CheckBox checkbox = (CheckBox) inflater.inflate(de.talnolor.android.R.layout.haf_view_push_checkbox_item,
                    container, false);
            checkbox.setText(label);
            checkbox.setChecked(flags[i]);
            weekdayBoxes.addElement(checkbox);
            container.addView(checkbox);
        }
    }

    /**
     * Capacities 1, 2 and 3 each select their own pair of parallel string arrays, one of labels
     * and one of flag codes, which are zipped into FlagItems. Any other capacity yields an empty
     * list. The flag array must be at least as long as the label array, or the loop throws.
     */
    private static List<FlagItem> getMonitorFlagItems(Context context, int capacity) {
        String[] typeLabels;
        String[] typeFlags;
        switch (capacity) {
            case 1:
                typeLabels = context.getResources().getStringArray(R.array.haf_push_monitorflags_text_journey_array);
                typeFlags = context.getResources().getStringArray(R.array.haf_push_monitorflags_flags_journey_array);
                break;
            case 2:
                typeLabels = context.getResources().getStringArray(R.array.haf_push_monitorflags_text_connection_array);
                typeFlags = context.getResources().getStringArray(R.array.haf_push_monitorflags_flags_connection_array);
                break;
            case 3:
                typeLabels = context.getResources().getStringArray(R.array.haf_push_monitorflags_text_interval_array);
                typeFlags = context.getResources().getStringArray(R.array.haf_push_monitorflags_flags_interval_array);
                break;
            default:
                typeLabels = new String[0];
                typeFlags = new String[0];
                break;
        }
        List<FlagItem> result = new ArrayList<>(typeLabels.length);
        for (int i = 0; i < typeLabels.length; i++) {
            String label = typeLabels[i];
            String flag = typeFlags[i];
            result.add(new FlagItem(label, flag));
        }
        return result;
    }

    /**
     * Creates one checkbox per monitor flag item, ticked when the subscription already holds that
     * flag as a note. container may be null; the boxes are then only collected in typeBoxes.
     */
    static void addMonitorFlagCheckboxes(Context context, LinearLayout container,
                                         PushSubscription subscription, Vector<CheckBox> typeBoxes,
                                         Button saveButton) {

        LayoutInflater inflater = LayoutInflater.from(context);
        List<FlagItem> items = getMonitorFlagItems(context, subscription.getCapacity());
        for (FlagItem item : items) {
            CheckBox checkbox = (CheckBox) inflater.inflate(de.talnolor.android.R.layout.haf_view_push_checkbox_item,
                    container, false);
            checkbox.setText(item.text);
            checkbox.setChecked(subscription.hasNote(item.flag));
            if (container != null) {
                container.addView(checkbox);
            }
            typeBoxes.addElement(checkbox);
            // With this option on, every box gets a CheckBoxSyncListener holding the shared vector
            // and the save button.
            if (AppConfig.getInstance().isPushNoFlagsActivationDisabled()) {
                checkbox.setOnCheckedChangeListener(new CheckBoxSyncListener(typeBoxes, saveButton));
            }
        }
    }

    /**
     * Creates one checkbox per stored push channel. The text is the channel body; the box is
     * ticked when the channel title is among the subscription notes, and isTypeEnabled decides
     * whether it can be toggled.
     */
    static void addNotificationTypeCheckboxes(Context context, LinearLayout container,
                                              PushSubscription subscription, Vector<CheckBox> typeBoxes,
                                              Button saveButton) {
        LayoutInflater inflater = LayoutInflater.from(context);
        List<PushChannel> items = ChannelStorage.getChannels(context);
        List<String> subscriptionNotes = subscription.getNotes();
        for (int i = 0; i < items.size(); i++) {
            PushChannel item = items.get(i);
            CheckBox checkbox = (CheckBox) inflater.inflate(de.talnolor.android.R.layout.haf_view_push_checkbox_item,
                    container, false);
            checkbox.setText(item.getBody());
            checkbox.setChecked(subscriptionNotes.contains(item.getTitle()));
            checkbox.setEnabled(isTypeEnabled(subscription, item));
            if (container != null) {
                container.addView(checkbox);
            }
            typeBoxes.addElement(checkbox);
            if (AppConfig.getInstance().isPushNoChannelsActivationDisabled()) {
                checkbox.setOnCheckedChangeListener(new CheckBoxSyncListenerAlt(typeBoxes, saveButton));
            }
        }
    }

    /**
     * A channel is selectable only for capacity 1, and then only if it lists no categories or
     * includes DETAILS_JOURNEY. For example, capacity 1 with an empty category list gives true,
     * while capacity 2 gives false whatever the categories.
     */
    static boolean isTypeEnabled(PushSubscription subscription, PushChannel item) {
        //noinspection SimplifiableIfStatement
        if (subscription.getCapacity() == 1) {
            List<PushChannel.NotificationCategory> categories = item.getCategoryList();
            if (categories.size() == 0) {
                return true;
            } else {
                for (PushChannel.NotificationCategory category : categories) {
                    if (category == PushChannel.NotificationCategory.DETAILS_JOURNEY) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the capacity maps to at least one monitor flag item; any capacity other than 1, 2
     * or 3 gives false.
     */
    static boolean hasMonitorFlagItems(Context context, int capacity) {
        return getMonitorFlagItems(context, capacity).size() > 0;
    }

    /**
     * True as soon as the subscription holds any one of the monitor flags offered for its
     * capacity; an empty item list gives false.
     */
    static boolean hasAnyMonitorFlagSet(Context context, PushSubscription subscription) {
        List<FlagItem> items = getMonitorFlagItems(context, subscription.getCapacity());
        for (FlagItem item : items) {
            if (subscription.hasNote(item.flag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the labels of the set flags with ", " in resource order: items A and C set gives "A,
     * C", and none set gives an empty string.
     */
    public static String getMonitorFlagSummary(Context context, PushSubscription subscription) {
        StringBuilder selected = new StringBuilder();
        List<FlagItem> items = getMonitorFlagItems(context, subscription.getCapacity());
        for (FlagItem item : items) {
            if (subscription.hasNote(item.flag)) {
                if (selected.length() > 0) {
                    selected.append(", ");
                }
                selected.append(item.text);
            }
        }
        return selected.toString();
    }

    /**
     * Pairs a display label with the flag code looked up through the subscription's hasNote.
     */
    static class FlagItem {
        final String text;
        final String flag;

        public FlagItem(String text, String flag) {
            this.text = text;
            this.flag = flag;
        }
    }

    /**
     * Enables the button only if at least one box is checked, so an empty vector disables it; a
     * null button is ignored.
     */
    static void updateButtonState(Vector<CheckBox> machingBoxes, Button saveButton) {
        boolean somethingSelected = false;
        for (CheckBox box : machingBoxes) {
            if (box.isChecked()) {
                somethingSelected = true;
                break;
            }
        }
        if (saveButton != null) {
            saveButton.setEnabled(somethingSelected);
        }
    }

    /**
     * Writes each box state back by index: a checked box passes its item's flag to
     * setOperatorName, an unchecked one to setPlatform. flagBoxes must come from
     * addMonitorFlagCheckboxes for the same capacity, and fewer boxes than items throws.
     */
    static void saveMonitorFlags(Context context, PushSubscription subscription, Vector<CheckBox> flagBoxes) {
        List<FlagItem> items = getMonitorFlagItems(context, subscription.getCapacity());
        for (int i = 0; i < items.size(); i++) {
            if (flagBoxes.get(i).isChecked()) {
                subscription.setOperatorName(items.get(i).flag);
            } else {
                subscription.setPlatform(items.get(i).flag);
            }
        }
    }

    /**
     * Passes setNotes a new list holding only the titles of checked channels. Box i must belong to
     * channel i, as built by addNotificationTypeCheckboxes.
     */
    static void saveNotificationTypes(Context context, PushSubscription subscription, Vector<CheckBox> flagBoxes) {
        List<PushChannel> items = ChannelStorage.getChannels(context);
        List<String> subscriptionNotes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PushChannel item = items.get(i);
            CheckBox box = flagBoxes.get(i);
            if (box.isChecked()) {
                subscriptionNotes.add(item.getTitle());
            }
        }
        subscription.setNotes(subscriptionNotes);
    }

    /**
     * Names are joined with ", "; a note without a matching channel contributes an empty name.
     * With notes [a, b] where only a is a channel title, the text is a's body followed by ", ".
     */
    static void setNotificationTypeSummary(Context context, PushSubscription subscription, ComplexButton typeButton) {
        List<String> notes = subscription.getNotes();
        String summaryText = "";
        for (int i = 0; i < notes.size(); i++) {
            String note = getNotificationTypeName(context, notes.get(i));
            if (summaryText.length() == 0) {
                summaryText += note;
            } else {
                summaryText += ", " + note;
            }
        }
        typeButton.setSummaryText(summaryText);
    }

    /**
     * Calls ChannelStorage.getChannels on every lookup and returns the body of the first channel
     * whose title equals id, or an empty string when none matches.
     */
    private static String getNotificationTypeName(Context context, String id) {
        List<PushChannel> items = ChannelStorage.getChannels(context);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().equals(id)) {
                return items.get(i).getBody();
            }
        }
        return "";
    }

    /**
     * Picks the summary in priority order. First comes the Monday-to-Friday text on an exact match
     * of the flags, then the every-day text on an exact match. Otherwise it joins the short labels
     * of the set days with ", ", and if no day is set it uses the never text. For example, flags
     * set for days 0, 2 and 4 give those three short labels.
     */
    static void setWeekdaySummary(Context context, PushSubscription subscription, ComplexButton repeatButton) {
        boolean[] currentFlags = subscription.getFlags();
        String[] repeatLabels = context.getResources()
                .getStringArray(de.talnolor.android.R.array.haf_push_weekdays_text_short_array);
        String summaryText = "";
        boolean[] mondayToFriday = new boolean[] {true, true, true, true, true, false, false};
        boolean[] everyDay = new boolean[] {true, true, true, true, true, true, true};

        summaryText += weekdaySummaryIfMatch(mondayToFriday, currentFlags,
                context.getResources().getString(de.talnolor.android.R.string.haf_push_repeat_short_monday_to_friday));
        if (summaryText.length() == 0) {
            summaryText += weekdaySummaryIfMatch(everyDay, currentFlags,
                    context.getResources().getString(de.talnolor.android.R.string.haf_push_repeat_short_every_day));
        }
        if (summaryText.length() == 0) {
            for (int i = 0; i < currentFlags.length; i++) {
                if (currentFlags[i]) {
                    summaryText += (summaryText.length() == 0 ? "" : ", ") + repeatLabels[i];
                }
            }
        }
        if (summaryText.length() == 0) {
            summaryText += context.getString(R.string.haf_push_repeat_never);
        }
        repeatButton.setSummaryText(summaryText);
    }

    /**
     * Returns summaryText only if rhs equals lhs on every index of lhs, and an empty string on the
     * first mismatch; an rhs shorter than lhs throws.
     */
    private static String weekdaySummaryIfMatch(boolean[] lhs, boolean[] rhs, String summaryText) {
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] != rhs[i]) {
                return "";
            }
        }
        return summaryText;
    }

    /**
     * Reads exactly the first seven boxes into a new array; fewer than seven boxes throws.
     */
    static boolean[] readWeekdays(Vector<CheckBox> weekdayBoxes) {
        boolean[] currentFlags = new boolean[7];
        for (int i = 0; i < 7; i++) {
            currentFlags[i] = weekdayBoxes.get(i).isChecked();
        }
        return currentFlags;
    }
}
