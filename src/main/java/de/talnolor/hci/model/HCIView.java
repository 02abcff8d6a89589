/*
 * Holds one view as a plain get/set bean of five exposed fields: string id, name and tile, an
 * Integer index and a coordinate type. Boxed and reference types let each field stay null when the
 * JSON omits it.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIView {

    @Expose
    private String id;
    @Expose
    private Integer index;
    @Expose
    private String name;
    @Expose
    private String tile;
    /**
     * The type is the HCICoordType model, so it is mapped as a nested value or enum, not as a
     * plain string.
     */
    @Expose
    private HCICoordType type;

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

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public HCICoordType getType() {
        return type;
    }

    public void setType(HCICoordType type) {
        this.type = type;
    }

}
