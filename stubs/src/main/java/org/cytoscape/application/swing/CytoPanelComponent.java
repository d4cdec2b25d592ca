// Stand-in for the Cytoscape host's API (not the real Cytoscape): a plug-in panel that the host
// shows as a tab of the CytoPanel it names.
package org.cytoscape.application.swing;

import java.awt.Component;

import javax.swing.Icon;

public interface CytoPanelComponent {
	Component getComponent();

	CytoPanelName getCytoPanelName();

	String getTitle();

	Icon getIcon();
}
