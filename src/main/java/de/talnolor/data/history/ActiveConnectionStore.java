/*
 * Lazily created singleton store holding the active connection entry. The constructor adopts the
 * first stored name as active. save deletes the current active entry before writing the new one
 * and notifies a wear device when present, and delete only acts on the active entry.
 */
package de.talnolor.data.history;

import de.talnolor.storage.EntryStore;
import de.talnolor.utils.AppUtils;
import de.talnolor.wear.WearDataSender;

import java.util.List;

class ActiveConnectionStore extends EntryStore {

    private static ActiveConnectionStore instance;

    private String activeName;

    private ActiveConnectionStore(String name) {
        super(name);
        List<String> nameList = listKeys();
        if (nameList.size() > 0) {
            activeName = nameList.get(0);
        }
    }

    public static ActiveConnectionStore openStore() {
        if (instance == null) {
            instance = new ActiveConnectionStore("active_connections");
        }
        return instance;
    }

    @Override
    public void save(final Entry entry) {
        if (activeName != null) {
            delete(activeName); // store first item only.
        }
        super.save(entry);
        if (AppUtils.hasWear()) {
            // Tells the wear device, when one is present, by the new entry's name.
            WearDataSender.getInstance().removeHistoryItem(entry.name, null);
        }
        activeName = entry.name;
    }

    @Override
    public boolean delete(String name) {
        // this store does not support deleting arbitrary entries
        if (activeName != null && activeName.equals(name)) {
            boolean res = super.delete(name);
            if (res) {
                activeName = null;
            }
            return res;
        }
        return false;
    }
}
