/*
 * Reads the app's network security config XML into a list of host rule sets, one per domain-config
 * element, and checks TLS sessions against them. The constructor walks the top-level elements and
 * hands each domain-config to parseDomainConfig, which gathers domain matchers and pins through
 * parseDomain, parsePinSet and parsePin. readText and skipElement keep the parser on the END_TAG
 * that each caller requires. verify runs the platform hostname check first, then compares the
 * SHA-256 hash of the leaf certificate's public key with the pins of the first matching rule set.
 * Callers must check isConfigValid before calling findPinSet.
 */
package de.talnolor.tls;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Log;

import de.talnolor.common.R;
import de.talnolor.hostfilter.HostFilterRules;
import de.talnolor.hostfilter.HostMatcher;
import de.talnolor.hostfilter.HostRule;
import de.talnolor.utils.AppUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * HostnameVerifier for using android network-security-config.xml
 */
public class PinningHostnameVerifier implements HostnameVerifier {

    /**
     * Rule sets in document order; findPinSet returns the first match. Null after any parse error.
     */
    private List<HostFilterRules> pinSets = new ArrayList<>();

    public PinningHostnameVerifier(Context ctx) {
        try (XmlResourceParser doc = ctx.getResources().getXml(R.xml.network_security_config)) {

            // next leaves START_DOCUMENT, and nextTag skips whitespace to the root element;
            // require throws if the root has another name, which the catch handles.
            doc.next();
            doc.nextTag();
            doc.require(XmlPullParser.START_TAG, null, "network-security-config");
            // Each child is consumed up to its own END_TAG, so the END_TAG that ends this loop is
            // the root's.
            while (doc.next() != XmlPullParser.END_TAG) {
                if (doc.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if ("domain-config".equals(doc.getName())) {
                    parseDomainConfig(doc);
                } else {
                    skipElement(doc);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            if (AppUtils.isDebugBuild()) {
                Log.e("TlsPinning", "Invalid TLS pinning configuration! HTTPS in WebViews is now disabled", e);
            }

            // Rule sets parsed before the error are discarded as well.
            pinSets = null;
        }
    }

    public boolean isConfigValid() {
        return pinSets != null;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A name mismatch fails before any pin is looked at.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            // hostname verification error
            return false;
        }

        try {
            // Index 0 is the server's own certificate; getPeerCertificates throws
            // SSLPeerUnverifiedException for an unverified peer.
            Certificate cert = session.getPeerCertificates()[0];
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // For X.509 keys this is the DER SubjectPublicKeyInfo, the form that network security
            // config pins hash.
            byte[] publicKey = cert.getPublicKey().getEncoded();
            if (publicKey == null) {
                Log.e("TlsPinning", "TLS Pinning error: public key does not support encoding");
                return false;
            }

            digest.update(publicKey);
            // NO_WRAP avoids line breaks: the 32-byte hash becomes 44 characters ending in one
            // "=".
            String actualFingerprint = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);

            // search pin-set of given hostname
            HostFilterRules pinset = findPinSet(hostname);
            // A matching domain-config without pins accepts any certificate that passed the
            // hostname check.
            if (pinset == null || pinset.getEntries().isEmpty()) {
                // no pin-set, so pinning doesn't matter
                return true;
            }

            Set<HostRule> expectedFingerprints = pinset.getEntries();
            HostRule actual = new HostRule("SHA-256", actualFingerprint);
            // has the specified fingerprint?
            boolean enforce = expectedFingerprints.contains(actual);
            if (!enforce && AppUtils.isDebugBuild()) {
                Log.e("TlsPinning", "TLS PINNING ERROR: Fingerprints do not match! "
                        + "expected: " + expectedFingerprints + " actual: " + actual);
            }
            return enforce;
        } catch (SSLPeerUnverifiedException | NoSuchAlgorithmException e) {
            if (AppUtils.isDebugBuild()) {
                Log.e("TlsPinning", "Error in SSL pinning", e);
            }

            return false;
        }
    }

    private void parseDomainConfig(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "domain-config");

        List<HostMatcher> domains = new ArrayList<>();
        // All pin-set elements of one domain-config merge into this set, and every domain in it
        // shares the set.
        Set<HostRule> pinset = new HashSet<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Starts by looking for the domain tag
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if ("domain".equals(name)) {
                domains.add(parseDomain(parser));
            } else if ("pin-set".equals(name)) {
                parsePinSet(parser, pinset);
            } else {
                skipElement(parser);
            }
        }

        // Added even without domains or pins; a rule set without pins makes verify accept its
        // hosts.
        pinSets.add(new HostFilterRules(domains, pinset));

        parser.require(XmlPullParser.END_TAG, null, "domain-config");
    }

    private void parsePinSet(XmlResourceParser parser, Set<HostRule> pinset) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "pin-set");

        while (parser.next() != XmlPullParser.END_TAG) {
            // Starts by looking for the pin tag
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if ("pin".equals(name)) {
                pinset.add(parsePin(parser));
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "pin-set");
    }

    private HostRule parsePin(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "pin");

        String digest = parser.getAttributeValue(null, "digest");
        String publicKey = readText(parser);

        parser.require(XmlPullParser.END_TAG, null, "pin");

        // A pin without a digest attribute is treated as SHA-256.
        return new HostRule(digest != null ? digest : "SHA-256", publicKey);
    }

    private HostMatcher parseDomain(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "domain");

        // Subdomains match only when the attribute is present and true.
        boolean includeSubdomains = parser.getAttributeBooleanValue(null, "includeSubdomains", false);
        String hostname = readText(parser);

        parser.require(XmlPullParser.END_TAG, null, "domain");

        return new HostMatcher(hostname, includeSubdomains);
    }

    /**
     * Expects the parser on a START_TAG and leaves it on the matching END_TAG. For an element
     * holding "a.example", the text is returned untrimmed and nextTag moves to the end tag; an
     * empty element lands there directly and yields "".
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Expects the parser on a START_TAG. For "<x><y/></x>", the depth goes 2 at y's start tag,
     * then 1 at its end tag, then 0 at x's end tag, where the loop stops.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /**
     * Returns null when no rule set matches; throws if the configuration failed to parse.
     */
    public HostFilterRules findPinSet(String host) {
        for (HostFilterRules domain : pinSets) {
            if (domain.matches(host)) {
                return domain;
            }
        }
        return null;
    }

}
