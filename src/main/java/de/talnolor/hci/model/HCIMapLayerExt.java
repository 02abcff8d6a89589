package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIMapLayerExt {

    /**
     * map layer index
     * 
     */
    @Expose
    private Integer mapLayX;
    /**
     * selectable
     * 
     */
    @DefaultValue("true")
    @Expose
    private Boolean selectable = true;
    /**
     * show layer
     * 
     */
    @DefaultValue("false")
    @Expose
    private Boolean show = false;

    /**
     * map layer index
     * 
     * @return
     * The mapLayX
     */
    public Integer getMapLayX() {
        return mapLayX;
    }

    /**
     * map layer index
     * 
     * @param mapLayX
     * The mapLayX
     */
    public void setMapLayX(Integer mapLayX) {
        this.mapLayX = mapLayX;
    }

    /**
     * selectable
     * 
     * @return
     * The selectable
     */
    public Boolean getSelectable() {
        return selectable;
    }

    /**
     * selectable
     * 
     * @param selectable
     * The selectable
     */
    public void setSelectable(Boolean selectable) {
        // Accepts null, which replaces the true default and can fail when unboxed.
        this.selectable = selectable;
    }

    /**
     * show layer
     * 
     * @return
     * The show
     */
    public Boolean getShow() {
        return show;
    }

    /**
     * show layer
     * 
     * @param show
     * The show
     */
    public void setShow(Boolean show) {
        this.show = show;
    }

}
