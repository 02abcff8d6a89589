/*
 * Plain data holder for one grid cell: two Integer coordinates, an HCIColor and three lists, all
 * annotated for the JSON mapping and reachable only through getter and setter pairs. The lists
 * start empty, so their getters never return null on a new instance unless a setter stores null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGridItem {

    @Expose
    private Integer col;
    @Expose
    private Integer row;
    @Expose
    private HCIColor txtC;
    @Expose
    private List<HCIMessageContentType> cntL = new ArrayList<>();
    @Expose
    private List<HCIMessageFormatType> frmL = new ArrayList<>();
    @Expose
    private List<Integer> remL = new ArrayList<>();

    public List<HCIMessageContentType> getCntL() {
        return cntL;
    }

    public void setCntL(List<HCIMessageContentType> cntL) {
        this.cntL = cntL;
    }

    public List<HCIMessageFormatType> getFrmL() {
        return frmL;
    }

    public void setFrmL(List<HCIMessageFormatType> frmL) {
        this.frmL = frmL;
    }

    public List<Integer> getRemL() {
        return remL;
    }

    public void setRemL(List<Integer> remL) {
        this.remL = remL;
    }

    public HCIColor getTxtC() {
        return txtC;
    }

    public void setTxtC(HCIColor txtC) {
        this.txtC = txtC;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getRow() {
        return row;
    }

    public void setRow(Integer row) {
        this.row = row;
    }

}
