/*
 * Shared body of the login-style responses, filled from JSON and read through getters;
 * LoginResultData and RefreshLoginResultData extend it and add their own fields.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AbstractLoginResultData {
    @Expose
    private List<String> loggedInClients;
    @Expose
    private Long validUntil;
    @Expose
    private Long serverTime;

    {
        loggedInClients = new ArrayList<>();
        serverTime = 0L;
        // Copies serverTime, so it has to run after the line above; a fresh instance holds 0 for
        // both times and an empty client list until the JSON supplies values.
        validUntil = serverTime;
    }

    AbstractLoginResultData() {}

    public List<String> getLoggedInClients() {
        return loggedInClients;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public Long getValidUntil() {
        return validUntil;
    }
}
