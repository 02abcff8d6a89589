/*
 * Wraps one GIS route segment. The constructor turns each remark reference into a descriptor
 * holding the remark's code and priority with empty text, and converts the segment's messages; the
 * getters pass segment fields through unchanged.
 */
package de.talnolor.data.result;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.TimedSection;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIGisRouteSegment;
import de.talnolor.hci.model.HCIRemark;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment implements TimedSection {
	
    private ValueList<Describable> remarks;
    private HCIGisRouteSegment segment;
    private final HCICommon common;
    private List<Message> messages;

    public RouteSegment(HCIGisRouteSegment segment, HCICommon common) {
    	this.remarks = new ValueList<Describable>();
    	this.segment = segment;
    	this.common = common;
    	
    	for (int remRef : segment.getRRefL()) {
    		// Each reference indexes the common remark list directly, so a reference outside that
    		// list makes List.get throw.
    		HCIRemark rem = common.getRemL().get(remRef);
    		this.remarks.addValue(new Descriptor(rem.getCode(), "", rem.getPrio()));
    	}
    	
        this.messages = new ArrayList<Message>();
        HciUtils.addMessages(messages, segment.getMsgL(), common, false, null);
    }

	@Override
	public String getName() {
		// The icon resource is returned only when the segment and icon list exist and the icon
		// index is non-negative and within the list; otherwise null.
		return this.segment != null && this.segment.getIcoX() != null && this.segment.getIcoX() >= 0 && common.getIcoL() != null && common.getIcoL().size() > this.segment.getIcoX() ? common.getIcoL().get(this.segment.getIcoX()).getRes() : null;
	}

	@Override
	public String getCode() {
		return this.segment.getName();
	}

	@Override
	public String getType() {
		return segment.getManTx();
	}

	@Override
	public int getDelay() {
		// Delay, count and index return the segment's polyS, polyE and dist values as they are.
		return this.segment.getPolyS();
	}

	@Override
	public int getCount() {
		return this.segment.getPolyE();
	}

	@Override
	public int getIndex() {
		return this.segment.getDist();
	}

	@Override
	public IndexedList<Describable> getAttributes() {
		return this.remarks;
	}

	@Override
	public int messageCount() {
		return this.messages.size();
	}

	@Override
	public Message getMessage(int num) {
		return this.messages.get(num);
	}

}
