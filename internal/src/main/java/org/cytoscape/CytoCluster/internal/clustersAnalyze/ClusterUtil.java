/*
 * Keeps the cluster-analysis panel, set once by CyActivator, and one ResultPanel per analyzed
 * network keyed by SUID; analyzing a network again replaces its earlier panel.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's cluster-analysis panel and the result panel of each analyzed network, by SUID.
 */
public class ClusterUtil {

	private ClusterAnalyzePanel clusterAnalyzePanel;
	/**
	 * Nothing is ever removed, so a panel stays until the same SUID is analyzed again.
	 */
	private final Map<Long, ResultPanel> resultPanels = new HashMap<Long, ResultPanel>();

	public ClusterAnalyzePanel getClusterAnalyzePanel() {
		return clusterAnalyzePanel;
	}

	public void setClusterAnalyzePanel(ClusterAnalyzePanel clusterAnalyzePanel) {
		this.clusterAnalyzePanel = clusterAnalyzePanel;
	}

	/** Null until the network's clusters are analyzed. */
	public ResultPanel getResultPanel(Long networkSUID) {
		return resultPanels.get(networkSUID);
	}

	/** Returns the panel it replaces, if any. */
	public ResultPanel putResultPanel(Long networkSUID, ResultPanel resultPanel) {
		return resultPanels.put(networkSUID, resultPanel);
	}
}
