/*
 * Extends HCIServiceResult with one HCIBookingResult data field; a new instance holds null there
 * until setData is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_BookingData extends HCIServiceResult {

    @Expose
    private HCIBookingResult data;

    public HCIBookingResult getData() {
        return data;
    }

    public void setData(HCIBookingResult data) {
        this.data = data;
    }

}
