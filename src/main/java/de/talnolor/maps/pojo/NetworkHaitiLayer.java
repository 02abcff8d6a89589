package de.talnolor.maps.pojo;

/**
 * The network plan tile layer of the live map; it can be switched off in the configuration.
 */
public class NetworkHaitiLayer extends HaitiLayer {

    /**
     * This is boxed, and null means the configuration leaves it unset.
     */
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }
}
