/*
 * Holds four independent lists of HCIGroup, each annotated for the JSON mapping and exposed
 * through a getter and setter with no checks or copying.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGroupInfo {

    @Expose
    private List<HCIGroup> fds = new ArrayList<>();
    @Expose
    private List<HCIGroup> fqs = new ArrayList<>();
    @Expose
    private List<HCIGroup> pds = new ArrayList<>();
    @Expose
    private List<HCIGroup> pqs = new ArrayList<>();

    public List<HCIGroup> getFds() {
        return fds;
    }

    public void setFds(List<HCIGroup> fds) {
        this.fds = fds;
    }

    public List<HCIGroup> getFqs() {
        return fqs;
    }

    public void setFqs(List<HCIGroup> fqs) {
        this.fqs = fqs;
    }

    public List<HCIGroup> getPds() {
        return pds;
    }

    public void setPds(List<HCIGroup> pds) {
        this.pds = pds;
    }

    public List<HCIGroup> getPqs() {
        return pqs;
    }

    public void setPqs(List<HCIGroup> pqs) {
        this.pqs = pqs;
    }

}
