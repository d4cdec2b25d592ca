// Stand-in for the Cytoscape host's API (not the real Cytoscape): only what the plug-in calls.
package org.cytoscape.application.swing;

public enum CytoPanelState {
	HIDE, FLOAT, DOCK
}
