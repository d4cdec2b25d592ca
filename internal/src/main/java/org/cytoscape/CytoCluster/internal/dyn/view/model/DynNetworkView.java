/*
 * Pairs a DynNetwork with the host view that shows it; both are fixed at construction, and
 * DynNetworkViewManagerImpl files the pair under that view.
 */
package org.cytoscape.CytoCluster.internal.dyn.view.model;

import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.view.model.CyNetworkView;

/**
 * A dynamic network and the host's view of it.
 */
public class DynNetworkView<T> {

	private final DynNetwork<T> network;
	private final CyNetworkView networkView;

	public DynNetworkView(DynNetwork<T> network, CyNetworkView networkView) {
		this.network = network;
		this.networkView = networkView;
	}

	public DynNetwork<T> getNetwork() {
		return network;
	}

	public CyNetworkView getNetworkView() {
		return networkView;
	}
}
