/*
 * Maps each host view to its dynamic pair, keyed by the CyNetworkView the pair reports, so adding
 * a second pair for the same view replaces the first.
 */
package org.cytoscape.CytoCluster.internal.dyn.view.model;

import java.util.HashMap;
import java.util.Map;

import org.cytoscape.view.model.CyNetworkView;

/**
 * The dynamic views, found by the host's view they belong to.
 */
public class DynNetworkViewManagerImpl<T> {

	private final Map<CyNetworkView, DynNetworkView<T>> views = new HashMap<CyNetworkView, DynNetworkView<T>>();

	public void addDynNetworkView(DynNetworkView<T> view) {
		views.put(view.getNetworkView(), view);
	}

	/** Null for a view that is not dynamic. */
	public DynNetworkView<T> getDynNetworkView(CyNetworkView view) {
		return views.get(view);
	}
}
