/*
 * Holds a string name and returns it through getName.
 */
package de.talnolor.data.request;

/**
 * Holds a name.
 */
public class NameHolder {

    private String name;

    public String getName() {
        return name;
    }

}
