/*
 * Carries a single HCIUser as a request extending HCIServiceRequest; the user field starts null
 * until setUser is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_UserStore
    extends HCIServiceRequest
{

    @Expose
    private HCIUser user;

    public HCIServiceRequest_UserStore() {
    }

    public HCIUser getUser() {
        return user;
    }

    public void setUser(HCIUser user) {
        this.user = user;
    }

}
