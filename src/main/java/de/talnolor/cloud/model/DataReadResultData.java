/*
 * Result of a data-safe read: the inherited status plus the stored value, which is null if the
 * response omits it.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class DataReadResultData extends BaseResultData {

    @Expose
    private String dataSafeValue;

    public String getDataSafeValue() {
        return dataSafeValue;
    }
}
