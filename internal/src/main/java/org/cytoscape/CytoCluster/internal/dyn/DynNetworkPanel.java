/*
 * Provides the WEST "Dynamic Network" tab. Its load buttons fill DynUtil from tab-separated files.
 * Construct parses the parameter fields into DynUtil and runs the chosen builder on the current
 * network. It then copies the matching nodes and the builder's edges into a new network whose
 * nodes and edges carry time intervals. The new network, its view and a DynNetworkView pairing
 * them are registered, the last in the manager shared with the Cluster Analysis tab.
 */
package org.cytoscape.CytoCluster.internal.dyn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.APIN;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.DynAlgrthm;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.NFAPIN;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.Steps;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.TCPIN;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.TSPIN;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkView;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkViewManagerImpl;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;

/**
 * WEST tab "Dynamic Network": loads the expression and localization data and constructs a dynamic
 * network from the current network with the chosen builder.
 */
public class DynNetworkPanel<T> extends JPanel implements CytoPanelComponent {

	private final CyServiceRegistrar registrar;
	final DynUtil dynUtil;
	final DynNetworkViewManagerImpl<T> dynNetViewManager;
	private final JComboBox<String> algorithm = new JComboBox<String>(
			new String[] { "APIN", "NFAPIN", "TCPIN", "TSPIN", "Steps" });
	/**
	 * These initial texts equal DynUtil's field defaults.
	 */
	private final JTextField threshold = new JTextField("1.0");
	private final JTextField orderP = new JTextField("2");
	private final JTextField orderP2 = new JTextField("2");
	private final JTextField orderP_step = new JTextField("2");
	private final JTextField threshold_step = new JTextField("1.0");
	/**
	 * The two check boxes and the radio pair below are read only when Steps is chosen.
	 */
	private final JCheckBox subCellFlt = new JCheckBox("Filter edges by subcellular localization");
	private final JCheckBox genFlt = new JCheckBox("Filter noise genes");
	private final JRadioButton byThreshold = new JRadioButton("fixed threshold", true);
	private final JRadioButton by3sigmas = new JRadioButton("3-sigma");

	public DynNetworkPanel(CyServiceRegistrar registrar, DynUtil dynUtil,
			DynNetworkViewManagerImpl<T> dynNetViewManager) {
		super(new BorderLayout());
		this.registrar = registrar;
		this.dynUtil = dynUtil;
		this.dynNetViewManager = dynNetViewManager;
		// The group makes the two choices exclusive, so exactly one is selected, and byThreshold
		// starts selected.
		ButtonGroup activity = new ButtonGroup();
		activity.add(byThreshold);
		activity.add(by3sigmas);
		JButton loadExpression = new JButton("Load expression data...");
		loadExpression.addActionListener(e -> load(true));
		JButton loadSubcellular = new JButton("Load subcellular localization...");
		loadSubcellular.addActionListener(e -> load(false));
		JButton construct = new JButton("Construct");
		construct.addActionListener(e -> construct());
		// GridLayout(0, 2) fills two cells per row, so entries pair up as label and control. The
		// empty string is a blank label that puts Construct in the right column. Any entry that is
		// neither a String nor a Component would throw ClassCastException.
		Object[] rows = { "Algorithm", algorithm, loadExpression, loadSubcellular, "TCPIN threshold", threshold,
				"NFAPIN order p", orderP, "TSPIN order p", orderP2, "Steps order p", orderP_step, "Steps threshold",
				threshold_step, subCellFlt, genFlt, byThreshold, by3sigmas, "", construct };
		JPanel form = new JPanel(new GridLayout(0, 2));
		for (Object cell : rows)
			form.add(cell instanceof String ? new JLabel((String) cell) : (Component) cell);
		add(form, BorderLayout.NORTH);
	}

	private void load(boolean expression) {
		// The chooser opens in the working directory, and cancelling leaves DynUtil unchanged.
		JFileChooser chooser = new JFileChooser(".");
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			if (expression)
				dynUtil.loadExpression(chooser.getSelectedFile());
			else
				dynUtil.loadSubcellular(chooser.getSelectedFile());
		} catch (IOException e) {
			// Only IOException is caught here; DynUtil keeps its previous data on any failure
			// because it swaps in its map only after a full read.
			warn("Can't read " + chooser.getSelectedFile() + ": " + e.getMessage());
		}
	}

	/**
	 * Runs the chosen builder on the current network and adds the network it gives, its view and
	 * its dynamic view to the host.
	 */
	private void construct() {
		CyNetwork input = registrar.getService(CyApplicationManager.class).getCurrentNetwork();
		if (input == null) {
			warn("Network has not been loaded!");
			return;
		}
		// Expression data is required, but localization data is not; getNodeGen builds a copy here
		// only to test whether it is empty.
		if (dynUtil.getNodeGen().isEmpty()) {
			warn("Please load expression data first!");
			return;
		}
		// Parsing happens before any builder is created, so bad text stops Construct before any
		// network is made, and each builder gets dynUtil with these values already set.
		dynUtil.setParameters(Double.parseDouble(threshold.getText()), Integer.parseInt(orderP.getText()),
				Integer.parseInt(orderP2.getText()), Integer.parseInt(orderP_step.getText()),
				Double.parseDouble(threshold_step.getText()));
		DynAlgrthm builder;
		HashMap<String, LinkedHashMap<String, String>> node_time;
		String name = (String) algorithm.getSelectedItem();
		if (name.equals("APIN")) {
			APIN apin = new APIN(dynUtil, input);
			node_time = apin.getDyn_node();
			builder = apin;
		} else if (name.equals("NFAPIN")) {
			NFAPIN nfapin = new NFAPIN(dynUtil, input);
			node_time = nfapin.getDyn_node();
			builder = nfapin;
		} else if (name.equals("TCPIN")) {
			TCPIN tcpin = new TCPIN(dynUtil, input);
			node_time = tcpin.getDyn_node();
			builder = tcpin;
		} else if (name.equals("TSPIN")) {
			TSPIN tspin = new TSPIN(dynUtil, input);
			node_time = tspin.getDyn_node();
			builder = tspin;
		} else {
			Steps steps = new Steps(dynUtil, input);
			// The filters are called in this order before the node map is taken, and the radio
			// choice picks which of Steps' two node maps is used.
			if (subCellFlt.isSelected())
				steps.NodeSubCellFlt();
			if (genFlt.isSelected())
				steps.NodeGenFlt();
			node_time = byThreshold.isSelected() ? steps.getDyn_nodeByThreshold() : steps.getDyn_nodeBy3sigmas();
			builder = steps;
		}
		// Called for its effect only; it runs before the edge lists and edge times are read below.
		builder.getDyn_edge();

		CyNetwork network = registrar.getService(CyNetworkFactory.class).createNetwork();
		network.getRow(network).set(CyNetwork.NAME, builder.getDyn_net());
		DynNetwork<T> dynNetwork = new DynNetwork<T>(network);
		Map<String, CyNode> nodes = new HashMap<String, CyNode>();
		for (CyNode inputNode : input.getNodeList()) {
			String gene = input.getRow(inputNode).get(CyNetwork.NAME, String.class);
			// Only input nodes whose name is a key of the builder's node map are copied. If two
			// input nodes share a name, both are added, but the map keeps the later one.
			if (node_time.containsKey(gene)) {
				CyNode node = network.addNode();
				network.getRow(node).set(CyNetwork.NAME, gene);
				dynNetwork.addIntervals(node, node_time.get(gene));
				nodes.put(gene, node);
			}
		}
		ArrayList<String> sources = builder.getEdgeS_source();
		ArrayList<String> targets = builder.getEdgeS_target();
		for (int i = 0; i < sources.size(); i++) {
			// Every source and target name must have been added above, or nodes.get gives null.
			// The edge times are keyed "source_target", e.g. "A_B".
			CyEdge edge = network.addEdge(nodes.get(sources.get(i)), nodes.get(targets.get(i)), false);
			dynNetwork.addIntervals(edge, builder.getEdge_time().get(sources.get(i) + "_" + targets.get(i)));
		}
		// The network is added before its view is made, and the DynNetworkView goes into the
		// shared manager so ClusterAnalyzePanel can find it from the current view.
		registrar.getService(CyNetworkManager.class).addNetwork(network);
		CyNetworkView view = registrar.getService(CyNetworkViewFactory.class).createNetworkView(network);
		dynNetViewManager.addDynNetworkView(new DynNetworkView<T>(dynNetwork, view));
		registrar.getService(CyNetworkViewManager.class).addNetworkView(view);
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
		return "Dynamic Network";
	}

	public Icon getIcon() {
		return null;
	}
}
