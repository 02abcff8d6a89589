/*
 * Stands in for requests that cannot be built: requestUnsupported always throws
 * UnsupportedOperationException, and createAuth returns null instead of a converter, so callers
 * must handle a null converter.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.ShareChannel;
import de.talnolor.hci.convert.UnsupportedResultConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.tariff.TariffRequestProvider;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

/**
 * Handler for a request that this HCI version does not support
 */
public class UnsupportedRequestHandler extends BaseRequestHandler {
    public UnsupportedRequestHandler(String user, String password, DisplayInfo displayInfo, OptionFlags keyFlags, ListItem format,
                                     TariffRequestProvider trProvider) {
        super(user, password, displayInfo, keyFlags, format, trProvider);
    }

    public HCIRequest requestUnsupported(String value, ShareChannel channel) {
        // Both arguments are ignored; the call throws on every input.
        throw new UnsupportedOperationException("Not supported in this HCI version");
    }

    public UnsupportedResultConverter createAuth() {
        // Return dummy
        return null;
    }

}
