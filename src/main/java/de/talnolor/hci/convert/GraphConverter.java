/*
 * Converts the graph view alternatives of a polyline group into a three-level tree of timetable
 * groups, rows and data views. At each level, a node holds an index into one of the common tables
 * (graph, subgraph, view list). The code resolves that entry and passes its index down, so each
 * DataView records the group, row and view index it sits under. A null common yields empty lists
 * at every level.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.DataView;
import de.talnolor.data.TimetableGroup;
import de.talnolor.data.TimetableRow;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCICoordType;
import de.talnolor.hci.model.HCIGraph;
import de.talnolor.hci.model.HCIGraphNode;
import de.talnolor.hci.model.HCISubGraph;
import de.talnolor.hci.model.HCISubGraphNode;
import de.talnolor.hci.model.HCIView;
import de.talnolor.hci.model.HCIViewNode;

import java.util.ArrayList;
import java.util.List;

class GraphConverter {
	
	static List<TimetableGroup> convertGraphs(List<HCIGraphNode> graphlist, HCICommon common) {
		List<TimetableGroup> groups = new ArrayList<>();
		if (common != null) {
			List<HCIGraph> graphs = common.getGraphL();
			// graphlist and every table index are used without checks, so a bad index throws here;
			// GisRouteConverter catches this and drops the whole polyline group.
			for (HCIGraphNode node : graphlist) {
				HCIGraph graph = graphs.get(node.getGraphX());
				List<TimetableRow> rows = convertSubGraphs(node.getSubGraphNodes(), common, graph.getIndex());
				groups.add(new TimetableGroup(graph.getId(), graph.getIndex().intValue(), graph.getName(), rows));
			}
		}
		return groups;
	}
	
	private static List<TimetableRow> convertSubGraphs(List<HCISubGraphNode> subgraphlist, HCICommon common, int groupIndex) {
		List<TimetableRow> rows = new ArrayList<>();
		if (common != null) {
			List<HCISubGraph> subgraphs = common.getSubGraphL();
			for (HCISubGraphNode node : subgraphlist) {
				HCISubGraph subgraph = subgraphs.get(node.getSubGraphX());
				List<DataView> views = convertViews(node.getViewNodes(), common, groupIndex, subgraph.getIndex());
				rows.add(new TimetableRow(subgraph.getId(), subgraph.getIndex().intValue(), subgraph.getName(), views, groupIndex));
			}
		}
		return rows;
	}
	
	private static List<DataView> convertViews(List<HCIViewNode> viewlist, HCICommon common, int groupIndex, int rowIndex) {
		List<DataView> views = new ArrayList<>();
		if (common != null) {
			List<HCIView> viewobjects = common.getViewL();
			for (HCIViewNode view : viewlist) {
				HCIView viewobject = viewobjects.get(view.getViewX());
				// A view node under group index 2 and row index 0 whose view entry has index 4
				// becomes DataView(2, 0, 4).
				views.add(new DataView(groupIndex, rowIndex, viewobject.getIndex()));
			}
		}
		return views;
	}
	
	private static int coordTypeCode(HCICoordType type) {
		switch (type) {
			case HAFASGEO:
				return 0;
			case PLANAR:
				return 1;
			case WGS_84:
				return 2;
		}
		return -1;
	}
}
