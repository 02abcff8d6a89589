/*
 * Presents one product record, with its icon resolved from the common icon list and its operator
 * from the common operator list. Most getters read product fields or fields of the product
 * context, substituting an empty string or null when these are absent. Messages are converted once
 * in the constructor, while the position status is created on the first getPosition call and
 * cached.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.Position;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIOperator;
import de.talnolor.hci.model.HCIProduct;

import java.util.ArrayList;
import java.util.List;

public class Product implements LocationInfo {

    protected final HCIProduct product;
	protected final HCICommon common;
	protected final HCIIcon icon;
	private ProductStatus stat;
	private List<Message> messages;

    public Product(HCIProduct product, HCICommon common) {
        this.product = product;
        this.common = common;
        // The icon may be null when its index does not resolve; it is passed on as is to IconInfo
        // by getSignature.
        this.icon = HciUtils.getItemOrNull(common.getIcoL(), product.getIcoX());
        this.messages = new ArrayList<Message>();
        HciUtils.addMessages(messages, product.getMsgL(), common, false, null);
    }

    @Override
    public String getId() {
        return product.getName();
    }

    @Override
    public String getDisplayName() {
        return product.getPid();
    }

    @Override
    public String getOperator() {
        // The short name is preferred, falling back to getId, which returns the product name.
        return product.getNameS() != null ? product.getNameS() : getId();
    }

    @Override
    public ConnectionSignature getSignature() {
        return new IconInfo(icon, product);
    }

    @Override
    public String getRemark() {
        // Trimmed catOut of the product context, or an empty string when the context or catOut is
        // missing.
        return product.getProdCtx() != null && product.getProdCtx().getCatOut() != null ? product.getProdCtx().getCatOut().trim() : "";
    }

    @Override
    public String getNote() {
        // Prefers the context number, then the product's own number, then an empty string.
        return product.getProdCtx() != null && product.getProdCtx().getNum() != null ? product.getProdCtx().getNum() :
        	(product.getNumber() != null ? product.getNumber() : "");
    }

    public String getNameText() {
        return product.getProdCtx() != null ? product.getProdCtx().getLine() : null;
    }
    
    @Override
    public String getDirection() {
        return getNameText();
    }

    @Override
    public String getPlatformName() {
        // Null when the operator index does not resolve to an operator.
        HCIOperator op = HciUtils.getItemOrNull(common.getOpL(), product.getOprX());
        return op != null ? op.getName() : null;
    }

    @Override
    public int getCategory() {
        return product.getCls();
    }
    
    @Override
    public String getLineName() {
        return product.getProdCtx() != null ? product.getProdCtx().getLineId() : null;
    }

    @Override
    public Position getPosition() {
        // Created on first use and kept, so later calls return the same ProductStatus.
        if (stat == null) {
            stat = new ProductStatus(product.getStat(), common);
        }
        return stat;
    }

    @Override
    public int messageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int i) {
        return messages.get(i);
    }
    
    @Override
    public String getTrackName() {
        return null;
    }
}
