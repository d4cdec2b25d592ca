// Stand-in for the Cytoscape host's API (not the real Cytoscape): the current and the selected
// network views; the current network is the current view's.
package org.cytoscape.application;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

public class CyApplicationManager {
	private CyNetworkView currentView;
	private List<CyNetworkView> selectedViews = new ArrayList<CyNetworkView>();

	public CyNetwork getCurrentNetwork() {
		// Always the current view's model here, null with no view; Cytoscape tracks a current
		// network of its own.
		return currentView == null ? null : currentView.getModel();
	}

	public CyNetworkView getCurrentNetworkView() {
		return currentView;
	}

	public void setCurrentNetworkView(CyNetworkView view) {
		currentView = view;
	}

	public List<CyNetwork> getSelectedNetworks() {
		List<CyNetwork> networks = new ArrayList<CyNetwork>();
		for (CyNetworkView view : selectedViews)
			networks.add(view.getModel());
		return networks;
	}

	public List<CyNetworkView> getSelectedNetworkViews() {
		return new ArrayList<CyNetworkView>(selectedViews);
	}

	public void setSelectedNetworkViews(List<CyNetworkView> views) {
		selectedViews = new ArrayList<CyNetworkView>(views);
	}
}
