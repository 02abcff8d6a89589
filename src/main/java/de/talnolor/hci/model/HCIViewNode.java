/*
 * Wraps a single Integer, null until setViewX stores one, readable through getViewX.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIViewNode {

    @Expose
    @Extension("RMV.3")
    private Integer viewX;

    public Integer getViewX() {
        return viewX;
    }

    public void setViewX(Integer viewX) {
        this.viewX = viewX;
    }

}
