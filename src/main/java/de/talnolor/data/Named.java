package de.talnolor.data;

/**
 * Represents a basic entity which has a name.
 */
public interface Named {

    /**
     * Fetches a key of this instance.
     *
     * @return the key of this instance
     */
    String getKey();

}
