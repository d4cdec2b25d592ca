// Stand-in for the Cytoscape host's API (not the real Cytoscape): only what the plug-in calls.
package org.cytoscape.model;

public class CyNetworkFactory {
	public CyNetwork createNetwork() {
		return new CyNetwork();
	}
}
