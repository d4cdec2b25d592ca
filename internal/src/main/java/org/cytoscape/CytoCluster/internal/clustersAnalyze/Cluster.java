/*
 * Holds one complex's member nodes, the time it was found at and its rank within that time, all
 * set once in the constructor; the node list is kept as given, not copied.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze;

import java.util.List;

import org.cytoscape.model.CyNode;

/**
 * A complex found at one time point, numbered from 1 within that time.
 */
public class Cluster {

	private final List<CyNode> nodes;
	private final double time;
	private final int number;

	public Cluster(List<CyNode> nodes, double time, int number) {
		this.nodes = nodes;
		this.time = time;
		this.number = number;
	}

	public List<CyNode> getNodes() {
		return nodes;
	}

	public double getTime() {
		return time;
	}

	public int getNumber() {
		return number;
	}
}
