package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the journeys contained in the (parent-)child hierarchy of the
 * specified journeys as well as the relevant HIM messages for these journeys.
 *
 */
public class HCIServiceRequest_JourneyTree extends HCIServiceRequest {

    /**
     * Both filter lists start empty, so the getters never return null unless a setter has stored
     * null.
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private HCIGeoRect rect;
    @Expose
    private HCIGeoRing ring;
    /**
     * Starting point of the journey tree to be returned.
     *
     * Value: identifier that references an index in the jnyL array.
     *
     * Default value: none
     *
     */
    @Expose
    private String pid;
    /**
     * Number of tree levels to be returned: * -1: return the complete tree *
     * 0: return the journey matched by the filter criteria. * 1: return the
     * journey matched by the filter criteria and all children. * 2: return the
     * journey matched by the filter criteria, all children and all grand
     * children. * etc
     *
     * Default value: -1
     *
     */
    @Expose
    @DefaultValue(value = "-1")
    private Integer getChilds = -1;
    /**
     * Determines whether HIM messages are to be returned.
     *
     * Default value: true
     *
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean getHIM = true;
    /**
     * Determines whether the journey referred to by the pid parameter shall be
     * returned.
     *
     * Default value: false
     *
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean getParent = false;
    /**
     * Determines whether HIM messages shall be returned for all graph elements
     * or only for the root. If the getHIM flag is set to false this flag is not
     * considered.
     *
     * Default value: true
     *
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean getStatus = true;

    /**
     * Get the value of himFltrL
     *
     * @return the value of himFltrL
     */
    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    /**
     * Set the value of himFltrL
     *
     * @param himFltrL new value of himFltrL
     */
    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

    /**
     * Get the value of jnyFltrL
     *
     * @return the value of jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    /**
     * Set the value of jnyFltrL
     *
     * @param jnyFltrL new value of jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Get the value of rect
     *
     * @return the value of rect
     */
    public HCIGeoRect getRect() {
        return rect;
    }

    /**
     * Set the value of rect
     *
     * @param rect new value of rect
     */
    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    /**
     * Get the value of ring
     *
     * @return the value of ring
     */
    public HCIGeoRing getRing() {
        return ring;
    }

    /**
     * Set the value of ring
     *
     * @param ring new value of ring
     */
    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    /**
     * Get the value of getChilds
     *
     * Number of tree levels to be returned: * -1: return the complete tree *
     * 0: return the journey matched by the filter criteria. * 1: return the
     * journey matched by the filter criteria and all children. * 2: return the
     * journey matched by the filter criteria, all children and all grand
     * children. * etc
     *
     * Default value: -1
     *
     * @return the value of getChilds
     */
    public Integer getGetChilds() {
        return getChilds;
    }

    /**
     * Set the value of getChilds
     *
     * Number of tree levels to be returned: * -1: return the complete tree *
     * 0: return the journey matched by the filter criteria. * 1: return the
     * journey matched by the filter criteria and all children. * 2: return the
     * journey matched by the filter criteria, all children and all grand
     * children. * etc
     *
     * Default value: -1
     *
     * @param getChilds new value of getChilds
     */
    public void setGetChilds(Integer getChilds) {
        this.getChilds = getChilds;
    }

    /**
     * Get the value of getHIM
     *
     * Determines whether HIM messages are to be returned.
     *
     * Default value: true
     *
     * @return the value of getHIM
     */
    public Boolean getGetHIM() {
        return getHIM;
    }

    /**
     * Set the value of getHIM
     *
     * Determines whether HIM messages are to be returned.
     *
     * Default value: true
     *
     * @param getHIM new value of getHIM
     */
    public void setGetHIM(Boolean getHIM) {
        this.getHIM = getHIM;
    }

    /**
     * Get the value of getParent
     *
     * Determines whether the journey referred to by the pid parameter shall be
     * returned.
     *
     * Default value: false
     *
     * @return the value of getParent
     */
    public Boolean getGetParent() {
        return getParent;
    }

    /**
     * Set the value of getParent
     *
     * Determines whether the journey referred to by the pid parameter shall be
     * returned.
     *
     * Default value: false
     *
     * @param getParent new value of getParent
     */
    public void setGetParent(Boolean getParent) {
        this.getParent = getParent;
    }

    /**
     * Get the value of getStatus
     *
     * Determines whether HIM messages shall be returned for all graph elements
     * or only for the root. If the getHIM flag is set to false this flag is not
     * considered.
     *
     * Default value: true
     *
     * @return the value of getStatus
     */
    public Boolean getGetStatus() {
        return getStatus;
    }

    /**
     * Set the value of getStatus
     *
     * Determines whether HIM messages shall be returned for all graph elements
     * or only for the root. If the getHIM flag is set to false this flag is not
     * considered.
     *
     * Default value: true
     *
     * @param getStatus new value of getStatus
     */
    public void setGetStatus(Boolean getStatus) {
        this.getStatus = getStatus;
    }

    /**
     * Get the value of pid
     *
     * Starting point of the journey tree to be returned.
     *
     * Value: identifier that references an index in the jnyL array.
     *
     * Default value: none
     *
     * @return the value of pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * Set the value of pid
     *
     * Starting point of the journey tree to be returned.
     *
     * Value: identifier that references an index in the jnyL array.
     *
     * Default value: none
     *
     * @param pid new value of pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Only the three Boolean flags are set again in the constructor, while getChilds keeps the -1
     * from its field initialiser.
     */
    public HCIServiceRequest_JourneyTree() {
        super();
        this.getHIM = true;
        this.getParent = false;
        this.getStatus = true;
    }
}
