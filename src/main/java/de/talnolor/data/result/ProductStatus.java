/*
 * Wraps an optional product status record and reports its counts and two icons through the
 * Position interface. The constructor resolves both icon indices once, so the getters only read
 * cached values. Without a status, every numeric getter returns -1 and both name getters return
 * null. The stop getters wrap an icon in a new IconInfo even when that icon is null.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Position;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIProductStatus;

public class ProductStatus implements Position {

    private HCIProductStatus productStatus;
    private HCIIcon himIcon;
    private HCIIcon rtIcon;

    ProductStatus(HCIProductStatus productStatus, HCICommon common) {
        this.productStatus = productStatus;
        // The ternary only touches common when productStatus is non-null, so a null common is
        // accepted together with a null status.
        this.himIcon = productStatus != null ? HciUtils.getItemOrNull(common.getIcoL(), productStatus.getHimIcoX()) : null;
        this.rtIcon = productStatus != null ? HciUtils.getItemOrNull(common.getIcoL(), productStatus.getRtIcoX()) : null;
    }

    @Override
    public int getLatitude() {
        return productStatus != null ? productStatus.getCnt().intValue() : -1;
    }

    @Override
    public int getLongitude() {
        return productStatus != null ? productStatus.getOnt().intValue() : -1;
    }

    // share of getLongitude() in getLatitude(), in percent
    @Override
    public int getAccuracy() {
        if (getLatitude() != -1 && getLongitude() != -1) {
            // Example: latitude 200 and longitude 50 give 50 / 200f = 0.25, so 25. The float cast
            // avoids integer division, which would give 0 here.
            return (int) ((getLongitude() / (float) getLatitude()) * 100);
        }
        return -1;
    }

    @Override
    public int getAltitude() {
        return productStatus != null ? productStatus.getCncl().intValue() : -1;
    }

    @Override
    public ConnectionSignature getFromStop() {
        return new IconInfo(himIcon);
    }

    @Override
    public String getFromName() {
        return himIcon != null ? himIcon.getTxt() : null;
    }

    @Override
    public ConnectionSignature getToStop() {
        return new IconInfo(rtIcon);
    }

    @Override
    public String getToName() {
        return rtIcon != null ? rtIcon.getTxt() : null;
    }
}
