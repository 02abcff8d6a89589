/*
 * Answers the underscore-prefixed variables used by ticket dialog scripts and opens the dialog
 * screen for its mode. resolve maps each known key to a field, the clock, app config, resources or
 * storage, and returns null for any other key. getLocal prefers the ScriptContext's own values and
 * falls back to the ObjectStore. Runtime variables live in a static ten-slot array shared by every
 * instance. Persistent variables, and the last server check date that buildXml reports, are kept
 * in named Storage areas.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.request.UrlBuilder;
import de.talnolor.storage.Storage;
import de.talnolor.ticketing.dialog2.DialogScreen;
import de.talnolor.ticketing.dialog2.TicketListScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.userdata.UserDataHelper;

import java.util.Enumeration;
import java.util.Iterator;

public class VariableResolver extends ScriptContext {
    private AppAccessor app;
    private String serverFault;
    private String xmlUrl = null;
    private String startName = null;
    private String destName = null;
    private String favCode = null;
    private String favXml = null;
    private String bookingString = null;

    private String extraInfo = null;
    private String price = null;

    private String menuId = null;
    private int mode;
    private String iteration;
    /**
     * Holds the script's stored objects. getResult returns it, and buildXml lists its keys.
     */
    private ObjectStore store;
    // zwischengespeicherte aktuelle Zeit

    private TalnolorDateTime timeCache = null;

    public VariableResolver(AppAccessor app, int mode) {
        super(null);
        this.app = app;
        this.mode = mode;
        this.store = new ObjectStore(app);
        iteration = null;
    }

    public DialogScreen open(BaseFragment fragment) {
        return this.open(fragment, null);
    }

    public DialogScreen open(BaseFragment fragment, ScriptContext context) {
        ScriptContext scriptContext;

        // The new ScriptContext wraps the caller's context when one is given, and this resolver
        // otherwise. The screen name comes from DialogLoader for this resolver's mode.
        if (context != null) {
            scriptContext = new ScriptContext(context);
        } else {
            scriptContext = new ScriptContext(this);
        }

        return new DialogScreen(app, fragment, new DialogLoader(app).getScreenName(mode), scriptContext);
    }

    /**
     * @return the object store
     */
    @Override
    public ObjectStore getResult() {
        return store;
    }

    @Override
    public void resetState(String iteration) {
        // Only stores the value that resolve returns for "_iter".
        this.iteration = iteration;
    }

    private TalnolorDateTime currentTime(int maxBacklogTimeMs) {
        // innerhalb der Backlog-Zeit erhaelt man dieselbe Zeit
        // wieder geliefert.
        TalnolorDateTime now = new TalnolorDateTime();
        // The cache is renewed when it is missing, at least maxBacklogTimeMs old, or ahead of now
        // because the clock moved back. With a 30000 ms limit, a time cached at t=0 is returned
        // again at t=20000 and renewed at t=30000. All keys share this one cache, so a
        // "_current.time_s" lookup can renew the value that "_current.time" returns.
        if (timeCache == null ||
                now.getMillis() - timeCache.getMillis() >= maxBacklogTimeMs ||
                now.getMillis() - timeCache.getMillis() < 0) {
            timeCache = now;
        }
        return timeCache;
    }

    /**
     * "local" values beat values from the object store.
     */
    @Override
    public String getLocal(String key) {
        // A null from super means the key isn't set locally. Only then is the ObjectStore asked,
        // and a null from it passes through.
        String ret = super.getLocal(key);
        if (ret != null) return ret;
        ret = store.getObject(key);
        return ret;
    }

    public String resolve(String key) {
        // Keys are tested in order: exact names first, then the numbered and prefixed families.
        if (key.equals("_iter")) {
            return iteration;
        }
        if (key.equals("_server.fault")) {
            return serverFault;
        }
        if (key.equals("_")) {
            return buildXml();
        }
        if (key.equals("_current.time")) {
            // The time and date keys accept 30 s of staleness and the seconds key only 500 ms, so
            // lookups made close together return the same value.
            return currentTime(30000).formatTimeShort();
        }
        if (key.equals("_current.time_s")) {
            return currentTime(500).formatTime(true);
        }
        if (key.equals("_current.date")) {
            return currentTime(30000).formatDate();
        }
        if (key.equals("_con.xmlurl")) {
            return xmlUrl;
        }
        if (key.equals("_con.start.name")) {
            return startName;
        }
        if (key.equals("_con.dest.name")) {
            return destName;
        }
        if (key.equals("_jad.userid")) {
            return getUserId();
        }
        if (key.equals("_idMenu")) {
            return menuId;
        }
        if (key.equals("_jad.b2b")) {
            String payingStatus = AppUtils.getVersionString(true);
            // Returns "1" only when the version string equals one fixed value, and "0" otherwise,
            // including when it is null.
            return (payingStatus != null && payingStatus.equals("Example Corporate")) ? "1" : "0";
        }
        if (key.equals("_fav.code")) {
            return favCode;
        }
        if (key.equals("_fav.xml")) {
            return favXml;
        }
        if (key.equals("_tkt.bkgstr")) {
            return bookingString;
        }
        if (key.equals("_tkt.xinfo")) {
            return extraInfo;
        }
        if (key.equals("_tkt.price")) {
            return price;
        }
        // Only a single digit after the prefix is accepted. "_runtime.var7" reads runtimeVars[7],
        // while "_runtime.var10" is one character too long and ends up returning null.
        if (key.startsWith("_runtime.var")
                && key.length() == "_runtime.varX".length()
                && key.charAt("_runtime.varX".length() - 1) <= '9'
                && key.charAt("_runtime.varX".length() - 1) >= '0') {
            String ret = runtimeVars[key.charAt("_runtime.varX".length() - 1) - '0'];

            String message = key + " has value \"" + ret + "\"";
            return ret;
        }
        if (key.startsWith("_persistent.var") && key.length() == "_persistent.varX".length() &&
                key.charAt("_persistent.varX".length() - 1) <= '9' &&
                key.charAt("_persistent.varX".length() - 1) >= '0') {
            // The digit itself, as a one-character string, is the storage key, the same key
            // setPersistentVar writes.
            String ret = Storage.open("ticketpersvars")
                    .getString("" + key.charAt("_persistent.varX".length() - 1));
            String message = key + " has value \"" + ret + "\"";
            return ret;
        }

        if (key.startsWith("_config.")) {
            // substring(8) drops the eight-character prefix "_config.", so "_config.foo" reads the
            // option TICKET_CONFIG_foo.
            return AppConfig.getInstance().getStringOrNull("TICKET_CONFIG_" + key.substring(8));
        }

        if (key.equals("_lang")) {
            return app.getContext().getResources().getString(R.string.haf_config_language_key2);
        }

        if (key.equals("_updateURL")) {
            return UrlBuilder.localizeUrl(app.getContext(), AppConfig.getInstance().getStringOrNull("UPDATE_URL"));
        }

        if (key.equals("_device.ID")) {
            return UserDataHelper.getDeviceId(app.getContext(), true);
        }

        return null;
    }

    /**
     * Baut das iddata-XML mit dem Datum der letzten Serverpruefung.
     *
     * @see de.talnolor.ticketing.dialog.VariableResolver#setLastServerCheckDate
     */
    private final String buildXml() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<iddata");

        // Reads the value written by setLastServerCheckDate. When none is stored, the fixed zero
        // value below is used.
        String serverCheckDate = Storage.open("basicstore").getString("lastservercheckdate");
        strBuf.append(" lastservercheckdate=\"");
        if (serverCheckDate != null) {
            strBuf.append(serverCheckDate);
        } else {
            strBuf.append("0000-00-00T00:00:00");
        }
        strBuf.append("\"");

        strBuf.append(">");

        /* Applikationsversion */
        strBuf.append("<japp id=\"" + getAppId() + "\"/>");
        /* Dialogversion */
        strBuf.append("<dlg  id=\"" + new DialogLoader(app).readVersionId() + "\"/>");
        /* Sprache */
        strBuf.append("<lang key=\"" + app.getContext().getResources().getString(R.string.haf_config_language_key2) + "\"/>");
        /* Tickets */
        Iterator ticketIds = TicketListScreen.getTicketIds(app).iterator();
        while (ticketIds.hasNext()) {
            strBuf.append("<ticket id=\"" + (String) ticketIds.next() + "\"/>");
        }

        // object store id
        for (Enumeration<String> objectIds = store.keys(); objectIds.hasMoreElements(); ) {
            strBuf.append("<object id=\"" + objectIds.nextElement() + "\"/>");
        }

        strBuf.append("<device name=\"");
        // The name attribute stays empty when the microedition.platform property is not set.
        String cldc = System.getProperty("microedition.platform");
        if (cldc != null) {
            strBuf.append(cldc);
        }
        strBuf.append("\"/>");
        strBuf.append("</iddata>");
        return strBuf.toString();
    }

    /**
     * Setzt das Datum der letzten Serverpruefung.
     *
     * @param app     the application accessor
     * @param strDate date to set
     */
    public static void setLastServerCheckDate(AppAccessor app, String strDate) {
        // Writes the key that buildXml reads back.
        Storage.open("basicstore").putString("lastservercheckdate", strDate);
    }

    public void setFavCode(String value) {
        this.favCode = value;
    }

    public void setFavXml(String value) {
        this.favXml = value;
    }

    /**
     * Static, so a value set through one resolver is seen by every other. The ten slots match the
     * one-digit keys _runtime.var0 to _runtime.var9.
     */
    private static String[] runtimeVars = new String[10];

    /**
     * @param idx   shall be 0 for _runtime.var0 and so on.
     * @param value is put into the variable.
     */
    public void setRuntimeVar(int idx, String value) {
        // An index outside 0 to 9 throws, which matches the array size and the one-digit key form.
        if (idx < 0 || idx > 9) {
            throw new IllegalArgumentException();
        }
        String message = "Setting _runtime.var" + idx + " to value \"" + value + "\"";
        runtimeVars[idx] = value;
    }

    /**
     * @param idx   shall be 0 for _persistent.var0 and so on.
     * @param value is put into the variable.
     */
    public void setPersistentVar(int idx, String value) {
        if (idx < 0 || idx > 9) {
            throw new IllegalArgumentException();
        }
        String message = "Setting _persistent.var" + idx + " to value \"" + value + "\"";
        // Stored under the index as a string, which is the key resolve reads back for the matching
        // _persistent.var key.
        Storage.open("ticketpersvars").putString("" + idx, value);
    }

    /**
     * Returns the fixed string "1", which resolve gives for "_jad.userid".
     */
    public static String getUserId() {
        return "" + 1;
    }

    /**
     * Returns the fixed string "2", which buildXml writes into the japp element.
     */
    public static String getAppId() {
        return "" + 2;
    }

}
