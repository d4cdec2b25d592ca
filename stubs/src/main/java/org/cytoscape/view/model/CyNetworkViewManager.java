// Stand-in for the Cytoscape host's API (not the real Cytoscape): the listed network views; an
// added view becomes the current one.
package org.cytoscape.view.model;

import javax.swing.DefaultListModel;

import org.cytoscape.application.CyApplicationManager;

public class CyNetworkViewManager {
	/** What the desktop's network list shows. */
	public final DefaultListModel<CyNetworkView> views = new DefaultListModel<CyNetworkView>();
	private final CyApplicationManager applicationManager;

	public CyNetworkViewManager(CyApplicationManager applicationManager) {
		this.applicationManager = applicationManager;
	}

	public void addNetworkView(CyNetworkView view) {
		views.addElement(view);
		// Fires no NetworkViewAddedEvent, unlike Cytoscape.
		applicationManager.setCurrentNetworkView(view);
	}
}
