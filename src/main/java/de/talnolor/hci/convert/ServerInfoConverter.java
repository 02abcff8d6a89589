/*
 * Copies server info from an HCI response into the shared ConfigStore singleton. Each property
 * pair becomes a config value, region names replace all stored labels, and connection score groups
 * become ConnectionGroupConfigurations. parse is the only public entry point and changes nothing
 * unless the response holds exactly one service result of server-info type. buildConfigurations
 * walks the groups, and buildRequestIds collects each request once into a shared map while each
 * group keeps only the ids it references.
 */
package de.talnolor.hci.convert;

import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.connection.groups.RequestConfiguration;
import de.talnolor.hci.model.HCIConnectionGroupRequest;
import de.talnolor.hci.model.HCIConnectionScoreGroup;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIPropertyPair;
import de.talnolor.hci.model.HCIRegion;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_ServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInfoConverter {

    public void parse(HCIResult hciResult) {
        // Responses with zero or several service results are ignored silently, leaving the store
        // as it was.
        if (hciResult == null || hciResult.getSvcResL().size() != 1) {
            return;
        }

        HCIServiceResult hciServiceResult = hciResult.getSvcResL().get(0).getRes();
        if (hciServiceResult instanceof HCIServiceResult_ServerInfo) {
            HCIServiceResult_ServerInfo serviceResult = (HCIServiceResult_ServerInfo) hciServiceResult;
            for (HCIPropertyPair pair : serviceResult.getPropL()) {
                ConfigStore.getInstance().putValue(pair.getK(), pair.getV());
            }
            // Labels are cleared first so regions dropped by the server disappear; properties are
            // not cleared, so keys missing from this response keep their earlier values.
            ConfigStore.getInstance().getLabels().clear();
            // Region names are stored as labels under their external id.
            for (HCIRegion reg : serviceResult.getRegL()) {
                ConfigStore.getInstance().putLabel(Integer.valueOf(reg.getExtId()), reg.getName());
            }

            List<HCIConnectionScoreGroup> conGrpL = serviceResult.getConGrpL();
            // Without groups, the previously stored group configurations stay in place.
            if (conGrpL != null && !conGrpL.isEmpty()) {
                ConnectionGroupConfigurations configurations = buildConfigurations(serviceResult, conGrpL);

                ConfigStore.getInstance().setConnectionGroupConfigurations(configurations);
            }
        }
    }

    private ConnectionGroupConfigurations buildConfigurations(HCIServiceResult_ServerInfo serviceResult, List<HCIConnectionScoreGroup> conGrpL) {
        // we hold a list of the groups for the users (contains ids of requests)
        List<ConnectionGroupConfiguration> groups = new ArrayList<>(conGrpL.size());
        // a global lookup for all available requests
        Map<String, RequestConfiguration> requests = new HashMap<>();
        // main loop for all connection groups
        for (HCIConnectionScoreGroup connGrp : conGrpL) {
            ConnectionGroupConfiguration configuration = new ConnectionGroupConfiguration();
            configuration.setId(connGrp.getGrpid());
            configuration.setName(connGrp.getName());
            // The icon is looked up only when both the common section and an icon index exist;
            // icoX indexes into the common icon list.
            if (serviceResult.getCommon() != null && connGrp.getIcoX() != null) {
                HCIIcon icon = serviceResult.getCommon().getIcoL().get(connGrp.getIcoX());
                configuration.setIcon(icon.getRes());
            }
            configuration.setScrollable(connGrp.getScrollable());
            // Fills the shared requests map as a side effect, so a request listed in two groups
            // yields a single RequestConfiguration.
            configuration.setRequestIds(buildRequestIds(requests, connGrp));
            groups.add(configuration);
        }

        ConnectionGroupConfigurations configurations = new ConnectionGroupConfigurations();
        configurations.setGroups(groups);
        configurations.setRequests(new ArrayList<>(requests.values()));
        // Runs after both groups and requests are set, so it sees the complete data.
        configurations.setupDefaultSelectionGroups();
        return configurations;
    }

    /**
     * Returns this group's request ids in listed order, duplicates included, and registers each
     * unseen id in allRequests. Example: group A with r1,r2 and group B with r2,r3 give id lists
     * [r1,r2] and [r2,r3] but three RequestConfigurations.
     */
    private List<String> buildRequestIds(Map<String, RequestConfiguration> allRequests, HCIConnectionScoreGroup connGrp) {
        List<String> requestIds = new ArrayList<>(connGrp.getRequests().size());
        for (HCIConnectionGroupRequest request : connGrp.getRequests()) {
            // The first occurrence of an id wins, so a later request with the same id but a
            // different autosend flag does not replace it.
            if (!allRequests.containsKey(request.getId())) {
                RequestConfiguration requestConfiguration = new RequestConfiguration();
                requestConfiguration.setId(request.getId());
                requestConfiguration.setAutosend(request.getAutosend());
                allRequests.put(request.getId(), requestConfiguration);
            }
            requestIds.add(request.getId());
        }
        return requestIds;
    }

}
