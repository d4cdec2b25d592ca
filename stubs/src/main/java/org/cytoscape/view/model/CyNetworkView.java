// Stand-in for the Cytoscape host's API (not the real Cytoscape): a view of one network, listed by
// the network's name; nothing is drawn.
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

public class CyNetworkView {
	private final CyNetwork model;

	CyNetworkView(CyNetwork model) {
		this.model = model;
	}

	public CyNetwork getModel() {
		return model;
	}

	public String toString() {
		return model.getRow(model).get(CyNetwork.NAME, String.class);
	}
}
