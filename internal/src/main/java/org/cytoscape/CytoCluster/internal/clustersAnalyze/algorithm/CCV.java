/*
 * Pairs two clusters with a ccv score that starts at zero.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze.algorithm;

import org.cytoscape.CytoCluster.internal.clustersAnalyze.Cluster;

class CCV {

	Cluster c1;
	Cluster c2;
	double ccv = 0;

	public CCV(Cluster c1,Cluster c2){
		this.c1=c1;
		this.c2=c2;
	}
}
