/*
 * Holds a name and a list of integers, exposed through getters and setters that keep references as
 * given; the list starts empty and the name null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMatchNoLine {

    @Expose
    private String name;
    @Expose
    private List<Integer> dirRefL = new ArrayList<Integer>();

    public List<Integer> getDirRefL() {
        return dirRefL;
    }

    public void setDirRefL(List<Integer> dirRefL) {
        this.dirRefL = dirRefL;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
