/*
 * Holds one saved favorite. readFrom and writeTo stream its name, index and timestamp in a fixed
 * order, while origin, destination and two text payloads are stored separately. save writes origin
 * and destination into the shared TicketFavMap storage and the payloads as records 1 and 2 of a
 * record store named after the name's hash. load reads these back, and the payloads only on
 * request. remove deletes all three. Each persistence method leaves storage untouched when the
 * name is null or empty.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.common.R;

import de.talnolor.app.AppAccessor;
import de.talnolor.android.recordstore.RecordStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.StringTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a saved favorite including its request data.
 */
public final class TicketFavorite 
{
    /**
     * Stays null until setName or readFrom assigns it; the persistence methods treat null the same
     * as an empty name.
     */
    private String name;
    private int index = 0;
    private long timestamp = 0;
    
    private String origin = "";
    private String destination = "";
    private String payloadA = "";
    private String payloadB = "";
    
    /**
     * Reads only name, index and timestamp, in the same order writeTo writes them; origin,
     * destination and payloads are not in this stream and come from load.
     */
    public final void readFrom(DataInputStream in) throws IOException
    {
        this.name = in.readUTF();
        this.index = in.readInt();
        this.timestamp = in.readLong();
    }
    
    public final void writeTo(DataOutputStream ds) throws IOException
    {
        ds.writeUTF(name);
        ds.writeInt(index);
        ds.writeLong(timestamp);
    }
    
    
    /**
     * Getters / Setters
     */
    public final String getName() {
        return name;
    }
    public final void setName(String n) {
        this.name = (n == null ? "" : n);
    }
    
    public final int getIndex() {
        return index;
    }
    public final void setIndex(int i) {
        this.index = i;
    }
    
    public final long getTimestamp() {
        return timestamp;
    }
    public final void setTimestamp(long t) {
        this.timestamp = t;
    }
    
    public final String getOrigin() {
        return origin;
    }
    public final void setOrigin(String origin) {
        this.origin = (origin == null ? "" : origin);
    }
    
    public final String getDestination() {
        return destination;
    }
    public final void setDestination(String destination) {
        this.destination = (destination == null ? "" : destination);
    }
    
    public final String getPayloadA() {
        return payloadA;
    }
    public final void setPayloadA(String p) {
        this.payloadA = (p == null ? "" : p);
    }
    
    public final String getPayloadB() {
        return payloadB;
    }
    public final void setPayloadB(String p) {
        this.payloadB = (p == null ? "" : p);
    }
    
    
    /**
     * Saves this favorite including its payloads to persistent record store.
     */
    public final void save(AppAccessor app)
    {
        // Without a name there is no key to write under, so nothing is saved.
        if ((getName() == null) || (getName().length() == 0))
        {
            return;
        }
        
        RecordStore store = null;
        try
        {
            // Example: a favorite named Home keeps its origin under Home.1 and its destination
            // under Home.2 in TicketFavMap.
            Storage.open("TicketFavMap").putString(getName() + ".1", getOrigin());
            Storage.open("TicketFavMap").putString(getName() + ".2", getDestination());
            
            /* Open store. */
            store = RecordStore.open(app.getContext(),
                                     "TickFav." + getName().hashCode(), true);
            
            /* Create records for payloads, if new. */
            if (store.getNumRecords() == 0)
            {
                // A new store first gets two empty records, so the setRecord calls below have
                // records 1 and 2 to overwrite, for payload A and payload B.
                store.addRecord(null, 0, 0);
                store.addRecord(null, 0, 0);
            }
            
            /* Write both payloads as bytes. */
            byte[] payload = StringTools.toUtf8Bytes(getPayloadA());
            store.setRecord(1, payload, 0, payload.length);
            payload        = StringTools.toUtf8Bytes(getPayloadB());
            store.setRecord(2, payload, 0, payload.length);
        }
        catch (Exception e)
        {
            // Any storage failure is rethrown unchecked with the localized save error prefix
            // followed by the exception's text.
            throw new RuntimeException(
                    app.getContext().getResources().getString(R.string.haf_ticketlang_fav_err_save) + ": " + e);
        }
        finally
        {
            // The store is closed whether or not saving failed, and a failing close is ignored so
            // it cannot replace the save's own exception.
            if (store != null)
            {
                try
                {
                    store.close();
                }
                catch (Exception e) { ; }
            }
        }
    }
    
    
    /**
     * Loads this favorite, and optionally its payloads, from persistent storage.
     */
    public final void load(AppAccessor app, boolean loadPayloads)
    {
        if ((getName() == null) || (getName().length() == 0))
        {
            return;
        }
        RecordStore store = null;
        try
        {
            // setOrigin turns a null result into an empty string; the explicit check for the
            // destination gives the same result.
            setOrigin(Storage.open("TicketFavMap").getString(getName() + ".1"));
            String dest = Storage.open("TicketFavMap").getString(getName() + ".2");
            setDestination(dest == null ? "" : dest);
            
            if (loadPayloads)
            {
            	// Opened with false where save passes true, under the same hash-derived name that
            	// save uses.
            	store = RecordStore.open(app.getContext(),
                        "TickFav." + getName().hashCode(), false);

                /* Payloads are stored as bytes. */
                setPayloadA(StringTools.toUtf8String(store.getRecord(1)));
                byte[] pb = store.getRecord(2);
                // Record 2 may come back null and then yields an empty payload B; record 1 is
                // converted without such a check.
                setPayloadB(pb == null ? "" : StringTools.toUtf8String(pb));
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(
            		app.getContext().getResources().getString(R.string.haf_ticketlang_favs_err_load) + ": " + e);
        }
        finally
        {
            if (store != null)
            {
                try
                {
                    store.close();
                }
                catch (Exception e) { ; }
            }
        }
    }
    
    
    /**
     * Clears this favorite and deletes its data from persistent storage.
     */
    public final void remove(AppAccessor app)
    {
        // The fields are cleared before the name check, so even an unnamed favorite ends up empty.
        setOrigin("");
        setDestination("");
        setPayloadA("");
        setPayloadB("");
        
        if ((getName() == null) || (getName().length() == 0))
        {
            return;
        }
        
        // Each deletion has its own try, so a failure on one key or on the store does not stop the
        // others, and no failure is reported.
        try
        {
            Storage.open("TicketFavMap").remove(getName() + ".1");
        }
        catch (Exception e) { ; }
        try
        {
            Storage.open("TicketFavMap").remove(getName() + ".2");
        }
        catch (Exception e) { ; }
        try
        {
            RecordStore.deleteStore(app.getContext(),
                                    "TickFav." + getName().hashCode());
        }
        catch (Exception e) { ; }
    }
}
