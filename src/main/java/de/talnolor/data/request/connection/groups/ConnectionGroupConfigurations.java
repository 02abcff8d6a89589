/*
 * Holds the request definitions, connection groups and selection options that configure grouped
 * connection results, and can derive one selection per group when none is configured.
 */
package de.talnolor.data.request.connection.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * Define and configure the different categories
 * of connection groups.
 */
public class ConnectionGroupConfigurations {

    private List<RequestConfiguration> requests;

    private List<ConnectionGroupConfiguration> groups;

    private List<ConnectionGroupOptions> selections;

    public List<RequestConfiguration> getRequests() {
        return requests;
    }

    public void setRequests(List<RequestConfiguration> requests) {
        this.requests = requests;
    }

    public List<ConnectionGroupConfiguration> getGroups() {
        return groups;
    }

    public void setGroups(List<ConnectionGroupConfiguration> groups) {
        this.groups = groups;
    }

    public List<ConnectionGroupOptions> getSelections() {
        return selections;
    }

    public void setSelections(List<ConnectionGroupOptions> selections) {
        this.selections = selections;
    }

    /**
     * Linear match on group id. A null id is never contained, and groups must be set before
     * calling because the loop reads it directly.
     */
    public boolean containsGroup(String id) {
        if (id == null) {
            return false;
        }

        for (ConnectionGroupConfiguration conf : groups) {
            if (id.equals(conf.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fills selections only when none exist and groups are set, so a configured selection list is
     * not replaced.
     */
    public void setupDefaultSelectionGroups() {
        if (selections == null || selections.isEmpty()) {
            if (groups != null) {
                selections = new ArrayList<>(groups.size());
                for (int i = 0; i < groups.size(); i++) {
                    ConnectionGroupConfiguration cgc = groups.get(i);
                    // each connection group has a single selection
                    cgc.setSelectionMask(1 << i);
                    ConnectionGroupOptions cgo = new ConnectionGroupOptions();
                    cgo.setCount(i);
                    cgo.setKey(cgc.getIcon());
                    cgo.setTitle(cgc.getName());
                    cgo.setSubtitle(cgc.getNameId());
                    selections.add(cgo);
                }
            }
        }
    }
}
