/*
 * Shows the dialog items of one screen definition and turns the user's choice into script
 * variables for the next screen. On the first resume, a background thread loads the definition
 * with FormParser, which is handed this screen. A screen whose adapter then holds no items is
 * never displayed, and its TicketFlow runs at once through openScreen. Item clicks write values
 * into a new ScriptContext built from ticketData, according to mode, and then call openScreen.
 * While the screen is resumed, a timer aligned to the minute moves time and date items forward,
 * and parse failures show alert dialogs whose back button returns to parentScreen.
 */
package de.talnolor.ticketing.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.DelayedTask;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.IndexListener;
import de.talnolor.main.Marker;
import de.talnolor.ticketing.dialog.DialogFactory;
import de.talnolor.ticketing.dialog.DialogLoader;
import de.talnolor.ticketing.dialog.FormParser;
import de.talnolor.ticketing.dialog.ObjectStore;
import de.talnolor.ticketing.dialog.ScreenParser;
import de.talnolor.ticketing.dialog.ScriptContext;
import de.talnolor.ticketing.dialog.TicketFlow;
import de.talnolor.ticketing.dialog.VariableResolver;
import de.talnolor.ticketing.dialogitems.CheckItem;
import de.talnolor.ticketing.dialogitems.DateItem;
import de.talnolor.ticketing.dialogitems.DefaultMenuItem;
import de.talnolor.ticketing.dialogitems.DialogItem;
import de.talnolor.ticketing.dialogitems.TimeItem;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Screen to present dialog options. Options can be bound to an arbitary type of
 * user-interface items.
 */
public class DialogScreen
    extends BaseFragment
    implements IndexListener, Runnable {

    /**
     * Identifier of the screen definition, given to FormParser when loading and to ScreenParser
     * when opening the next flow.
     */
    String screenId;
    /**
     * Screen to return to on back. It is package-visible so the click listeners can navigate to
     * it, and setBackOption("exit") sets it to null.
     */
    BaseFragment parentScreen;
    /**
     * Variables carried in from earlier screens. The constructor rejects null, and the "exit" back
     * option replaces this with a fresh VariableResolver, so it stays non-null.
     */
    ScriptContext ticketData = null;
    private ItemAdapter adapter;
    /**
     * Guards the one-time parse. parseScreen sets it, so present and the background thread
     * together parse a screen at most once, even after a failure.
     */
    private boolean started = false;
    /**
     * In mode 2, any value other than "show" makes a click leave the screen instead of opening the
     * next one.
     */
    private String showMode = "show";
    /**
     * "main" returns to the start screen and "exit" detaches this screen from its parent. Any
     * other value returns to parentScreen.
     */
    private String backOption = "lastpage";
    /**
     * NextKey value that marks the submitting DefaultMenuItem in mode 0. It stays empty until
     * setNextKey receives a non-null value.
     */
    private String nextKey = "";
    /**
     * Chooses how clicks become variables: 0 collects every item on submit, 1 takes only the
     * clicked item, 2 opens the next screen or leaves, and 3 is only used by openItemScreens.
     */
    private int mode;
    private DialogItem selectedItem;
    private BaseFragment subScreen = null;
    /**
     * A non-null value marks this screen as a subscreen. setBackOption then forbids "main" and
     * "exit", and openScreen passes the value on to the next flow.
     */
    private TicketFlow parserInfo = null;
    /**
     * Timer for the next minute-boundary refresh. It is replaced on every reschedule and cancelled
     * in clearResumed and onIndexSelected.
     */
    private Timer refreshTimer;

    public DialogScreen(AppAccessor aFact, BaseFragment parentScreen, String screenId, ScriptContext ticketData) {
        this(aFact, parentScreen, screenId, ticketData, null);
    }

    /**
     * A null ticketData fails at once because openScreen and every click handler build on it. The
     * back action is routed through leaveScreen, so ObjectStore's cache is cleared on every back
     * press.
     */
    public DialogScreen(AppAccessor aFact, BaseFragment parentScreen, String screenId, ScriptContext ticketData, TicketFlow parserInfo) {
        super(aFact);
        this.screenId = screenId;
        this.parentScreen = parentScreen;
        this.ticketData = ticketData;
        if (this.ticketData == null) {
            throw new RuntimeException("Wrong DialogScreen call");
        }
        this.parserInfo = parserInfo;
        setBackAction(() -> leaveScreen());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter attached here is whatever setItems has produced so far, and it may still be
        // null before parsing ends.
        CustomListView customListView = (CustomListView) inflater.inflate(R.layout.haf_fasttrack_dialog_screen, container, false);
        customListView.setAddDividers(true);
        customListView.setAdapter(adapter);
        customListView.setOnItemClickListener(new ItemClickListener());
        return customListView;
    }

    public void setShowMode(String showMode) {
        // A null argument keeps the current value, so the "show" default survives.
        if (showMode != null) {
            this.showMode = showMode;
        }
    }

    public void setNextKey(String nextKey) {
        if (nextKey != null) {
            this.nextKey = nextKey;
        }
    }

    public String getNextKey() {
        return nextKey;
    }

    /**
     * Must run after the constructor has set parserInfo, because "main" and "exit" throw for
     * subscreens. For "exit", the parent link is dropped and ticketData restarts from the start
     * screen id, so present later pushes this screen as a root.
     */
    public void setBackOption(String backOption) {
        this.backOption = backOption;
        if (backOption.equals("main")) {
            if (parserInfo != null) {
                throw new IllegalStateException("backoption='main' forbidden in subscreen");
            }
        } else if (backOption.equals("exit")) {
            if (parserInfo != null) {
                throw new IllegalStateException("backoption='exit' forbidden in subscreen");
            }
            this.parentScreen = null;
            this.ticketData = new VariableResolver(this.talnolorContext, DialogLoader.startScreenId);
        }
    }

    /**
     * Follows parentScreen links through DialogScreens and returns the first parent that is not a
     * DialogScreen, or null. For example, if B's parent is DialogScreen A and A's parent is a list
     * fragment, B.getRootScreen() returns that fragment.
     */
    public BaseFragment getRootScreen() {
        if ((this.parentScreen != null) && (this.parentScreen instanceof DialogScreen)) {
            return ((DialogScreen) this.parentScreen).getRootScreen();
        }
        return this.parentScreen;
    }

    private void leaveScreen() {
        ObjectStore.clearCache();
        if (backOption.equals("main")) {
            // Starts the start screen as a new flow, with no parent and no destination marker.
            new VariableResolver(talnolorContext, DialogLoader.startScreenId).open((BaseFragment) null).present((Marker) null);
        } else {
            getViewNavigator().replaceAt(this.parentScreen, this.parentScreen, 9);
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // The first resume parses on a new thread through run. Later resumes only move times
        // forward and start the minute timer.
        if (!started) {
            started = true;
            (new Thread(this)).start();
        } else {
            resetPastTimes();

            DelayedTask task = new DelayedTask(this);
            refreshTimer = new Timer();
            // Delays until the next full minute. With the current time modulo 60000 at 15000 ms,
            // the task fires after 45000 ms.
            refreshTimer.schedule(task, 1l * 60l * 1000l - (new Date().getTime() % (1l * 60l * 1000l)));
        }
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        // Stops the minute refresh while the screen is not resumed. onScreenResumed schedules a
        // new timer on the next call.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    // Parses the screen definition; returns true if an error dialog was shown instead
    private boolean parseScreen() {
        // Set before parsing so that a later present or onScreenResumed call does not parse
        // again, even when this parse failed.
        started = true;
        FormParser formParser = new FormParser(talnolorContext, this, ticketData, screenId);
        try {
            formParser.load();
            return false;
        } catch (RuntimeException e) {
            // The dialog is built here but shown on the UI thread, because parseScreen can run on
            // the thread started in onScreenResumed.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(talnolorContext.getContext());
            builder.setMessage("DialogScreenParser error (screen_id:" + screenId + ") (" + e.getMessage() + ")")
                    .setTitle(getContext().getResources().getString(R.string.haf_error_caption))
                    .setNegativeButton(R.string.haf_back, new BackClickListener(this));
            AppUtils.runOnUiThread(builder::show);
            return true;
        }
    }

    /**
     * Entry point for showing this screen. It parses first if needed and stops when parsing
     * failed. A screen without items is never shown: its flow runs immediately with the marker as
     * destination. Otherwise the navigation call depends on subScreen, on whether a parent exists,
     * and on backOption.
     */
    public void present(Marker marker) {
        if (!started && parseScreen()) {
            return;
        }
        if (!hasItems()) {
            openScreen(this.ticketData, this.parentScreen, marker);
        } else {
            if (this.subScreen != null) {
                talnolorContext.getNavigator().replaceAt(this.subScreen, this.parentScreen, 7);
            }
            else {
                if (this.parentScreen == null) { // beim root anfangen
                    talnolorContext.getNavigator().pushWithTag(this, null, "ticket_dlg", 12, false);
                } else {
                    // With "main", the navigator is first called for the root screen if one
                    // exists. A fresh stack dialog is then created and passed, together with this
                    // screen, to indexOfScreen and replaceWithTag under the "ticket_dlg" tag.
                    if (backOption.equals("main")) {
                        if (getRootScreen() != null) {
                            talnolorContext.getNavigator().indexOfScreen(getRootScreen(), getRootScreen(), talnolorContext.getNavigator().getPreviousTag(), 9);
                        }
                        DialogScreen newScreen = DialogFactory.createStackDialog(talnolorContext, null, "ticket_dlg");
                        talnolorContext.getNavigator().indexOfScreen(newScreen, null, "ticket_dlg", 12);
                        talnolorContext.getNavigator().replaceWithTag(this, newScreen, "ticket_dlg", 7);
                    } else {
                        talnolorContext.getNavigator().replaceAt(this, this.parentScreen, 7);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // Runs on the thread started by the first onScreenResumed. A true result means the error
        // dialog is already queued.
        if (parseScreen()) {
            return;
        }
        if (!hasItems()) {
            openScreen(this.ticketData, this.parentScreen, null);
        } else {
            // Items exist, so the view is refreshed to display them.
            invalidateView();
        }
    }

    /**
     * Builds the next TicketFlow from screenId and runs it with the given variables, parent,
     * parserInfo and destination. If ScreenParser throws, an error dialog with ErrorClickListener
     * is shown and nothing runs.
     */
    private void openScreen(ScriptContext initVariables, BaseFragment parentScreen, Marker destination) {
        TicketFlow formParser;
        try {
            formParser = ScreenParser.parse(talnolorContext, screenId);
        } catch (RuntimeException e) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(talnolorContext.getContext());
            builder.setMessage("DialogScreenParser error (screen_id:" + screenId + ") (" + e.getMessage() + ")")
                    .setTitle(getContext().getResources().getString(R.string.haf_error_caption))
                    .setNegativeButton(R.string.haf_back, new ErrorClickListener(this));
            AppUtils.runOnUiThread(builder::show);
            return;
        }
        formParser.setup(initVariables, parentScreen, parserInfo, destination);
        formParser.run();
    }

    /**
     * True only when the adapter holds at least one item.
     */
    public boolean hasItems() {
        return this.adapter != null && this.adapter.getCount() > 0;
    }

    public void setSelectedItem(DialogItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Selecting an index restarts the refresh cycle: the old timer is cancelled, past times are
     * moved forward, and a new timer fires at the next full minute.
     */
    @Override
    public void onIndexSelected(int i) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        resetPastTimes();

        DelayedTask task = new DelayedTask(this);
        refreshTimer = new Timer();
        refreshTimer.schedule(task, 1l * 60l * 1000l - (new Date().getTime() % (1l * 60l * 1000l)));
    }

    // Moves time and date items that are unset or in the past to the current time
    private void resetPastTimes() {
        TalnolorDateTime time = new TalnolorDateTime();
        // A null adapter counts as zero items, so nothing happens before setItems.
        int cnt = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < cnt; i++) {
            DialogItem item = adapter.getItem(i);
            if (item instanceof TimeItem) {
                TimeItem titem = (TimeItem) item;
                TalnolorDateTime ttime = titem.getTime();
                // Items with no time, or with a getMinutes() value below the current one, take the
                // current time. Later values are kept.
                if (ttime == null || ttime.getMinutes() < time.getMinutes()) {
                    titem.setTime(time);
                }
            } else if (item instanceof DateItem) {
                DateItem ditem = (DateItem) item;
                TalnolorDateTime ttime = ditem.getTime();
                if (ttime == null || ttime.getMinutes() < time.getMinutes()) {
                    ditem.setTime(time);
                }
            }
        }
    }

    public void setItems(List<DialogItem> items, int timeResetHours) {
        this.adapter = new ItemAdapter(items);
    }

    /**
     * Only mode 3 does anything here, and items without a variable are skipped. One ScriptContext
     * is shared across the loop, so each call sees all earlier variables too. With items bound to
     * x and then y, the first openScreen call has x set and the second has x and y.
     */
    public void openItemScreens() {
        if (mode == 3) {
            ScriptContext data = new ScriptContext(this.ticketData);

            if (adapter != null && adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    DialogItem item = adapter.getItem(i);
                    String var = item.getValue(DialogItem.Key.Variable);
                    if (!TextUtils.isEmpty(var)) {
                        data.setVariable(var, item.getCaption());
                        openScreen(data, this, null);
                    }
                }
            }
        }
    }

    /**
     * Turns a click into script variables according to mode, then opens the next screen or leaves.
     */
    private class ItemClickListener
        implements CustomListView.OnItemClickListener {

        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            DialogItem item = adapter.getItem(position);
            // An item that handles its own click returns true, which ends processing.
            if (item.performAction()) {
                return;
            }
            // Each click starts from a new ScriptContext built from ticketData, so these writes do
            // not target ticketData itself.
            ScriptContext data = new ScriptContext(ticketData);
            if (mode == 0) {
                // Take all item values and put them into the variable
                if ((selectedItem != null && item == selectedItem) || (item instanceof DefaultMenuItem && TextUtils.equals(item.getValue(DialogItem.Key.NextKey), nextKey))) {
                    // Reached only for the selected item, or for a DefaultMenuItem whose NextKey
                    // equals nextKey. Other clicks in mode 0 do nothing.
                    int items = adapter.getCount();
                    for (int i = 0; i < items; i++) {
                        DialogItem citem = adapter.getItem(i);
                        String var = citem.getValue(DialogItem.Key.Variable);
                        if (citem instanceof TimeItem) {
                            TalnolorDateTime stime = ((TimeItem) citem).getTime();
                            if (stime != null) {
                                int hour = stime.getField(Calendar.HOUR_OF_DAY);
                                // Hour and minute are zero-padded to HH:mm, so hour 7 and minute 5
                                // give "07:05". A TimeItem without a time writes nothing.
                                String zeir = (hour < 10) ? ("0" + hour + ":") : (hour + ":");
                                int min = stime.getField(Calendar.MINUTE);
                                zeir += (min < 10) ? ("0" + min) : min;
                                data.setVariable(var, zeir);
                            }
                        } else if (citem instanceof CheckItem) {
                            // Each CheckItem appends its caption to the shared variable with a
                            // space and records its state under variable.caption. Captions A and B
                            // on variable x give x = "A B", with x.A and x.B set to "1" or "0".
                            String previous = data.lookupValue(var);
                            String c = citem.getCaption();
                            if (previous == null) {
                                data.setVariable(var, c);
                            } else {
                                data.setVariable(var, previous + " " + c);
                            }
                            boolean isChecked = ((CheckItem) citem).isChecked();
                            data.setVariable(var + "." + c, (isChecked) ? "1" : "0");
                        } else if (!(citem instanceof DateItem) && citem.getCaption() != null && var != null && (!TextUtils.equals(var, nextKey) || (TextUtils.equals(var, nextKey) && item == citem))) {
                            data.setVariable(var, citem.getCaption());
                        } else if (citem instanceof DateItem) {
                            TalnolorDateTime dtime = ((DateItem) citem).getTime();
                            if (dtime != null) {
                                String date = dtime.getField(Calendar.YEAR) + "-";
                                // Calendar months start at 0, so one is added. Month field 2 and
                                // day 9 are written after the year as "03" and "09".
                                int month = dtime.getField(Calendar.MONTH) + 1;
                                date += ((month < 10) ? ("0" + month + "-") : (month + "-"));
                                int day = dtime.getField(Calendar.DAY_OF_MONTH);
                                date += ((day < 10) ? ("0" + day) : (day));
                                data.setVariable(var, date);
                            }
                        }
                    }
                    openScreen(data, DialogScreen.this, null);
                }
            } else if (mode == 1) {
                // Mode 1 records only the clicked item's caption, under its own variable.
                data.setVariable(item.getValue(DialogItem.Key.Variable), item.getCaption());
                openScreen(data, DialogScreen.this, null);
            } else if (mode == 2) {
                if (!"show".equals(showMode)) {
                    leaveScreen();
                } else {
                    openScreen(data, DialogScreen.this, null);
                }
            }
        }

    }

    /**
     * Adapter over the parsed item list. A null list counts as empty, and each row view comes from
     * the item's own createView.
     */
    private static final class ItemAdapter
        extends CustomListAdapter {
        private final List<DialogItem> items;

        public ItemAdapter(List<DialogItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            DialogItem item = this.items.get(position);
            return item.createView();
        }

        public DialogItem getItem(int n) {
            return items.get(n);
        }

        @Override
        public View createView(ViewGroup parent) {
            return null;
        }
    };
}
