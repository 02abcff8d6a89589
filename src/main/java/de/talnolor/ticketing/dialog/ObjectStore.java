package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * KeyValueStore that allows parsing XML data stored.
 * Storage is extended by a "type" (the name of the first
 * element), which is used to look up stored objects.
 * 
 * @see KeyValueStore
 * 
 * 
 */
public final class ObjectStore extends KeyValueStore {
    
    /**
     * Parsed values per object id, shared by all instances; cacheSize counts two bytes per stored
     * byte.
     */
    private static Hashtable cache = new Hashtable();
    private static int cacheSize = 0;
    private AppAccessor app2;
    
    public ObjectStore(AppAccessor app) {
        super(app, "ObjStore");
        
        this.app2 = app;
    }

    /**
     * Put given string into store. The text up to the first ">" (or an
     * earlier space), without a leading "<", is stored as its type.
     * 
     * @param key key of the entry
     * @param value XML text to store
     */
    public void putXml(String key, String value) throws UnsupportedEncodingException {
        // Type ends at the first '>' or an earlier space. Example: "<ticket id='1'>" gives
        // "ticket"; with no '>' the type is "".
        int begPos = value.indexOf('>');
        int endPos = value.indexOf(' ');
        if (endPos == -1 || endPos >= begPos) {

        } else {
            begPos = endPos;
        }
        String type = begPos < 0 ? "" : value.substring(0, begPos);
        if (type.startsWith("<")) {
            type = type.substring(1);
        }
        type = type.trim();
        
        putBytes(key, value.getBytes("UTF-8"), type);
        
        clearCache();
    }
    
    /**
     * Key "a.b" is looked up in the object of type "a"; a key without dot (or starting with one)
     * uses the whole key.
     */
    public String getObject(String key) {
        int dotPos = key.indexOf(".");
        String datakey = dotPos > 0 ? key.substring(0, dotPos) : key;
        Hashtable data = (Hashtable)cache.get(datakey);
        if (data != null) {
            return (String)data.get(key);
        }
        
        // not found, must parse
        String rsid = findKeyByValue(datakey);
        if (rsid == null) {
            return null;
        }
        byte[] bdata = getBytes(rsid);
        if (bdata == null) {
            return null;
        }
        // Cache is emptied when the new object would push it over 100000; one object larger than
        // that is still cached.
        if (bdata.length * 2 + cacheSize > 100000) {
            clearCache();
        }
        data = new Hashtable();
        // Parses bdata and fills data through the constructor used by ObjectStore.
        new TicketSyncHandler(app2, data, bdata);
        cache.put(datakey, data);
        cacheSize += bdata.length * 2;
        
        return (String)data.get(key);
    }
    
    @Override
    public void remove(String key) {
        super.remove(key);
        clearCache();
    }
    
    public static void clearCache() {
        cache = new Hashtable();
        cacheSize = 0;
    }
}
