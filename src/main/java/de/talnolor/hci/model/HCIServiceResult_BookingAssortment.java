/*
 * Extends HCIServiceResult with a single HCIBookingResult data field, which stays null until
 * setData assigns it.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_BookingAssortment extends HCIServiceResult {

    @Expose
    private HCIBookingResult data;

    public HCIBookingResult getData() {
        return data;
    }

    public void setData(HCIBookingResult data) {
        this.data = data;
    }

}
