/*
 * Receives the place chosen in the location search opened by PickerItem and stores its label as
 * the item's caption. A null place leaves the caption unchanged, but the requesting fragment is
 * still passed to the navigator's replaceAt.
 */
package de.talnolor.ticketing.dialogitems;

import de.talnolor.data.Place;
import de.talnolor.connection.callback.RequestCallback;

class PickerCallback implements RequestCallback {

    final PickerItem owner;

    PickerCallback(PickerItem owner) {
        this.owner = owner;
    }

    /**
     * @see de.talnolor.connection.callback.RequestCallback#handleResult(Place, int)
     */
    @Override
    public void handleResult(Place newLocation, int selection) {
        if (newLocation != null) {
            owner.setCaption(newLocation.getLabel());
        }
        owner.appContext.getNavigator().replaceAt(owner.requester, null, 9);
    }

}
