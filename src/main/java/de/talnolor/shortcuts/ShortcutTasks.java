/*
 * Gives callers one method per shortcut action; each creates and executes a single task over the
 * context and the DAO fetched once from AppDatabase in the constructor. Usage and removal tasks
 * get the shortcut type and a lambda that builds the key with ShortcutType.keyFor. Station-board
 * and connection usage also pass the request's serialize method for the payload. Clean-up and
 * refresh tasks receive only the context and DAO, clean-up optionally with a broadcast
 * PendingResult.
 */
package de.talnolor.shortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;

import de.talnolor.data.AppDatabase;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.takemethere.TakeMeThereItem;

public class ShortcutTasks {

    private final Context context;
    private final ShortcutDao dao;

    public ShortcutTasks(Context context) {
        this.context = context;
        dao = AppDatabase.getInstance(context).getShortcutDao();
    }

    public void addTakeMeThere(TakeMeThereItem item) {
        new ShortcutUsageTask(context, dao, ShortcutType.TAKE_ME_THERE, () -> takeMeThereKey(item)).execute();
    }

    private static String takeMeThereKey(TakeMeThereItem item) {
        return ShortcutType.keyFor(item);
    }

    /**
     * The key comes from the same keyFor call as in addTakeMeThere, so removal matches the key
     * that adding recorded.
     */
    public void removeTakeMeThere(TakeMeThereItem item) {
        new ShortcutRemoveTask(context, dao, ShortcutType.TAKE_ME_THERE, () -> updateTakeMeThereKey(item)).execute();
    }

    private static String updateTakeMeThereKey(TakeMeThereItem item) {
        return ShortcutType.keyFor(item);
    }

    public void addStationTable(StationBoardRequest request) {
        new ShortcutUsageTask(context, dao, ShortcutType.STATION_TABLE, () -> stationTableKey(request), request::serialize).execute();
    }

    private static String stationTableKey(StationBoardRequest request) {
        return ShortcutType.keyFor(request);
    }

    public void addConnection(ConnectionRequest request) {
        new ShortcutUsageTask(context, dao, ShortcutType.CONNECTION, () -> connectionKey(request), request::serialize).execute();
    }

    private static String connectionKey(ConnectionRequest request) {
        return ShortcutType.keyFor(request);
    }

    /**
     * Same as cleanUpWithResult with a null PendingResult.
     */
    public void cleanUp() {
        cleanUpWithResult(null);
    }

    public void cleanUpWithResult(BroadcastReceiver.PendingResult pendingResult) {
        new ShortcutTaskBase(context, dao, pendingResult).execute();
    }

    public void refreshShortcuts() {
        new ShortcutUpdateTask(context, dao).execute();
    }

}
