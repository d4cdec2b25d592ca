// Stand-in for the Cytoscape host's API (not the real Cytoscape): a graph whose network, nodes and
// edges each have a row of attributes.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyNetwork implements CyIdentifiable {
	public static final String NAME = "name";

	private static long lastSUID;
	private final Long suid = nextSUID();
	private final List<CyNode> nodes = new ArrayList<CyNode>();
	private final List<CyEdge> edges = new ArrayList<CyEdge>();
	private final Map<Long, CyRow> rows = new HashMap<Long, CyRow>();

	static synchronized Long nextSUID() {
		return ++lastSUID;
	}

	public Long getSUID() {
		return suid;
	}

	public CyNode addNode() {
		CyNode node = new CyNode();
		nodes.add(node);
		return node;
	}

	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		// isDirected is ignored and the ends are not checked; Cytoscape keeps the flag and throws
		// IllegalArgumentException for a node outside the network.
		CyEdge edge = new CyEdge(source, target);
		edges.add(edge);
		return edge;
	}

	public int getNodeCount() {
		return nodes.size();
	}

	public List<CyNode> getNodeList() {
		return new ArrayList<CyNode>(nodes);
	}

	public List<CyEdge> getEdgeList() {
		return new ArrayList<CyEdge>(edges);
	}

	public boolean removeEdges(Collection<CyEdge> toRemove) {
		return edges.removeAll(toRemove);
	}

	public CyRow getRow(CyIdentifiable entry) {
		CyRow row = rows.get(entry.getSUID());
		if (row == null) {
			row = new CyRow();
			rows.put(entry.getSUID(), row);
		}
		return row;
	}
}
