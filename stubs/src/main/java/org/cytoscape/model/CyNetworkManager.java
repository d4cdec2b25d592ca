// Stand-in for the Cytoscape host's API (not the real Cytoscape): the networks the host holds.
package org.cytoscape.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class CyNetworkManager {
	private final Set<CyNetwork> networks = new LinkedHashSet<CyNetwork>();

	public void addNetwork(CyNetwork network) {
		// Fires no NetworkAddedEvent, unlike Cytoscape.
		networks.add(network);
	}
}
