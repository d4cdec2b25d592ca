/*
 * Turns cluster results into JFreeChart line series: one series for each given cluster and
 * attribute, with the attribute's value at every analyzed time, in ascending time order. The
 * constructor fills the dataset once, and GenerateClusterChart2 reuses addSeries and chart to
 * merge several networks.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze.GraphMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.cytoscape.CytoCluster.internal.clustersAnalyze.Cluster;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * One series per selected cluster and checked attribute ("Size" or "Density") over the times of
 * the cluster analysis.
 */
public class GenerateClusterChart<T> {

	private final XYSeriesCollection dataset = new XYSeriesCollection();

	public GenerateClusterChart(HashMap<Double, Cluster[]> time_clusters, DynNetwork<T> dynamicnetwork,
			List<String> attributes, List<Cluster> clusters) {
		addSeries(dataset, "", time_clusters, dynamicnetwork, attributes, clusters);
	}

	static void addSeries(XYSeriesCollection dataset, String prefix, HashMap<Double, Cluster[]> time_clusters,
			DynNetwork<?> dynamicnetwork, List<String> attributes, List<Cluster> clusters) {
		List<Double> times = new ArrayList<Double>(time_clusters.keySet());
		Collections.sort(times);
		for (Cluster cluster : clusters) {
			for (String attribute : attributes) {
				// The name carries the cluster's time as well as its number because numbers
				// restart at 1 at each time, e.g. "Cluster 2 of t=3.0: Size".
				XYSeries series = new XYSeries(prefix + "Cluster " + cluster.getNumber() + " of t=" + cluster.getTime()
						+ ": " + attribute);
				// A cluster found at one time is measured at every time, including before and
				// after the time it was found.
				for (Double t : times)
					series.add(t.doubleValue(), value(attribute, cluster, dynamicnetwork, t));
				dataset.addSeries(series);
			}
		}
	}

	/**
	 * Size: the cluster's nodes on at t. Density: 2·(edges on at t among them)/(n·(n−1)), 0 when
	 * n < 2.
	 */
	private static double value(String attribute, Cluster cluster, DynNetwork<?> dynamicnetwork, double t) {
		List<CyNode> on = new ArrayList<CyNode>();
		for (CyNode node : cluster.getNodes())
			if (dynamicnetwork.isOn(node, t))
				on.add(node);
		int n = on.size();
		// Counts only members that are on at t, so the size can fall below the complex's size.
		if (attribute.equals("Size"))
			return n;
		if (n < 2)
			return 0;
		int edges = 0;
		// Scans all edges of the network on each call. Every edge that is on and has both ends
		// among the members that are on counts, so parallel edges count separately.
		for (CyEdge edge : dynamicnetwork.getNetwork().getEdgeList())
			if (dynamicnetwork.isOn(edge, t) && on.contains(edge.getSource()) && on.contains(edge.getTarget()))
				edges++;
		// E.g. 4 members on and 3 edges among them give 2·3 / (4·3) = 0.5.
		return 2.0 * edges / (n * (n - 1));
	}

	static JFreeChart chart(XYSeriesCollection dataset) {
		// The flags turn on the legend and tooltips and leave URLs off.
		return ChartFactory.createXYLineChart("Cluster Metrics", "Time", "Value", dataset, PlotOrientation.VERTICAL,
				true, true, false);
	}

	public JFreeChart generateTimeSeries() {
		return chart(dataset);
	}

	public XYSeriesCollection getDataset() {
		return dataset;
	}
}
