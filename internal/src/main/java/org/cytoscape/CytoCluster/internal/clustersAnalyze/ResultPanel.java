/*
 * Shows one dynamic network's clusters as a read-only table, with rows sorted by time and, within
 * a time, in array order. A parallel list holds the Cluster behind each row, so
 * getSelectedClusters can turn selected rows back into clusters for plotting. The time map and the
 * network are kept for the chart builders.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/**
 * The clusters of one dynamic network at each time point, a table row each; the selected rows are
 * the clusters to plot.
 */
public class ResultPanel extends JPanel implements CytoPanelComponent {

	private final DynNetwork<?> dynNetwork;
	private final HashMap<Double, Cluster[]> time_clusters;
	/**
	 * rows.get(i) is the cluster of table row i; both are filled in the same loop, so their
	 * indexes stay aligned.
	 */
	private final List<Cluster> rows = new ArrayList<Cluster>();
	private final JTable table;

	public ResultPanel(DynNetwork<?> dynNetwork, HashMap<Double, Cluster[]> time_clusters) {
		super(new BorderLayout());
		this.dynNetwork = dynNetwork;
		this.time_clusters = time_clusters;
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Time", "Cluster", "Size", "Nodes" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		CyNetwork network = dynNetwork.getNetwork();
		List<Double> times = new ArrayList<Double>(time_clusters.keySet());
		Collections.sort(times);
		for (Double t : times) {
			for (Cluster cluster : time_clusters.get(t)) {
				List<String> names = new ArrayList<String>();
				for (CyNode node : cluster.getNodes())
					names.add(network.getRow(node).get(CyNetwork.NAME, String.class));
				rows.add(cluster);
				// Size counts the names listed, one per member node.
				model.addRow(new Object[] { t, cluster.getNumber(), names.size(), String.join(", ", names) });
			}
		}
		// JTable(model) sets no row sorter, so selected view rows equal model rows; adding sorting
		// would misalign rows.get.
		table = new JTable(model);
		add(new JScrollPane(table));
	}

	public DynNetwork<?> getDynNetwork() {
		return dynNetwork;
	}

	public HashMap<Double, Cluster[]> getTime_clusters() {
		return time_clusters;
	}

	/**
	 * Empty when nothing is selected.
	 */
	public List<Cluster> getSelectedClusters() {
		List<Cluster> selected = new ArrayList<Cluster>();
		for (int row : table.getSelectedRows())
			selected.add(rows.get(row));
		return selected;
	}

	public Component getComponent() {
		return this;
	}

	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.EAST;
	}

	public String getTitle() {
		// Reads the name on each call rather than once at construction.
		return "Clusters: " + dynNetwork.getNetwork().getRow(dynNetwork.getNetwork()).get(CyNetwork.NAME, String.class);
	}

	public Icon getIcon() {
		return null;
	}
}
