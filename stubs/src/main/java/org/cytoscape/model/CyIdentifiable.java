// Stand-in for the Cytoscape host's API (not the real Cytoscape): only what the plug-in calls.
package org.cytoscape.model;

public interface CyIdentifiable {
	Long getSUID();
}
