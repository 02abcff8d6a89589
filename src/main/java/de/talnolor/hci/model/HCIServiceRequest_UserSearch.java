/*
 * Wraps a list of HCIUser entries as a request extending HCIServiceRequest; the list starts empty
 * and the setter swaps in the caller's list by reference.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_UserSearch
    extends HCIServiceRequest
{

    @Expose
    private List<HCIUser> userL = new ArrayList<HCIUser>();

    public HCIServiceRequest_UserSearch() {
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

}
