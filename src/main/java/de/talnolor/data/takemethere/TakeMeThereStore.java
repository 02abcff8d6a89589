/*
 * Stores the user's saved destinations as a process-wide singleton. Each item's data sits in four
 * key-value stores keyed by item name: location, icon spec, position and id, and images go into a
 * bitmap cache. storedNames is the in-memory index in position order, and getItemAt rebuilds an
 * item from the stores on every call instead of caching it. Each change writes the stores and
 * updates storedNames, then posts a fresh list to the LiveData from a background task. The change
 * is also sent to a wear device when one is present. A config option caps the item count, with a
 * default of 5.
 */
package de.talnolor.data.takemethere;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.Place;
import de.talnolor.storage.BitmapCache;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.BackgroundRunner;
import de.talnolor.wear.WearDataSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TakeMeThereStore {

    /**
     * Holds the image bitmaps, which iconStore refers to by their numeric cache id.
     */
    final BitmapCache settings;

    private final MutableLiveData<List<TakeMeThereItem>> items;

    private static TakeMeThereStore instance;
    private final int maxItemCount;

    final KeyValueStore locationStore;
    final KeyValueStore iconStore;
    final KeyValueStore positionStore;
    final KeyValueStore idStore;
    /**
     * Item names in position order, so after renumbering an item's index here equals its stored
     * position.
     */
    private List<String> storedNames;

    TakeMeThereStore() {
        settings = Storage.bitmapCache();
        items = new MutableLiveData<>();
        maxItemCount = ConfigOptions.getInstance().getIntOption("TAKEMETHERE_MAX_ITEM_COUNT", 5);

        locationStore = Storage.open("takemethere_location");
        iconStore = Storage.open("takemethere_icon");
        positionStore = Storage.open("takemethere_position");
        idStore = Storage.open("takemethere_id");

        loadItems();
    }

    private void loadItems() {
        List<TakeMeThereItem> items = new ArrayList<>();
        // Item names come only from locationStore keys, so a name that has icon or position data
        // but no location is not loaded.
        for (String name : locationStore.keys()) {
            items.add(loadItem(name));
        }
        // Items with no stored position get -1 and sort to the front.
        Collections.sort(items, (o1, o2) -> o1.getPosition() - o2.getPosition());
        storedNames = new ArrayList<>();
        for (TakeMeThereItem item : items) {
            storedNames.add(item.getName());
        }

        // Closes gaps left by removals: stored positions 0, 2, 5 become 0, 1, 2, and each changed
        // item is saved again.
        renumberItems();
        this.items.postValue((List) items);
    }

    /**
     * Position numbers may get scrambled when items are removed, We have
     * to make sure the position numbers are again consecutive.
     */
    private void renumberItems() {
        for (int i = 0; i < storedNames.size(); i++) {
            TakeMeThereItem item = getItemAt(i);
            if (item.getPosition() != i) {
                item.setPosition(i);
                saveItem(item);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance. createInstance itself is
     * not synchronized and replaces any existing instance.
     */
    public synchronized static TakeMeThereStore getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static void createInstance() {
        instance = new TakeMeThereStore();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getItemCount() {
        return storedNames.size();
    }

    /**
     * Returns null for unknown names. Otherwise it rebuilds the item from each store, and a
     * missing id is assigned and persisted on the way.
     */
    public TakeMeThereItem loadItem(String name) {

        if (!locationStore.contains(name)) {
            return null;
        }

        TakeMeThereItem item = new TakeMeThereItem();

        item.setName(name);

        assignStoreId(item);

        item.setLocation(Place.parseSimple(locationStore.getString(name)));

        loadIconForItem(item);

        String pos = positionStore.getString(name);

        // A missing position becomes -1, but a value that is not a number throws
        // NumberFormatException.
        item.setPosition(pos != null ? Integer.parseInt(pos) : -1);

        return item;

    }

    /**
     * A name with no usable stored id gets the next counter value, which assignIdIfMissing writes
     * to idStore at once.
     */
    private void assignStoreId(TakeMeThereItem item) {

        int id = readStoredId(item.getName());
        if (id == -1) {
            assignIdIfMissing(item);
        } else {
            item.setStoreId(id);
        }

    }

    /**
     * The index must be below getItemCount, and the item is read from storage each time.
     */
    public TakeMeThereItem getItemAt(int index) {
        return loadItem(storedNames.get(index));
    }

    public List<TakeMeThereItem> getAllItems() {
        List<TakeMeThereItem> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            items.add(getItemAt(i));
        }
        return items;
    }

    public LiveData<List<TakeMeThereItem>> getItemsLiveData() {
        return items;
    }

    /**
     * A duplicate name or a full store throws IllegalArgumentException before anything is written.
     * The new item goes to the end: with 3 items stored it gets position 3.
     */
    public void addItem(TakeMeThereItem item) {

        String name = item.getName();
        if (storedNames.indexOf(name) >= 0) {
            throw new IllegalArgumentException("Item " + name + " already stored.");
        }

        if (storedNames.size() >= maxItemCount) {
            throw new IllegalArgumentException("Item storage exceeded.");
        }

        item.setPosition(storedNames.size());
        storedNames.add(name);
        saveItem(item);

        notifyChanged();

        Tracking.trackEvent("takemethere-added");

    }

    /**
     * An unknown oldName makes this behave like addItem. Otherwise the item keeps the old id and
     * position, the data under the old name is deleted without a wear removal, and the item is
     * saved under the new name in the same slot.
     */
    public void updateItem(String oldName, TakeMeThereItem item) {
        int position = storedNames.indexOf(oldName);
        if (position < 0) {
            addItem(item);
        } else {
            if (!oldName.equals(item.getName()) && storedNames.indexOf(item.getName()) >= 0) {
                throw new IllegalArgumentException("Item " + item.getName() + " already stored.");
            }
            // When no id is stored this is -1, and saveItem then assigns a fresh one.
            item.setStoreId(readStoredId(oldName));
            deleteItemData(oldName, false);
            item.setPosition(position);
            storedNames.set(position, item.getName());
            saveItem(item);
            notifyChanged();
            Tracking.trackEvent("takemethere-changed");
        }
    }

    /**
     * Returns -1 when the value is missing or not a number, since parseInt throws
     * NumberFormatException for null too.
     */
    private int readStoredId(String oldName) {

        try {
            return Integer.parseInt(idStore.getString(oldName));
        } catch (NumberFormatException ignored) {
        }
        return -1;

    }

    /**
     * Expects a location on the item, because it is serialized without a null check.
     */
    private void saveItem(TakeMeThereItem item) {

        String name = item.getName();

        this.locationStore.putString(name, item.getLocation().toSerializedString());
        this.positionStore.putString(name, String.valueOf(item.getPosition()));

        saveIcon(item);
        // The wear device gets the item only after every store has been written, id included.
        assignIdIfMissing(item);
        if (AppUtils.hasWear()) {
            WearDataSender.getInstance().sendTakeMeThere(item, null);
        }

    }

    private void assignIdIfMissing(TakeMeThereItem item) {

        if (item.getStoreId() == -1) {
            item.setStoreId(nextStoreId());
        }
        idStore.putString(item.getName(), String.valueOf(item.getStoreId()));

    }

    /**
     * The counter lives under a reserved key in idStore, which loadItems does not read. The first
     * call yields 0, then 1, 2 and so on.
     */
    private synchronized int nextStoreId() {

        String id = this.idStore.getString("TakeMeThereStore.current_id");
        int currentId = 0;
        try {
            currentId = Integer.parseInt(id) + 1;
        } catch (NumberFormatException ignored) {
        }
        this.idStore.putString("TakeMeThereStore.current_id", String.valueOf(currentId));
        return currentId;

    }

    /**
     * Data is deleted first and the name removed next, and then renumbering rewrites the positions
     * of the items after the gap.
     */
    public void removeItem(String name) {

        deleteItemData(name, true);
        storedNames.remove(name);

        renumberItems();

        notifyChanged();

        Tracking.trackEvent("takemethere-deleted");

    }

    /**
     * The icon spec is read for the wear message before deleteIcon removes it. updateItem passes
     * false because saveItem sends the item again.
     */
    private void deleteItemData(String name, boolean notifyWear) {
        if (AppUtils.hasWear() && notifyWear) {
            WearDataSender.getInstance().removeTakeMeThere(name, iconStore.getString(name), null);
        }
        locationStore.remove(name);
        deleteIcon(name);
        positionStore.remove(name);
        idStore.remove(name);
    }

    public void reload() {
        loadItems();
    }

    private void notifyChanged() {
        // getAllItems reads storage, so it runs on a background task, and postValue hands the list
        // to the LiveData on the main thread.
        BackgroundRunner.execute(this::postItems);
    }

    private void postItems() {
        items.postValue(getAllItems());
    }

    private void loadIconForItem(TakeMeThereItem item) {

        String imageSpec = iconStore.getString(item.getName());

        int imageId = parseResourceId(imageSpec);
        String iconName = extractNamedIcon(imageSpec);

        if (imageId > 0) {
            item.setImage(settings.get(imageId));
        } else if (iconName != null) {
            item.setIconName(iconName);
        } else {
            item.setSubtitle(imageSpec);
        }

    }

    /**
     * A subtitle is stored in preference to an image or an icon name, so only one of them is kept
     * per item. Any bitmap cached earlier under this name is removed first.
     */
    private void saveIcon(TakeMeThereItem item) {
        String name = item.getName();
        deleteIcon(name);
        if (item.getSubtitle() != null) {
            iconStore.putString(name, item.getSubtitle());
        } else if (item.getImage() != null) {
            int res = settings.add(item.getImage());
            iconStore.putString(name, formatResourceId(res));
        } else if (item.getIconName() != null) {
            iconStore.putString(name, formatNamedIcon(item.getIconName()));
        }
    }

    private void deleteIcon(String name) {
        int imageId = parseResourceId(iconStore.getString(name));
        if (imageId > 0) {
            settings.remove(imageId);
        }
        iconStore.remove(name);
    }

    private static int parseResourceId(String imageSpec) {
        if (imageSpec != null && imageSpec.startsWith("@")) {
            try {
                return Integer.parseInt(imageSpec.substring(1), 16);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    private static String formatResourceId(int res) {
        return "@" + Integer.toHexString(res);
    }

    private static String extractNamedIcon(String imageSpec) {
        if (imageSpec != null && imageSpec.startsWith("$")) {
            return imageSpec.substring(1);
        }
        return null;
    }

    private static String formatNamedIcon(String iconName) {
        return "$" + iconName;
    }

}
