/*
 * Instantiates ChromeCustomTabsExternalBrowserManager by reflection and returns a
 * DefaultExternalBrowser when the lookup, instantiation or cast throws; each call builds a new
 * manager.
 */
package de.talnolor.ticketing.web;

public class BrowserManagerFactory {
    public static ExternalBrowser createManager() {
        try {
            Class<?> klass = Class.forName("de.talnolor.ticketing.web.ChromeCustomTabsExternalBrowserManager");
            return (ExternalBrowser) klass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultExternalBrowser();
        }
    }
}
