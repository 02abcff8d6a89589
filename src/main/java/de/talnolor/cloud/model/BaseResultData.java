/*
 * Status code shared by the result types; it reads 0 until the JSON supplies one.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

class BaseResultData {

    @Expose
    private Integer status;

    {
        status = 0;
    }

    public Integer getStatus() {
        return status;
    }

}
