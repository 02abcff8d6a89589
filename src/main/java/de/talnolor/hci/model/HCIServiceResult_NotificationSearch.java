/*
 * Holds a notification result as two @Expose-marked lists of HCINotification and HCIUser entries.
 * Unlike the other result classes here, it has no HCICommon field.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_NotificationSearch extends HCIServiceResult {

    @Expose
    private List<HCINotification> notificationL = new ArrayList<>();
    @Expose
    private List<HCIUser> userL = new ArrayList<>();

    /**
     * 
     * @return
     *     The notificationL
     */
    public List<HCINotification> getNotificationL() {
        return notificationL;
    }

    /**
     * 
     * @param notificationL
     *     The notificationL
     */
    public void setNotificationL(List<HCINotification> notificationL) {
        this.notificationL = notificationL;
    }

    /**
     * 
     * @return
     *     The userL
     */
    public List<HCIUser> getUserL() {
        return userL;
    }

    /**
     * 
     * @param userL
     *     The userL
     */
    public void setUserL(List<HCIUser> userL) {
        // Replaces the list reference outright, so the previous list, including any items added
        // through getUserL, is dropped.
        this.userL = userL;
    }

}
