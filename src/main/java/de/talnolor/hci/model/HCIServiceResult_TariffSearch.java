/*
 * Wraps a single HCITariffResult in trfRes, which is null until set, with one getter and one
 * setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_TariffSearch extends HCIServiceResult {

    @Expose
    private HCITariffResult trfRes;

    public HCITariffResult getTrfRes() {
        return trfRes;
    }

    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
    }

}
