/*
 * A model object of the HCI protocol with five fields, each marked @Expose and read and written
 * through a plain getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIAuth {

    /**
     * Every field is a reference type and stays null until set, so an unset field reads back as
     * null.
     */
    @Expose
    private String aid;
    @Expose
    private String hash;
    @Expose
    private String pw;
    @Expose
    private HCIAuthType type;
    @Expose
    private String user;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public HCIAuthType getType() {
        return type;
    }

    public void setType(HCIAuthType type) {
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
