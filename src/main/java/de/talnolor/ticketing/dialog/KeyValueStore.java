/*
 * Stores string keys mapped to byte arrays. Each value lives alone in its own RecordStore, named
 * storeName plus "." plus a random positive number, while an index store named storeName + ".0"
 * holds the key-to-(store id, type) map. The constructor loads the index into entries. putBytes
 * writes a fresh value store and then rewrites the whole index, getBytes reads the value store
 * back, and remove deletes it and rewrites the index. Every change to entries is flushed by save,
 * so the in-memory table and the index store are meant to move together.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.android.recordstore.RecordStore;
import de.talnolor.app.AppAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * Key-value storage
 * 
 * Key is UTF-8 string.
 * Value is any byte array.
 * 
 * For each key there is a separate RecordStore
 * plus one index which lists key->RecordStore mapping.
 * 
 * 
 */
public class KeyValueStore {
    /**
     * Each value is a String[2] of {record store id, type}; save and load serialize exactly this
     * shape.
     */
    protected Hashtable entries = new Hashtable();
    private AppAccessor app;
    private String storeName;
    
    public KeyValueStore(AppAccessor app, String name) {
        this.app = app;
        this.storeName = name;
        
        // Corrupt data raises an exception here,
        // which is silently ignored.
        try {
            // load clears entries first and fills it pair by pair, so after a failed load entries
            // keeps only the pairs read before the error, and the index store has been deleted.
            load();
        }
        catch(Exception e) {}
    }
    
    public void putString(String key, String value) throws UnsupportedEncodingException {
        // The type is stored as an empty string, so findKeyByValue("") can match entries written
        // here.
        putBytes(key, value.getBytes("UTF-8"), "");
    }
    
    /**
     * Returns record 1 of the key's store, or null if the key is unknown or its store is empty. If
     * opening or reading throws, the swallowed exception lets control fall through to the cleanup
     * below, which treats the key as broken.
     */
    public byte[] getBytes(String key) {
        Object vdata = entries.get(key);
        if (vdata == null) {
            return null;
        }
        String rsid = "";
        RecordStore rs = null;
        try {
            rsid = ((String[])vdata)[0];
            rs = RecordStore.open(app.getContext(), rsid, true);
            // TODO wenn mehrere ECs pro RS, muss hier eine id per String[] ermittelt werden
            if (rs.getNumRecords() != 0) {
                // Only record 1 is read, because putBytes writes exactly one record into a freshly
                // created store.
                return rs.getRecord(1);
            }
            return null;
        }
        catch(Exception e) {}        
        finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached only after an exception. A non-null rs means the store did open, so it is
        // deleted after the finally block has closed it. If open itself failed, the store is left
        // alone, but the key is still dropped from the index.
        try {
            if (rs != null) {
                RecordStore.deleteStore(app.getContext(), rsid);
            }
        }
        catch(Exception e) {}
        entries.remove(key);
        try {
            save();
        }
        catch(Exception e) {}
        return null;
    }
    
    public String getString(String key) {
        byte[] bdata = getBytes(key);
        if (bdata == null) {
            return null;
        }
        try {
            return new String(bdata, "UTF-8");
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * An unknown key returns without touching storage. Otherwise the value store is deleted and
     * the index is rewritten, with all failures ignored.
     */
    public void remove(String key) {
        Object vdata = entries.remove(key);
        if (vdata == null) {
            return;
        }
        try {
            String rsid = ((String[])vdata)[0];
            RecordStore.deleteStore(app.getContext(), rsid);
        }
        catch(Exception e) {}
        try {
            save();
        }
        catch (Exception e) {}
    }
    
    /**
     * Writes an int count, then for each entry three writeUTF strings (key, store id, type), into
     * record 1 of storeName.0. On any failure the exception is rethrown unchecked and the whole
     * index store is deleted, while entries in memory stays as it was.
     */
    private void save() {
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        RecordStore rs = null;
        boolean error = false;
        String rsid = storeName + ".0";
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            rs = RecordStore.open(app.getContext(), rsid, true);
            if (rs.getNumRecords() == 0) {
                // Creates an empty record 1 on first use so that setRecord(1, ...) below has a
                // target.
                rs.addRecord(null, 0, 0);
            }
            
            dos.writeInt(entries.size());
            for (Enumeration e = entries.keys(); e.hasMoreElements(); ) {
                String key = (String)e.nextElement();
                String[] vdata = (String[])entries.get(key);
                dos.writeUTF(key);
                dos.writeUTF(vdata[0]);
                dos.writeUTF(vdata[1]);
            }
            
            byte[] data = baos.toByteArray();
            rs.setRecord(1, data, 0, data.length);
        }
        catch(Exception e) {
            error = true;
            throw sneakyThrow(e);
        }
        finally {
            if (dos != null) {
                try {
                    dos.close();
                }
                catch (Exception e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                }
                catch (Exception e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            // The store is closed above before it is deleted here.
            if (error && rs != null) {
                try {
                    RecordStore.deleteStore(app.getContext(), rsid);
                }
                catch(Exception e) {}
            }
        }
    }
    
    /**
     * Reverses save. Opening with create=true means the index store exists afterwards, and a store
     * with no records yields an empty map.
     */
    private void load() throws IOException {
        DataInputStream dis = null;
        ByteArrayInputStream bais = null;
        RecordStore rs = null;
        boolean error = false;
        String rsid = storeName + ".0";
        entries.clear();
        try {
            rs = RecordStore.open(app.getContext(), rsid, true);
            
            if (rs.getNumRecords() == 0) {
                return;
            }
            
            byte[] data = rs.getRecord(1);
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            // The count comes from the data. A truncated record makes readUTF throw EOFException,
            // which takes the error path and deletes the index store.
            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                String key = dis.readUTF();
                String val1 = dis.readUTF();
                String val2 = dis.readUTF();
                entries.put(key, new String[]{val1, val2});
            }
        }
        catch(Exception e) {
            error = true;
            throw sneakyThrow(e);
        }
        finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e) {
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                }
                catch (Exception e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (error && rs != null) {
                try {
                    RecordStore.deleteStore(app.getContext(), rsid);
                }
                catch(Exception e) {}
            }
        }
    }
    
    /**
     * Linear scan comparing the type (vdata[1]). The first match in Hashtable enumeration order
     * wins, so when several keys share a type, which one is returned is unspecified.
     */
    public String findKeyByValue(String value) {
        Enumeration e = entries.keys();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            String[] vdata = (String[])entries.get(key);
            if (vdata[1].equals(value)) {
                return key;
            }
        }
        return null;
    }
    
    /**
     * remove(key) runs first and already saves the index once. The loop then picks a random store
     * number, skipping 0 because storeName.0 is the index.
     */
    protected void putBytes(String key, byte[] data, String type) {
        remove(key);
        for (;;) {
            int rand = Math.abs((new Random()).nextInt());
            if (rand == 0) {
                continue;
            }
            String rsid = storeName + "." + rand;
            RecordStore rs = null;
            boolean error = false;
            try {
                rs = RecordStore.open(app.getContext(), rsid, true);
                // A store that already has records counts as a collision. continue runs the
                // finally block, which closes the store without deleting it because error is still
                // false, and the loop tries another number.
                if (rs.getNumRecords() > 0) {
                    // TODO Collision, should be extended to multiple ECs per RS
                    continue;
                }
                rs.addRecord(data, 0, data.length);
                entries.put(key, new String[]{rsid, type});
                // entries is updated before save. If save throws, the finally block deletes the
                // new value store but the key stays in entries, so a later getBytes opens an empty
                // store and returns null.
                save();
                break;
            }
            catch(Exception e) {
                error = true;
                throw sneakyThrow(e);
            }
            finally {
                if (rs != null) {
                    try {
                        rs.close();
                    }
                    catch (Exception e) {
                    }
                }
                if (error && rs != null) {
                    try {
                        RecordStore.deleteStore(app.getContext(), rsid);
                    }
                    catch(Exception e) {}
                }
            }
        }
    }
    
    /**
     * Probes the index store with create=false. If it cannot be opened, entries is cleared and the
     * empty key set is returned; otherwise the in-memory keys are returned unchanged.
     */
    public Enumeration keys() {
        try {
            RecordStore rs = RecordStore.open(app.getContext(), storeName + ".0", false);
            try {
                rs.close();
            }
            catch (Exception e) {
            }
        }
        catch(Exception e) {
            entries.clear();
            return entries.keys();
        }
        
        // TODO Can return key of deleted entry
        return entries.keys();
    }
    
    public int size() {
        return entries.size();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so a checked exception propagates without being declared;
        // the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
