// Stand-in for the Cytoscape host's API (not the real Cytoscape): only what the plug-in calls.
package org.cytoscape.model;

public class CyNode implements CyIdentifiable {
	private final Long suid = CyNetwork.nextSUID();

	CyNode() {
	}

	public Long getSUID() {
		return suid;
	}
}
