/*
 * Matches a name equal to the host or, when subdomains is set, ending in "." plus the host, e.g.
 * "a.example.org" for "example.org".
 */
package de.talnolor.hostfilter;

public class HostMatcher {
    private final String host;
    private final boolean subdomains;

    public HostMatcher(String host, boolean subdomains) {
        this.host = host;
        this.subdomains = subdomains;
    }

    public boolean matches(String h) {
        return host.equals(h) || subdomains && h.endsWith("." + host);
    }
}
