/*
 * Receives the answer from the address-access yes/no dialog. Only when it differs from the stored
 * setting does it save the answer, update the settings fragment's permission model and restart the
 * activity.
 */
package de.talnolor.ui.dialog;

import de.talnolor.main.YesNoTarget;
import de.talnolor.utils.AppUtils;

class AddressAccessCallback implements YesNoTarget {

    final AddressAccessClickListener owner;

    AddressAccessCallback(AddressAccessClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void setYesOrNo(boolean yes, int requestCode) {
        // Stopping early on an unchanged answer avoids a pointless activity restart.
        if (yes == this.owner.fragment.config.isAddressAccessAllowed()) {
            return;
        }
        this.owner.fragment.config.setAddressAccess(yes);
        this.owner.fragment.updatePermissionModel(this.owner.fragment.permissionModel, yes);
        AppUtils.restartActivity(this.owner.fragment.getActivity());
    }
}
