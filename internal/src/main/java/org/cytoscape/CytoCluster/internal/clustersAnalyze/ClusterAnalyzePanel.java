/*
 * Provides the WEST "Cluster Analysis" tab. Analyze takes every time of the current dynamic
 * network and builds the graph of nodes and edges that are on at that time. It runs findComplexes
 * on each graph and puts the resulting Cluster arrays into a ResultPanel registered in the EAST
 * CytoPanel. The Plot button is wired to ClusterMetricsAction, which gets the same cluUtil, view
 * manager and activator.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.CytoCluster.internal.ClusterAnalysis.Algorithm.ECCcomplexAlgorithm;
import org.cytoscape.CytoCluster.internal.CyActivator;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.action.ClusterMetricsAction;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkView;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkViewManagerImpl;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;

/**
 * WEST tab "Cluster Analysis": analyzes the clusters of the current dynamic network, and plots the
 * checked attributes of the selected clusters.
 */
public class ClusterAnalyzePanel extends JPanel implements CytoPanelComponent {

	private final CyActivator<?, ?> cyactivator;
	private final ClusterUtil cluUtil;
	private final DynNetworkViewManagerImpl<?> dynNetViewManager;
	/**
	 * This panel never reads the choice itself; it is exposed only through getOneOrMul.
	 */
	private final JComboBox<String> oneOrMul = new JComboBox<String>(
			new String[] { "from one Network", "from multiple Networks" });
	private final JTable attributesTable;

	public <T, C> ClusterAnalyzePanel(CyActivator<T, C> cyactivator, ClusterUtil cluUtil,
			DynNetworkViewManagerImpl<T> dynNetViewManager) {
		super(new BorderLayout());
		this.cyactivator = cyactivator;
		this.cluUtil = cluUtil;
		this.dynNetViewManager = dynNetViewManager;
		// The row labels "Size" and "Density" are the attribute strings that
		// GenerateClusterChart.value compares, and anything other than "Size" is plotted as
		// density. Boolean as column 1's class renders it as a check box, and only that column is
		// editable.
		attributesTable = new JTable(new DefaultTableModel(new Object[][] { { "Size", false }, { "Density", false } },
				new Object[] { "Attribute", "Plot" }) {
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Boolean.class : String.class;
			}

			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}
		});
		JButton analyze = new JButton("Analyze");
		analyze.addActionListener(e -> analyze());
		JButton plot = new JButton("Plot");
		// Services are looked up once here, so the registrar must already be set in the activator.
		plot.addActionListener(new ClusterMetricsAction<T, C>(
				cyactivator.getCyServiceRegistrar().getService(CyApplicationManager.class),
				cyactivator.getCyServiceRegistrar().getService(CyNetworkManager.class), cluUtil,
				dynNetViewManager, cyactivator));
		JPanel buttons = new JPanel(new GridLayout(0, 1));
		buttons.add(analyze);
		buttons.add(oneOrMul);
		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(attributesTable));
		add(plot, BorderLayout.SOUTH);
	}

	public String getOneOrMul() {
		return (String) oneOrMul.getSelectedItem();
	}

	public JTable getAttributesTable() {
		return attributesTable;
	}

	/**
	 * The complexes of the current dynamic network at each of its time points go into a new
	 * ResultPanel in the EAST CytoPanel, which replaces the network's earlier one.
	 */
	private void analyze() {
		CyNetworkView view = cyactivator.getCyServiceRegistrar().getService(CyApplicationManager.class)
				.getCurrentNetworkView();
		if (view == null) {
			warn("Network has not been loaded!");
			return;
		}
		// Null for a plain view that has no registered DynNetworkView.
		DynNetworkView<?> dynView = dynNetViewManager.getDynNetworkView(view);
		if (dynView == null) {
			warn("The operation need to be executed in a dynamic network!");
			return;
		}
		DynNetwork<?> dynNetwork = dynView.getNetwork();
		CyNetwork network = dynNetwork.getNetwork();
		// Maps SUIDs back to nodes, since findComplexes works on SUIDs.
		Map<Long, CyNode> nodes = new HashMap<Long, CyNode>();
		for (CyNode node : network.getNodeList())
			nodes.put(node.getSUID(), node);
		HashMap<Double, Cluster[]> time_clusters = new HashMap<Double, Cluster[]>();
		for (Double t : dynNetwork.getTimes()) {
			Map<Long, Set<Long>> neighbours = new LinkedHashMap<Long, Set<Long>>();
			// Every node on at t gets a key, even an isolated one, whose weight of 0 keeps it from
			// seeding.
			for (CyNode node : network.getNodeList())
				if (dynNetwork.isOn(node, t))
					neighbours.put(node.getSUID(), new LinkedHashSet<Long>());
			// an edge is on only while both its ends are
			for (CyEdge edge : network.getEdgeList()) {
				if (dynNetwork.isOn(edge, t)) {
					// Relies on that rule: an end that is off at t has no key, so its get would
					// return null.
					neighbours.get(edge.getSource().getSUID()).add(edge.getTarget().getSUID());
					neighbours.get(edge.getTarget().getSUID()).add(edge.getSource().getSUID());
				}
			}
			List<List<Long>> complexes = ECCcomplexAlgorithm.findComplexes(neighbours);
			Cluster[] clusters = new Cluster[complexes.size()];
			for (int i = 0; i < clusters.length; i++) {
				List<CyNode> members = new ArrayList<CyNode>();
				for (Long suid : complexes.get(i))
					members.add(nodes.get(suid));
				// Numbers restart at 1 for each time, in the order findComplexes returned the
				// complexes.
				clusters[i] = new Cluster(members, t, i + 1);
			}
			time_clusters.put(t, clusters);
		}
		ResultPanel resultPanel = new ResultPanel(dynNetwork, time_clusters);
		// One panel per network SUID: the replaced panel is unregistered, so the EAST panel keeps
		// no stale tab beside the new one.
		ResultPanel old = cluUtil.putResultPanel(network.getSUID(), resultPanel);
		if (old != null)
			cyactivator.getCyServiceRegistrar().unregisterService(old, CytoPanelComponent.class);
		cyactivator.getCyServiceRegistrar().registerService(resultPanel, CytoPanelComponent.class, new Properties());
		CytoPanel east = cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST);
		east.setState(CytoPanelState.DOCK);
		// Docking first makes the EAST panel visible; then the new tab is selected by its index.
		east.setSelectedIndex(east.indexOfComponent(resultPanel));
	}

	private void warn(String message) {
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.WARNING_MESSAGE);
	}

	public Component getComponent() {
		return this;
	}

	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.WEST;
	}

	public String getTitle() {
		return "Cluster Analysis";
	}

	public Icon getIcon() {
		return null;
	}
}
