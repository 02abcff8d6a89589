/*
 * Picks the ticketing backend from the integer app option TICKETING_SYSTEM (default 0) and creates
 * its entry object. getActive maps 1, 3 and 4 to LIB, 2 to EOS and anything else to NO, reading
 * the option on every call. create builds an object for the active backend and hands it back only
 * if it matches the requested class.
 */
package de.talnolor.ticketing;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.bytemark.BytemarkSystem;
import de.talnolor.ticketing.web.TicketingWebProvider;

public class TicketingProvider {
    public enum Backend {
        NO, LIB, EOS
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> t, Object... args) {
        Object v = null;

        if (isActive(Backend.EOS)) {
            try {
                // per Reflection geladen
                v = Class.forName("de.talnolor.ticketing.tickeos.MobileShopConnector").newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (isActive(Backend.LIB)) {
            try {
                // Option 3 needs a TalnolorApp as first argument; without arguments no web provider
                // is created. Option 4 overrides any earlier result.
                if (args.length > 0 && AppConfig.getInstance().getIntOption("TICKETING_SYSTEM", 0) == 3) {
                    v = new TicketingWebProvider((TalnolorApp) args[0]);
                }
                if (AppConfig.getInstance().getIntOption("TICKETING_SYSTEM", 0) == 4) {
                    v = new BytemarkSystem();
                }
            } catch (Exception ignored) {
            }
        }

        // This also filters out null, since isInstance(null) is false. With option 4,
        // create(TicketSystem.class) returns the BytemarkSystem. Option 1 gives null, because
        // neither LIB branch builds anything for it.
        if (t.isInstance(v)) {
            return (T) v;
        }

        return null;
    }

    public static boolean isActive(Backend backend) {
        return getActive().equals(backend);
    }

    public static Backend getActive() {
        Backend active = Backend.NO;

        switch (AppConfig.getInstance().getIntOption("TICKETING_SYSTEM", 0)) {
            case 1:
                active = Backend.LIB;
                break;
            case 2:
                active = Backend.EOS;
                break;
            case 3:
                active = Backend.LIB;
                break;
            case 4:
                active = Backend.LIB;
                break;
            default:
        }
        return active;
    }

    public static String getDefaultLabel() {
        return "";
    }
}
