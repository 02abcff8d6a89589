/*
 * A model of a client description in the HCI protocol. It has nine fields, each marked @Expose and
 * each with a matching getter and setter with no further logic. Two fields hold nested model
 * objects and one holds an HCIClientType.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIClient {

    /**
     * The coordinate and client id are nested model objects carried inside this one.
     */
    @Expose
    private HCICoord pos;
    @Expose
    private HCIClientId id;
    @Expose
    private String l;
    @Expose
    private String name;
    @Expose
    private String os;
    @Expose
    private String res;
    @Expose
    private HCIClientType type;
    @Expose
    private String ua;
    /**
     * This field is a boxed Integer that stays null until set, so callers unboxing getV's result
     * must check for null.
     */
    @Expose
    private Integer v;

    public HCICoord getPos() {
        return pos;
    }

    public void setPos(HCICoord pos) {
        this.pos = pos;
    }

    public HCIClientId getId() {
        return id;
    }

    public void setId(HCIClientId id) {
        this.id = id;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public HCIClientType getType() {
        return type;
    }

    public void setType(HCIClientType type) {
        this.type = type;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

}
