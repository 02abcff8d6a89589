/*
 * Resolves a line's product lazily: the first getProduct call looks up the line's product index in
 * the common product list and wraps the hit in a Product, and later calls reuse that cached
 * object.
 */
package de.talnolor.data.result;

import de.talnolor.data.LocationInfo;
import de.talnolor.data.ProductHolder;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCILine;
import de.talnolor.hci.model.HCIProduct;

public class LineProductProvider implements ProductHolder {

    private final HCILine line;
    protected final HCICommon common;
    private LocationInfo product;
    
    public LineProductProvider(HCILine line, HCICommon common) {
        this.line = line;
        this.common = common;
        product = null;
    }

    @Override
    public LocationInfo getProduct() {
    	if (product == null) {
            HCIProduct prod = HciUtils.getItemOrNull(common.getProdL(), line.getProdX());
            // When the lookup yields null the cache stays null, so the lookup runs again on the
            // next call.
            product = prod != null ? new Product(prod, common) : null; 
    	}
    	return product;
    }

}
