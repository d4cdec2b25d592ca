// Stand-in for the Cytoscape host's API (not the real Cytoscape): only what the plug-in calls.
package org.cytoscape.model;

public class CyEdge implements CyIdentifiable {
	private final Long suid = CyNetwork.nextSUID();
	private final CyNode source;
	private final CyNode target;

	CyEdge(CyNode source, CyNode target) {
		this.source = source;
		this.target = target;
	}

	public Long getSUID() {
		return suid;
	}

	public CyNode getSource() {
		return source;
	}

	public CyNode getTarget() {
		return target;
	}
}
