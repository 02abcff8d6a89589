package de.talnolor.hostfilter;

/**
 * One pin of a pin-set: the digest algorithm and the Base64 fingerprint. Equal when both match,
 * so a set of pins can be asked whether it holds a fingerprint.
 */
public class HostRule {
    /**
     * A null digest or fingerprint is accepted here, but then equals, hashCode and toString fail
     * or print "null".
     */
    private final String digest;
    private final String fingerprint;

    public HostRule(String digest, String fingerprint) {
        this.digest = digest;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HostRule)) {
            return false;
        }
        HostRule other = (HostRule) o;
        return digest.equals(other.digest) && fingerprint.equals(other.fingerprint);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal rules always hash alike.
        return 31 * digest.hashCode() + fingerprint.hashCode();
    }

    @Override
    public String toString() {
        return digest + "/" + fingerprint;
    }
}
