/*
 * Handles tag callbacks from a parser for a ticket and object update response, where tag names
 * starting with "/" mark end tags. In envelope mode only content inside a "return" or Fault
 * element counts. Inside an "update" element it sets the global time offset from servertime,
 * stores outermost "object" elements through the ObjectStore, saves completed "ticket" elements,
 * applies deletes, and records dialog and needed-app ids. Other tags go to addTagData, and at the
 * root end their values are copied into the ScriptContext's variables. Depth counters keep nested
 * elements with the same name from retriggering these actions.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.android.recordstore.RecordStoreWriteException;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.UrlHandler;
import de.talnolor.ticketing.dialog2.TicketListScreen;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * Handles ticket data updates
 * 
 *
 */
public class TicketSyncHandler extends TicketResponse implements UrlHandler {
    
    /**
     * Supplies the ObjectStore through getResult and receives the variables at the end. It stays
     * null in the Hashtable constructor, so onRootElementEnd skips the copy there.
     */
    private ScriptContext source = null;
    private ObjectStore os = null;
    
    private boolean envelopeMode = false;
    private boolean envelopeRead= false;
    
    /**
     * return0 only changes in envelope mode. Outside envelope mode it stays 0, so none of the
     * update branches run and every tag reaches addTagData.
     */
    private int objectDepth0 = 0; //Used to make sure that nested nodes don't trigger errors
    private int updateDepth0 = 0;
    private int return0 = 0;
    private int ticketUpdateDepth0 = 0;
    private int ticketDepth0 = 0;
    
    private String idValue_TICKET = null;
    private String idValue_DLGPUPDATE = null;
    private String neededAppId = null;
    private AppAccessor app2;
    
    private BaseFragment listener = null;
    
    public TicketSyncHandler(AppAccessor app, ScriptContext source, boolean envelopeMode) {
        this.app2 = app;
        this.source = source;
        this.os = this.source.getResult();
        this.envelopeMode = envelopeMode;
    }
    
    /**
     * Constructor. This is used by ObjectStore.
     *
     *
     * @param response
     */
    public TicketSyncHandler(AppAccessor app, Hashtable target, byte[] response) {
        // Parsing happens inside the constructor; ObjectStore reads its results from the passed
        // Hashtable afterwards.
        super(target);
        this.app2 = app;
        envelopeMode = false;
        parseResponse(response);
    }
    
    public TicketSyncHandler(AppAccessor app, ScriptContext source, byte[] response, boolean envelopeMode) {
        this(app, source, envelopeMode);
        parseResponse(response);
    }
    
    public void setListener(BaseFragment listener) {
        this.listener = listener;
    }
    
    @Override
    public boolean handleUrl(String tagName, Hashtable attr, boolean closing, String tagVal) {
        tagVal = tagVal == null ? "" : tagVal;
        boolean retval = false;
        // Matching by suffix accepts any namespace prefix on the Envelope tag.
        if (envelopeMode && tagName.endsWith(":Envelope")) {
            envelopeRead = true;
        } 
        // The closing check must come first, because "/x:Fault" also ends with ":Fault" and would
        // otherwise be counted as an opening tag.
        if (envelopeMode && (tagName.equals("/return") || tagName.charAt(0) == '/' && tagName.endsWith(":Fault"))) {
            return0--;
        }
        else if (envelopeMode && (tagName.equals("return") || tagName.endsWith(":Fault"))) {
            return0++;
            if (tagName.endsWith(":Fault")) {
                // error marks a Fault; with it set, a missing servertime is tolerated below.
                error = true;
            }
        }
        else if (return0 != 0 && tagName.equals("update")) {
            updateDepth0++;
            String servertime = (String)attr.get("servertime");
            if (servertime != null) {
                // The input data is an ISO string; a space instead of
                // 'T' between date and time is accepted as well.
                try {
                    // A value with a space at position 10, between date and time, is cut to its
                    // first 19 characters with 'T' in place of the space. A string shorter than 11
                    // characters makes charAt throw, which is reported as a bad servertime.
                    if (servertime.charAt(10) == ' ') {
                        servertime = servertime.substring(0, 19).replace(' ', 'T');
                    }
                    TalnolorDateTime.setGlobalOffset(TalnolorDateTime.parseIso(servertime));
                }
                catch(Exception e) {
                    throw new RuntimeException("Bad servertime attribute: " + servertime);
                }
            }
            else {
                if (!error) {
                    throw new RuntimeException("Missing servertime attribute");
                }
            }
            String lastservercheckdate = (String)attr.get("lastservercheckdate");
            if (lastservercheckdate != null) {
                VariableResolver.setLastServerCheckDate(app2, lastservercheckdate);
            }
        }
        else if (return0 != 0 && tagName.equals("/update")) {
            updateDepth0--;
        }
        else if (updateDepth0 != 0 && tagName.equals("ticketupdate") && !closing) {
             ticketUpdateDepth0++;
        }
        else if (updateDepth0 != 0 && tagName.equals("/ticketupdate")) {
             ticketUpdateDepth0--;
        }
        else if (updateDepth0 != 0 && tagName.equals("delete")) {
            String rsid = (String)attr.get("id");
            if (rsid == null) {
                throw new RuntimeException("ATTRIBUTE_ID bei DELETE fällt");
            }
            // Inside a ticketupdate the id names a ticket; elsewhere it names an ObjectStore
            // entry, whose remove also clears the object cache.
            if (ticketUpdateDepth0 != 0) {
                TicketListScreen.deleteTicket(app2, rsid);
            }
            else {
                os.remove(rsid);
            }
        }
        else if (updateDepth0 != 0 && tagName.equals("object")) {
            // Only the outermost object is stored; nested object tags only move the depth counter.
            if (objectDepth0 == 0) {
                idValue_TICKET = (String)attr.get("id");
                if (idValue_TICKET == null) {
                    throw new RuntimeException("ATTRIBUTE_ID bei OBJECT fehlt");
                }
                try {
                    os.putXml(idValue_TICKET, tagVal);
                }
                catch(Exception e) {
                    // A storage write failure becomes a localized not-enough-space message; any
                    // other error carries its own message.
                    if (e instanceof RecordStoreWriteException) {
                        throw new RuntimeException(app2.getContext().getResources().getString(R.string.haf_deprecated_err_not_enough_space));
                    }
                    throw new RuntimeException("Fehler beim Speichern von Object\n"+e.getMessage());
                }
            }
            objectDepth0++;
        }
        else if (updateDepth0 != 0 && tagName.equals("ticket")) {
            // n.b. the order is important - it must be before increase
            if (ticketDepth0 == 0) {
                idValue_TICKET = (String)attr.get("id");
                if (idValue_TICKET == null) {
                    throw new RuntimeException("ATTRIBUTE_ID bei TICKET fehlt");
                }
                // Only the outermost opening ticket tag returns true.
                retval = true;
            }
            ticketDepth0++;
        }
        else if (updateDepth0 != 0 && tagName.equals("/object")) {
            objectDepth0--;
        }
        else if (updateDepth0 != 0 && tagName.equals("/ticket")) {
            ticketDepth0--;
            // The ticket is saved with the closing tag's value once depth is back at 0, and the id
            // is then cleared.
            if (ticketDepth0 == 0) {
                saveTicket(app2, idValue_TICKET, tagVal);
                idValue_TICKET = null;
            }
        }
        else if (updateDepth0 != 0 && tagName.equals("dlgupdate")) {
            String suggestionId = (String)attr.get("id");
            if (suggestionId == null) {
                throw new RuntimeException("ATTRIBUTE_ID bei DLGUPDATE fehlt");
            }
            idValue_DLGPUPDATE = suggestionId;
        }
        else if (updateDepth0 != 0 && tagName.equals("neededapp")) {
            String appId = (String)attr.get("id");
            if (appId == null) {
                throw new RuntimeException("ATTRIBUTE_ID bei NEEDEDAPP fehlt");
            }
            neededAppId = appId;
        }
        else if (!envelopeMode || (return0 != 0 && updateDepth0 == 0)) {
            addTagData(tagName, attr, closing, tagVal);
        }
        return retval;
    }

    @Override
    public void onRootElementEnd() {
        // Throws "errorcode:2" when envelope mode expected an Envelope element and none was seen.
        if (envelopeMode && !envelopeRead) {
            // no envelope was read
            throw new RuntimeException("errorcode:2");
        }
        if (source != null) {
            Enumeration e = values.keys();
            for (;e.hasMoreElements();) {
                String k = (String)e.nextElement();
                String d = (String)values.get(k);
                source.setVariable(k, d);
            }
        }
        return;
    }

    /**
     * Returns the last dlgupdate id seen, or null if none was seen.
     */
    public String getDialogId() {
        return idValue_DLGPUPDATE;
    }

    public String getNeededAppId() {
        return neededAppId;
    }

    @Override
    public void dismiss() {
        // nothing to do here
    }
    
}
