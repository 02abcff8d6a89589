/*
 * Extends HCIServiceResult with a single HCIBookingResult data field, which is null on a new
 * instance until setData stores one.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_BookingValidation extends HCIServiceResult {

    @Expose
    private HCIBookingResult data;

    public HCIBookingResult getData() {
        return data;
    }

    public void setData(HCIBookingResult data) {
        this.data = data;
    }

}
