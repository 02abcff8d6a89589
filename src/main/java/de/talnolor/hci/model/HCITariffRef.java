/*
 * Holds three Integer fields, fareSetX, fareX and ticketX, plus an HCITariffRefType. Nothing here
 * checks which Integer fields are set for a given type, or whether they are in range.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCITariffRef {

    @Expose
    private Integer fareSetX;
    @Expose
    private Integer fareX;
    @Expose
    private Integer ticketX;
    /**
     * Holds one of the enum constants F, FS or T, or null while unset.
     */
    @Expose
    private HCITariffRefType type;

    public Integer getFareSetX() {
        return fareSetX;
    }

    public void setFareSetX(Integer fareSetX) {
        this.fareSetX = fareSetX;
    }

    public Integer getFareX() {
        return fareX;
    }

    public void setFareX(Integer fareX) {
        this.fareX = fareX;
    }

    public Integer getTicketX() {
        return ticketX;
    }

    public void setTicketX(Integer ticketX) {
        this.ticketX = ticketX;
    }

    public HCITariffRefType getType() {
        return type;
    }

    public void setType(HCITariffRefType type) {
        this.type = type;
    }

}
