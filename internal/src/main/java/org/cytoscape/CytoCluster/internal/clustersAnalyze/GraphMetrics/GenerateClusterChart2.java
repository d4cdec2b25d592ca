/*
 * Merges several networks' cluster series into one chart. Each ResultPanel contributes its own
 * time map, dynamic network and currently selected rows, and each series name is prefixed with its
 * network's name, as in "name: Cluster 1 of t=2.0: Size".
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze.GraphMetrics;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.CytoCluster.internal.clustersAnalyze.ResultPanel;
import org.cytoscape.model.CyNetwork;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The series of GenerateClusterChart for each network's result panel in one chart, each name
 * prefixed with its network's name.
 */
public class GenerateClusterChart2<T> {

	private final XYSeriesCollection dataset = new XYSeriesCollection();

	public GenerateClusterChart2(ArrayList<ResultPanel> resultPanels, List<String> attributes) {
		for (ResultPanel panel : resultPanels) {
			CyNetwork network = panel.getDynNetwork().getNetwork();
			// Selections are read now; changing them later does not alter this dataset.
			GenerateClusterChart.addSeries(dataset, network.getRow(network).get(CyNetwork.NAME, String.class) + ": ",
					panel.getTime_clusters(), panel.getDynNetwork(), attributes, panel.getSelectedClusters());
		}
	}

	public JFreeChart generateTimeSeries() {
		return GenerateClusterChart.chart(dataset);
	}

	public XYSeriesCollection getDataset() {
		return dataset;
	}
}
