/*
 * Holds an operator's name as a single Expose-marked string with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIOperator {

    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
