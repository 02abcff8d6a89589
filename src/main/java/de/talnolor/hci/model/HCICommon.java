/*
 * Holds the lists shared by all results of a response as one mutable bean, such as coordinate
 * systems, locations, operators, products, disruption messages and train composition data. Every
 * field is a list marked with Expose and starts as an empty ArrayList, so a new object returns an
 * empty list, not null, from each getter until a setter is given null. Getters return the stored
 * list itself and setters store the given list as is, so callers and this object share one
 * instance in both directions. A few lists also carry an Extension marker with a tag next to
 * Expose.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Common data or data which applies to all results is collected in this object.
 */
public class HCICommon {

	/**
	 * Coordinate systems used in the response.
	 */
	@Expose
	private List<HCICoordSystem> crdSysL = new ArrayList<>();

	/**
	 * Direction texts.
	 */
	@Expose
	private List<HCIDirection> dirL = new ArrayList<>();

	/**
	 * GUI elements.
	 */
	@Expose
	private List<HCIGuiElement> elmL = new ArrayList<>();

	/**
	 * Events.
	 */
	@Expose
	private List<HCIEvent> evtL = new ArrayList<>();

	/**
	 * References to external content.
	 */
	@Expose
	private List<HCIExternalContent> extContL = new ArrayList<>();

	/**
	 * General tags.
	 */
	@Expose
	private List<String> gTagL = new ArrayList<>();

	/**
	 * Graphs (RMV extension).
	 */
	@Expose
	@Extension("RMV.3")
	private List<HCIGraph> graphL = new ArrayList<>();

	/**
	 * Disruption messages.
	 */
	@Expose
	private List<HCIHimMessage> himL = new ArrayList<>();

	/**
	 * Disruption message categories.
	 */
	@Expose
	private List<HCIHimMessageCategory> himMsgCatL = new ArrayList<>();

	/**
	 * Disruption message edges.
	 */
	@Expose
	private List<HCIHimMessageEdge> himMsgEdgeL = new ArrayList<>();

	/**
	 * Disruption message events.
	 */
	@Expose
	private List<HCIHimMessageEvent> himMsgEventL = new ArrayList<>();

	/**
	 * Disruption message regions.
	 */
	@Expose
	private List<HCIHimMessageRegion> himMsgRegionL = new ArrayList<>();

	/**
	 * Icons.
	 */
	@Expose
	private List<HCIIcon> icoL = new ArrayList<>();

	/**
	 * Line rendering styles.
	 */
	@Expose
	private List<HCIDrawableLineStyle> lDrawStyleL = new ArrayList<>();

	/**
	 * Layers.
	 */
	@Expose
	private List<HCILayer> layerL = new ArrayList<>();

	/**
	 * Locations.
	 */
	@Expose
	private List<HCILocation> locL = new ArrayList<>();

	/**
	 * Map layers.
	 */
	@Expose
	private List<HCIMapLayer> mapLayerL = new ArrayList<>();

	/**
	 * Transportation operators.
	 */
	@Expose
	private List<HCIOperator> opL = new ArrayList<>();

	/**
	 * Polylines.
	 */
	@Expose
	private List<HCIPolyline> polyL = new ArrayList<>();

	/**
	 * Products.
	 */
	@Expose
	private List<HCIProduct> prodL = new ArrayList<>();

	/**
	 * Data providers.
	 */
	@Expose
	private List<HCIProvider> prvL = new ArrayList<>();

	/**
	 * Remarks.
	 */
	@Expose
	private List<HCIRemark> remL = new ArrayList<>();

	/**
	 * Revitalized locations.
	 */
	@Expose
	private List<HCIRevitalizedLocation> revLocL = new ArrayList<>();

	/**
	 * A simple train composition car information.
	 */
	@Expose
	private List<HCISimpleTrainCompositionCar> stcCarL = new ArrayList<>();

	/**
	 * A simple train composition group information.
	 */
	@Expose
	private List<HCISimpleTrainCompositionGroup> stcGrpL = new ArrayList<>();

	/**
	 * Facility Legend Item
	 */
	@Expose
	private List<HCISimpleTrainCompositionLegendItem> stcLiL = new ArrayList<>();

	/**
	 * Ordered Facility Legend Items
	 */
	@Expose
	private List<HCISimpleTrainCompositionLegendItem> stcLiOrL = new ArrayList<>();

	/**
	 * Simple Train Composition Output
	 */
	@Expose
	private List<HCISimpleTrainCompositionOutput> stcOL = new ArrayList<>();

	/**
	 * Sub graphs (RMV extension).
	 */
	@Expose
	@Extension("RMV.3")
	private List<HCISubGraph> subGraphL = new ArrayList<>();

	/**
	 * Train composition CT data.
	 */
	@Expose
	private List<HCITrainCompositionCT> tcctL = new ArrayList<>();

	/**
	 * Train composition group data.
	 */
	@Expose
	private List<HCITrainCompositionG> tcgL = new ArrayList<>();

	/**
	 * Train composition OC data.
	 */
	@Expose
	private List<HCITrainCompositionOC> tcocL = new ArrayList<>();

	/**
	 * Train composition PD data.
	 */
	@Expose
	private List<HCITrainCompositionPD> tcpdL = new ArrayList<>();

	/**
	 * A Train Composition - TC
	 */
	@Expose
	private List<HCITrainCompositionTC> tctcL = new ArrayList<>();

	/**
	 * Text instructions.
	 */
	@Expose
	@Extension("VAO.10")
	private List<HCITextInstruction> txtInstL = new ArrayList<>();

	/**
	 * Views (RMV extension).
	 */
	@Expose
	@Extension("RMV.3")
	private List<HCIView> viewL = new ArrayList<>();

	/**
	 * URLs.
	 */
	@Expose
	private List<HCIUrl> urlL = new ArrayList<>();

	/**
	 * Returns the stored list itself, not a copy, so entries added to the result land in this
	 * object without a setter call.
	 */
	public List<HCICoordSystem> getCrdSysL() {
		return this.crdSysL;
	}

	/**
	 * Keeps the given reference with no copy and no null check; after setCrdSysL(null) the getter
	 * returns null, and iterating that result throws NullPointerException.
	 */
	public void setCrdSysL(List<HCICoordSystem> crdSysL) {
		this.crdSysL = crdSysL;
	}

	public List<HCIDirection> getDirL() {
		return this.dirL;
	}

	public void setDirL(List<HCIDirection> dirL) {
		this.dirL = dirL;
	}

	/**
	 * Like every getter here, repeated calls return the same instance until the matching setter
	 * replaces it.
	 */
	public List<HCIGuiElement> getElmL() {
		return this.elmL;
	}

	public void setElmL(List<HCIGuiElement> elmL) {
		this.elmL = elmL;
	}

	public List<HCIEvent> getEvtL() {
		return this.evtL;
	}

	public void setEvtL(List<HCIEvent> evtL) {
		this.evtL = evtL;
	}

	public List<HCIExternalContent> getExtContL() {
		return this.extContL;
	}

	public void setExtContL(List<HCIExternalContent> extContL) {
		this.extContL = extContL;
	}

	/**
	 * This list holds plain strings, whereas the neighbouring lists hold model objects.
	 */
	public List<String> getGTagL() {
		return this.gTagL;
	}

	public void setGTagL(List<String> gTagL) {
		this.gTagL = gTagL;
	}

	/**
	 * graphL carries an Extension marker next to Expose; subGraphL and viewL carry the same tag,
	 * and txtInstL carries a different one.
	 */
	public List<HCIGraph> getGraphL() {
		return this.graphL;
	}

	public void setGraphL(List<HCIGraph> graphL) {
		this.graphL = graphL;
	}

	/**
	 * Disruption messages and their categories, edges, events and regions sit in separate lists,
	 * and no method here links or cross-checks them.
	 */
	public List<HCIHimMessage> getHimL() {
		return this.himL;
	}

	/**
	 * Replacing the list cuts it loose from earlier getter results, so a caller still holding the
	 * old list keeps adding to a list this object no longer references.
	 */
	public void setHimL(List<HCIHimMessage> himL) {
		this.himL = himL;
	}

	public List<HCIHimMessageCategory> getHimMsgCatL() {
		return this.himMsgCatL;
	}

	public void setHimMsgCatL(List<HCIHimMessageCategory> himMsgCatL) {
		this.himMsgCatL = himMsgCatL;
	}

	public List<HCIHimMessageEdge> getHimMsgEdgeL() {
		return this.himMsgEdgeL;
	}

	public void setHimMsgEdgeL(List<HCIHimMessageEdge> himMsgEdgeL) {
		this.himMsgEdgeL = himMsgEdgeL;
	}

	public List<HCIHimMessageEvent> getHimMsgEventL() {
		return this.himMsgEventL;
	}

	public void setHimMsgEventL(List<HCIHimMessageEvent> himMsgEventL) {
		this.himMsgEventL = himMsgEventL;
	}

	public List<HCIHimMessageRegion> getHimMsgRegionL() {
		return this.himMsgRegionL;
	}

	public void setHimMsgRegionL(List<HCIHimMessageRegion> himMsgRegionL) {
		this.himMsgRegionL = himMsgRegionL;
	}

	public List<HCIIcon> getIcoL() {
		return this.icoL;
	}

	public void setIcoL(List<HCIIcon> icoL) {
		this.icoL = icoL;
	}

	public List<HCIDrawableLineStyle> getLDrawStyleL() {
		return this.lDrawStyleL;
	}

	public void setLDrawStyleL(List<HCIDrawableLineStyle> lDrawStyleL) {
		this.lDrawStyleL = lDrawStyleL;
	}

	public List<HCILayer> getLayerL() {
		return this.layerL;
	}

	public void setLayerL(List<HCILayer> layerL) {
		this.layerL = layerL;
	}

	public List<HCILocation> getLocL() {
		return this.locL;
	}

	/**
	 * The list set here stays shared with the caller, so edits the caller later makes to it show
	 * up in this object too.
	 */
	public void setLocL(List<HCILocation> locL) {
		this.locL = locL;
	}

	public List<HCIMapLayer> getMapLayerL() {
		return this.mapLayerL;
	}

	public void setMapLayerL(List<HCIMapLayer> mapLayerL) {
		this.mapLayerL = mapLayerL;
	}

	public List<HCIOperator> getOpL() {
		return this.opL;
	}

	public void setOpL(List<HCIOperator> opL) {
		this.opL = opL;
	}

	public List<HCIPolyline> getPolyL() {
		return this.polyL;
	}

	public void setPolyL(List<HCIPolyline> polyL) {
		this.polyL = polyL;
	}

	public List<HCIProduct> getProdL() {
		return this.prodL;
	}

	public void setProdL(List<HCIProduct> prodL) {
		this.prodL = prodL;
	}

	public List<HCIProvider> getPrvL() {
		return this.prvL;
	}

	public void setPrvL(List<HCIProvider> prvL) {
		this.prvL = prvL;
	}

	public List<HCIRemark> getRemL() {
		return this.remL;
	}

	public void setRemL(List<HCIRemark> remL) {
		this.remL = remL;
	}

	public List<HCIRevitalizedLocation> getRevLocL() {
		return this.revLocL;
	}

	public void setRevLocL(List<HCIRevitalizedLocation> revLocL) {
		this.revLocL = revLocL;
	}

	/**
	 * The simple train composition lists stcCarL, stcGrpL, stcLiL, stcLiOrL and stcOL are separate
	 * fields with no shared state between them.
	 */
	public List<HCISimpleTrainCompositionCar> getStcCarL() {
		return this.stcCarL;
	}

	public void setStcCarL(List<HCISimpleTrainCompositionCar> stcCarL) {
		this.stcCarL = stcCarL;
	}

	public List<HCISimpleTrainCompositionGroup> getStcGrpL() {
		return this.stcGrpL;
	}

	public void setStcGrpL(List<HCISimpleTrainCompositionGroup> stcGrpL) {
		this.stcGrpL = stcGrpL;
	}

	/**
	 * stcLiL and stcLiOrL have the same element type, so passing one list where the other is meant
	 * compiles without complaint.
	 */
	public List<HCISimpleTrainCompositionLegendItem> getStcLiL() {
		return this.stcLiL;
	}

	public void setStcLiL(List<HCISimpleTrainCompositionLegendItem> stcLiL) {
		this.stcLiL = stcLiL;
	}

	public List<HCISimpleTrainCompositionLegendItem> getStcLiOrL() {
		return this.stcLiOrL;
	}

	/**
	 * Takes the same element type as setStcLiL, so only the method name keeps the two lists apart;
	 * type checking cannot.
	 */
	public void setStcLiOrL(List<HCISimpleTrainCompositionLegendItem> stcLiOrL) {
		this.stcLiOrL = stcLiOrL;
	}

	public List<HCISimpleTrainCompositionOutput> getStcOL() {
		return this.stcOL;
	}

	public void setStcOL(List<HCISimpleTrainCompositionOutput> stcOL) {
		this.stcOL = stcOL;
	}

	/**
	 * This list is Extension-marked like graphL and viewL, with the same tag.
	 */
	public List<HCISubGraph> getSubGraphL() {
		return this.subGraphL;
	}

	public void setSubGraphL(List<HCISubGraph> subGraphL) {
		this.subGraphL = subGraphL;
	}

	/**
	 * The train composition lists tcctL, tcgL, tcocL, tcpdL and tctcL are independent fields, and
	 * nothing here keeps their contents in step with each other.
	 */
	public List<HCITrainCompositionCT> getTcctL() {
		return this.tcctL;
	}

	public void setTcctL(List<HCITrainCompositionCT> tcctL) {
		this.tcctL = tcctL;
	}

	public List<HCITrainCompositionG> getTcgL() {
		return this.tcgL;
	}

	public void setTcgL(List<HCITrainCompositionG> tcgL) {
		this.tcgL = tcgL;
	}

	public List<HCITrainCompositionOC> getTcocL() {
		return this.tcocL;
	}

	public void setTcocL(List<HCITrainCompositionOC> tcocL) {
		this.tcocL = tcocL;
	}

	public List<HCITrainCompositionPD> getTcpdL() {
		return this.tcpdL;
	}

	public void setTcpdL(List<HCITrainCompositionPD> tcpdL) {
		this.tcpdL = tcpdL;
	}

	public List<HCITrainCompositionTC> getTctcL() {
		return this.tctcL;
	}

	public void setTctcL(List<HCITrainCompositionTC> tctcL) {
		this.tctcL = tctcL;
	}

	/**
	 * The Extension tag on this list differs from the one on graphL, subGraphL and viewL.
	 */
	public List<HCITextInstruction> getTxtInstL() {
		return this.txtInstL;
	}

	public void setTxtInstL(List<HCITextInstruction> txtInstL) {
		this.txtInstL = txtInstL;
	}

	/**
	 * This list has the Expose annotation, like every other list here. Serialization that honours
	 * Expose therefore fills it from the response, as well as this setter or direct use of the
	 * list.
	 */
	public List<HCIUrl> getUrlL() {
		// No copy is made here either, so a caller editing the returned list edits this object's
		// URLs.
		return this.urlL;
	}

	/**
	 * Values set here are written out by Expose-based serialization, like the other lists.
	 */
	public void setUrlL(List<HCIUrl> urlL) {
		this.urlL = urlL;
	}

	public List<HCIView> getViewL() {
		return this.viewL;
	}

	/**
	 * Only the reference is stored, so a caller that keeps its own handle and later clears it also
	 * empties this object's views.
	 */
	public void setViewL(List<HCIView> viewL) {
		this.viewL = viewL;
	}
}
