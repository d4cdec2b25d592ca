/*
 * Drives the plug-in end to end through its Swing panels: each test starts a Desktop host with two
 * imported networks, starts the activator, and clicks buttons found by walking the component tree
 * of the WEST and EAST CytoPanels. Construct needs data loaded by loadedPanel, Analyze needs the
 * dynamic network Construct makes, and Plot needs a selected cluster row and ticked attributes.
 * Results are read back from the tabs the plug-in adds, the host's view list and current view, and
 * the chart's dataset. A message dialog is detected by the HeadlessException it throws without a
 * display, so these tests expect a headless run.
 */
package org.cytoscape.CytoCluster.internal.dyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.cytoscape.CytoCluster.internal.CyActivator;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.Cluster;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.ResultPanel;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Before;
import org.junit.Test;

import standin.Desktop;

/**
 * The jobs as a user runs them: the stand-in host starts the plug-in, then Construct, Analyze and
 * Plot are clicked on its panels.
 */
public class ProgramTest {

	private Desktop desktop;
	private CyNetworkView ppi;
	private CyNetworkView ppi2;
	private CytoPanel west;
	private CytoPanel east;

	@Before
	public void start() throws Exception {
		desktop = new Desktop();
		// ppi2 is imported first so that ppi, imported last, is the current view when the
		// activator starts, because each added view becomes current.
		desktop.importNetwork(new File("../data/ppi2.txt"));
		ppi2 = desktop.applicationManager.getCurrentNetworkView();
		desktop.importNetwork(new File("../data/ppi.txt"));
		ppi = desktop.applicationManager.getCurrentNetworkView();
		desktop.start(CyActivator.class.getName());
		west = desktop.swingApplication.getCytoPanel(CytoPanelName.WEST);
		east = desktop.swingApplication.getCytoPanel(CytoPanelName.EAST);
	}

	/**
	 * Depth-first search returning the first component of the type whose button text matches, or
	 * null. A non-null text casts to AbstractButton, so it only suits button types; with null text
	 * the first component of the type wins, which is how the tests pick a panel's single JTable or
	 * JComboBox.
	 */
	private static <C extends Component> C find(Component root, Class<C> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText())))
			return type.cast(root);
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents()) {
				C found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private Component tab(CytoPanel panel, String title) {
		// A title with no tab gives index -1, and getComponentAt then throws, so a tab the plug-in
		// did not add fails the test here.
		return panel.getComponentAt(panel.indexOfTab(title));
	}

	private void click(String tab, String button) {
		// A button that cannot be found gives null from find and so a NullPointerException.
		find(tab(west, tab), AbstractButton.class, button).doClick();
	}

	private DynNetworkPanel<?> loadedPanel() throws Exception {
		// Loads the data files by calling the panel's dynUtil directly, with no dialog, then
		// selects TSPIN in the first JComboBox found in the panel.
		DynNetworkPanel<?> panel = (DynNetworkPanel<?>) tab(west, "Dynamic Network");
		panel.dynUtil.loadExpression(new File("../data/expression.txt"));
		panel.dynUtil.loadSubcellular(new File("../data/subcellular.txt"));
		find(panel, JComboBox.class, null).setSelectedItem("TSPIN");
		return panel;
	}

	/** Construct with TSPIN, then Analyze, on the current network. */
	private ResultPanel constructAndAnalyze() {
		click("Dynamic Network", "Construct");
		click("Cluster Analysis", "Analyze");
		CyNetwork network = desktop.applicationManager.getCurrentNetwork();
		// After Construct the current network is the new dynamic one, so the result tab is titled
		// like "Clusters: ppi_dynamic".
		return (ResultPanel) tab(east, "Clusters: " + network.getRow(network).get(CyNetwork.NAME, String.class));
	}

	private XYSeriesCollection plot(String oneOrMul, int... selectedRows) {
		// Ticks the first two attribute rows, chooses one- or multi-network mode, clicks Plot, and
		// requires the chart tab to be the selected EAST tab before reading its dataset.
		JTable attributes = find(tab(west, "Cluster Analysis"), JTable.class, null);
		// Column 1 holds the tick box; rows 0 and 1 are read below as Size and Density, giving two
		// series per cluster.
		attributes.setValueAt(true, 0, 1);
		attributes.setValueAt(true, 1, 1);
		find(tab(west, "Cluster Analysis"), JComboBox.class, null).setSelectedItem(oneOrMul);
		click("Cluster Analysis", "Plot");
		assertEquals("Cluster Metrics", east.getTitleAt(east.getSelectedIndex()));
		return (XYSeriesCollection) find(east.getSelectedComponent(), ChartPanel.class, null).getChart().getXYPlot()
				.getDataset();
	}

	private static List<Double> values(XYSeries series) {
		List<Double> values = new ArrayList<Double>();
		// Y values in item order, so a series over times 1, 2, 4, 5, 7, 8, 10, 11 gives eight
		// values.
		for (int i = 0; i < series.getItemCount(); i++)
			values.add(series.getY(i).doubleValue());
		return values;
	}

	@Test
	public void constructMakesTheDynamicNetworkOfTheCurrentOne() throws Exception {
		DynNetworkPanel<?> panel = loadedPanel();
		click("Dynamic Network", "Construct");
		CyNetworkView view = desktop.applicationManager.getCurrentNetworkView();
		CyNetwork network = view.getModel();
		assertEquals("ppi_dynamic", network.getRow(network).get(CyNetwork.NAME, String.class));
		// The two imported views plus the constructed one.
		assertEquals(3, desktop.viewManager.views.size());
		DynNetwork<?> dyn = panel.dynNetViewManager.getDynNetworkView(view).getNetwork();
		List<String> names = new ArrayList<String>();
		for (CyNode node : network.getNodeList()) {
			names.add(network.getRow(node).get(CyNetwork.NAME, String.class));
			// A1 on at 1, 2 and 7 but off at 0 and 3 fits half-open intervals [1, 3) and [7, 9).
			if (names.get(names.size() - 1).equals("A1"))
				assertEquals(Arrays.asList(false, true, true, false, true), Arrays.asList(dyn.isOn(node, 0),
						dyn.isOn(node, 1), dyn.isOn(node, 2), dyn.isOn(node, 3), dyn.isOn(node, 7)));
		}
		assertEquals("[A1, A2, A3, A4, A5, B1, B2, B3, B4, B5, C1]", names.toString());
		assertEquals("K5 + K5, C1-A1 filtered, A5-B1 never on", 20, network.getEdgeList().size());
		// Every whole step of every interval: [1, 3) and [7, 9) give 1, 2, 7, 8, and [4, 6) and
		// [10, 12) give 4, 5, 10, 11.
		assertEquals(Arrays.asList(1.0, 2.0, 4.0, 5.0, 7.0, 8.0, 10.0, 11.0), dyn.getTimes());
	}

	@Test
	public void constructWithoutExpressionDataCreatesNothing() {
		try {
			// With no expression data loaded, Construct must show a message; reaching fail means
			// no dialog was attempted.
			click("Dynamic Network", "Construct");
			fail("no message");
		} catch (HeadlessException message) {
		}
		// Nothing was added and the current view is still ppi.
		assertEquals(2, desktop.viewManager.views.size());
		assertSame(ppi, desktop.applicationManager.getCurrentNetworkView());
	}

	@Test
	public void analyzeFindsTheClustersAtEachTime() throws Exception {
		loadedPanel();
		ResultPanel result = constructAndAnalyze();
		// Copying the keys into a TreeSet sorts them, so the check holds whatever order the result
		// map keeps; the times equal those of getTimes.
		assertEquals(Arrays.asList(1.0, 2.0, 4.0, 5.0, 7.0, 8.0, 10.0, 11.0), new ArrayList<Double>(
				new TreeSet<Double>(result.getTime_clusters().keySet())));
		Cluster[] atOne = result.getTime_clusters().get(1.0);
		assertEquals(1, atOne.length);
		List<String> names = new ArrayList<String>();
		CyNetwork network = result.getDynNetwork().getNetwork();
		for (CyNode node : atOne[0].getNodes())
			names.add(network.getRow(node).get(CyNetwork.NAME, String.class));
		Collections.sort(names);
		assertEquals("[A1, A2, A3, A4, A5]", names.toString());
		// The five-node cluster found at t=4, when the other group is on.
		assertEquals(5, result.getTime_clusters().get(4.0)[0].getNodes().size());
		// Analyze selects its own result tab.
		assertSame(result, east.getSelectedComponent());
	}

	@Test
	public void analyzeOnAPlainNetworkCreatesNothing() {
		try {
			click("Cluster Analysis", "Analyze");
			fail("no message");
		} catch (HeadlessException message) {
		}
		// ppi is not dynamic, so Analyze only shows a message and adds no EAST tab.
		assertEquals(0, east.getTabCount());
	}

	@Test
	public void plotFromOneNetwork() throws Exception {
		loadedPanel();
		ResultPanel result = constructAndAnalyze();
		find(result, JTable.class, null).setRowSelectionInterval(0, 0); // the cluster of A1..A5 at t=1
		XYSeriesCollection dataset = plot("from one Network");
		assertEquals(2, dataset.getSeriesCount());
		// Size of the t=1 cluster at each of the eight times: 5 while A1..A5 are on (1, 2, 7, 8),
		// 0 otherwise.
		assertEquals(Arrays.asList(5.0, 5.0, 0.0, 0.0, 5.0, 5.0, 0.0, 0.0), values(dataset.getSeries(0)));
		// Density 1.0 while the complete five-node cluster is on, 0 otherwise.
		assertEquals(Arrays.asList(1.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0), values(dataset.getSeries(1)));
	}

	@Test
	public void plotFromMultipleNetworks() throws Exception {
		loadedPanel();
		ResultPanel first = constructAndAnalyze();
		CyNetworkView firstView = desktop.applicationManager.getCurrentNetworkView();
		// Making ppi2 current first makes the second Construct and Analyze act on ppi2.
		desktop.applicationManager.setCurrentNetworkView(ppi2);
		ResultPanel second = constructAndAnalyze();
		find(first, JTable.class, null).setRowSelectionInterval(0, 0);
		find(second, JTable.class, null).setRowSelectionInterval(0, 0);
		// Both dynamic views are selected for multi-network mode; after the second Construct the
		// current view is ppi2_dynamic.
		desktop.applicationManager.setSelectedNetworkViews(
				Arrays.asList(firstView, desktop.applicationManager.getCurrentNetworkView()));
		XYSeriesCollection dataset = plot("from multiple Networks");
		// Two networks times two attributes, ordered network first and attribute second, as the
		// keys of series 0 and 3 show.
		assertEquals(4, dataset.getSeriesCount());
		assertEquals("ppi_dynamic: Cluster 1 of t=1.0: Size", dataset.getSeries(0).getKey());
		assertEquals("ppi2_dynamic: Cluster 1 of t=1.0: Density", dataset.getSeries(3).getKey());
		assertEquals(Arrays.asList(5.0, 5.0, 0.0, 0.0, 5.0, 5.0, 0.0, 0.0), values(dataset.getSeries(0)));
		// Six values here against eight for ppi, so each network's series runs over that network's
		// own times.
		assertEquals("D1..D4 over ppi2_dynamic's own times", Arrays.asList(4.0, 0.0, 4.0, 0.0, 0.0, 4.0),
				values(dataset.getSeries(2)));
	}
}
