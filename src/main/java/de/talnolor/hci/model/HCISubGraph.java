/*
 * Plain holder of id and name strings and an Integer index, each marked for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCISubGraph {

    @Expose
    private String id;
    /**
     * Boxed Integer, so an unset index is null, not 0.
     */
    @Expose
    private Integer index;
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
