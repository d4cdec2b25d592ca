/*
 * Swing action that plots the checked cluster attributes over time as a chart and shows it in the
 * east CytoPanel. The mode string from the cluster-analyze panel chooses one of two paths. The
 * single-network path checks the current view and builds a GenerateClusterChart from that
 * network's time-to-clusters map. The multi-network path checks every selected view and builds a
 * GenerateClusterChart2 from all their result panels. Each check that fails shows a dialog and
 * returns, so a chart is only built after all checks pass; both paths end by registering a
 * GraphMetricsResultsPanel and bringing it to the front.
 */
package org.cytoscape.CytoCluster.internal.clustersAnalyze.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.cytoscape.CytoCluster.internal.CyActivator;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.Cluster;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.ClusterUtil;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.GraphMetrics.GenerateClusterChart;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.GraphMetrics.GenerateClusterChart2;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.ResultPanel;
import org.cytoscape.CytoCluster.internal.dyn.graphMetrics.GraphMetricsResultsPanel;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkView;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkViewManagerImpl;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * T and C are only passed through to the dynamic-network types and the activator.
 */
public class ClusterMetricsAction<T, C> extends AbstractAction {

    /**
     * Source of the cluster-analyze panel (mode, attribute table) and of the per-network
     * ResultPanel, looked up by network SUID.
     */
    private final ClusterUtil cluUtil;

    /**
     * Maps a CyNetworkView to its DynNetworkView; a null result is treated as "not a dynamic
     * network".
     */
    DynNetworkViewManagerImpl<T> dynNetViewManager;
    /**
     * Rebuilt on every run from column 0 of the attribute-table rows whose column 1 holds
     * Boolean.TRUE.
     */
    private List<String> checkedAttributes;

    /**
     * Supplies the service registrar and the Swing application used to show the results panel.
     */
    private CyActivator<T, C> cyactivator;


    CyApplicationManager applicationManager;
    CyNetworkManager netMgr;
    // Differ one or multiple networks to plot
    private String plotOneOrMultipNet;

    public ClusterMetricsAction(final CyApplicationManager applicationManager,
            final CyNetworkManager netMgr, final ClusterUtil cluUtil,
            DynNetworkViewManagerImpl<T> dynNetViewManager, CyActivator<T, C> cyactivator) {
        this.applicationManager = applicationManager;
        this.netMgr = netMgr;

        this.cluUtil = cluUtil;
        this.dynNetViewManager = dynNetViewManager;
        this.cyactivator = cyactivator;
    }

    /**
     * The mode is compared as an exact string, so a value matching neither branch does nothing;
     * the two ifs cannot both run.
     */
    public void actionPerformed(ActionEvent event) {

        //Get ClusterAnalyze Panel to check
        plotOneOrMultipNet = cluUtil.getClusterAnalyzePanel().getOneOrMul();

        if (plotOneOrMultipNet.equals("from one Network")) {
            CyNetworkView cyNetworkView = applicationManager.getCurrentNetworkView();
            if (cyNetworkView == null) {
                System.err.println("Can't get a network.");
                JOptionPane.showMessageDialog(null, "Network has not been loaded!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // A loaded but empty current network is rejected with the same message as a missing
            // view.
            if (applicationManager.getCurrentNetwork().getNodeCount() < 1) {
                JOptionPane.showMessageDialog(null, "Network has not been loaded!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            DynNetworkView<T> view = dynNetViewManager.getDynNetworkView(cyNetworkView);
            if (view == null) {
                JOptionPane.showMessageDialog(null,
                        "The operation need to be executed in a dynamic network!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            applicationManager.getSelectedNetworks();
            List<CyNetworkView> theSelectedNetworkViews = applicationManager
                    .getSelectedNetworkViews();

            // Only more than one selected view is rejected; an empty selection passes because 0 is
            // not greater than 1.
            if (theSelectedNetworkViews.size() > 1) {
                JOptionPane.showMessageDialog(null,
                        "Please select only one dynamic network!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            DynNetwork<T> dynamicnetwork = view.getNetwork();
            // A ResultPanel exists for a network only after its clusters were analyzed, so null
            // means no analysis yet.
            ResultPanel resultPanel = cluUtil
                    .getResultPanel(applicationManager.getCurrentNetwork().getSUID());

            if (resultPanel == null) {
                JOptionPane.showMessageDialog(null, "Please analyze clusters fristly!!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Keys are time values; each maps to the clusters found at that time, and this map
            // drives the chart's time axis.
            HashMap<Double, Cluster[]> time_clusters = resultPanel.getTime_clusters();

            //************************ Get selected attributes ******************************/
            JTable attributesTable = cluUtil.getClusterAnalyzePanel().getAttributesTable();
            checkedAttributes = new ArrayList<String>();
            // Any check cell other than Boolean.TRUE, including Boolean.FALSE, leaves that
            // attribute out.
            for (int i = 0; i < attributesTable.getRowCount(); i++) {
                if (attributesTable.getValueAt(i, 1).equals(Boolean.TRUE)) {
                    checkedAttributes.add(attributesTable.getValueAt(i, 0).toString());
                }
            }

            //Get all clusters selected by users
            List<Cluster> selectedClusters = new ArrayList<Cluster>();
            // Both a null and an empty selection stop here, before the attribute check, so a
            // missing cluster is reported first.
            if ((resultPanel.getSelectedClusters() == null)
                    || (resultPanel.getSelectedClusters().isEmpty())) {
                JOptionPane.showMessageDialog(null,
                        "Please select a cluster to get the plot!");
                return;
            } else {
                selectedClusters = resultPanel.getSelectedClusters();
            }
            //************************ Check selected attributes ****************************/
            if (checkedAttributes.isEmpty()) {
                // Reached only when clusters are selected but no attribute row is checked.
                JOptionPane.showMessageDialog(null,
                        "Please select a cluster attribute from the table and then try to plot!");
                return;
            }

            // The generator combines the time-to-clusters map, the dynamic network, the checked
            // attribute names and the chosen clusters.
            GenerateClusterChart<T> chartGenerator = new GenerateClusterChart<T>(time_clusters,
                    dynamicnetwork, checkedAttributes, selectedClusters);

            JFreeChart timeSeries = chartGenerator.generateTimeSeries();
            // The dataset is read from the same generator after the chart is built and handed to
            // the results panel with the chart.
            XYSeriesCollection dataset = chartGenerator.getDataset();

            // Create new panel to show results
            GraphMetricsResultsPanel<T, C> resultsPanel = new GraphMetricsResultsPanel<T, C>(
                    timeSeries, cyactivator, dataset, dynamicnetwork);

            // Registering under CytoPanelComponent adds the panel to Cytoscape's side panels; each
            // run registers a new panel, so earlier results stay open.
            cyactivator.getCyServiceRegistrar().registerService(resultsPanel,
                    CytoPanelComponent.class, new Properties());
           // The east panel is docked first so that the selection below shows the newly added
           // chart.
           cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST).setState(
                         CytoPanelState.DOCK);

                 cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST).setSelectedIndex(
                         cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST)
                         .indexOfComponent(resultsPanel));


        }

        // Multi-network path: every selected view is checked in several passes, and each pass
        // returns at its first failure.
        if (plotOneOrMultipNet.equals("from multiple Networks")) {

            applicationManager.getSelectedNetworks();
            List<CyNetworkView> theSelectedNetworkViews = applicationManager
                    .getSelectedNetworkViews();

            //judge if there are more than one the network selected.
            if (theSelectedNetworkViews.size() <= 1) {
                // Fewer than two selected views are rejected here; one view belongs to the
                // single-network mode.
                JOptionPane.showMessageDialog(null,
                        "Please select multiple dynamic networks!", "Error",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            //judge if all selected networks are dynamic networks and have nodes in it.
            for (CyNetworkView view : theSelectedNetworkViews) {
                // Each view must map to a dynamic network; the first one that does not stops the
                // whole action.
                DynNetworkView<T> dynview = dynNetViewManager.getDynNetworkView(view);
                if (dynview == null) {
                    JOptionPane.showMessageDialog(null,
                            "The operation need to be executed in dynamic network! ", "Error",
                            JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The network name is read from the network's own row only to name the failing
                // network in messages.
                CyNetwork net = dynview.getNetwork().getNetwork();
                CyRow networkAttributes = net.getRow(net);
                String netname = networkAttributes.get(CyNetwork.NAME, String.class);
                // Node count comes from the view's model, the CyNetwork shown in that view.
                if (view.getModel().getNodeCount() < 1) {
                    JOptionPane.showMessageDialog(null, "There is no node in " + netname, "Error",
                            JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            //check if these networks are analyzed

            for (CyNetworkView view : theSelectedNetworkViews) {
                // Cannot be null here, because the previous loop already returned for any view
                // without a dynamic network.
                DynNetworkView<T> dynview = dynNetViewManager.getDynNetworkView(view);
                CyNetwork net = dynview.getNetwork().getNetwork();
                CyRow networkAttributes = net.getRow(net);
                String netname = networkAttributes.get(CyNetwork.NAME, String.class);

                // The lookup uses the SUID of the CyNetwork behind the dynamic network, matching
                // the key used when the network was analyzed.
                ResultPanel resultPanel = cluUtil.getResultPanel(net.getSUID());

                if (resultPanel == null) {
                    JOptionPane.showMessageDialog(null,
                            "Please analyze clusters of network " + netname + " fristly!!",
                            "Error", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }

            //************************ Get selected attributes ******************************/
            JTable attributesTable = cluUtil.getClusterAnalyzePanel().getAttributesTable();
            // Same attribute collection as in the single-network path; one attribute list is
            // shared by all selected networks.
            checkedAttributes = new ArrayList<String>();
            for (int i = 0; i < attributesTable.getRowCount(); i++) {
                if (attributesTable.getValueAt(i, 1).equals(Boolean.TRUE)) {
                    checkedAttributes.add(attributesTable.getValueAt(i, 0).toString());
                }
            }

            ////Get selected clusters for all networks
            for (CyNetworkView view : theSelectedNetworkViews) {
                DynNetworkView<T> dynview = dynNetViewManager.getDynNetworkView(view);
                CyNetwork net = dynview.getNetwork().getNetwork();
                CyRow networkAttributes = net.getRow(net);
                String netname = networkAttributes.get(CyNetwork.NAME, String.class);

                // Non-null here, since the analysis loop above returned for any network without a
                // ResultPanel.
                ResultPanel resultPanel = cluUtil.getResultPanel(net.getSUID());

                // Every selected network needs at least one selected cluster; the first network
                // without one is named in the message.
                if ((resultPanel.getSelectedClusters() == null)
                        || (resultPanel.getSelectedClusters().isEmpty())) {
                    JOptionPane.showMessageDialog(null, "Please select a cluster on network "
                            + netname + " cluster result panel!");
                    return;
                }
            }

            //************************ Check selected attributes ****************************/
            if (checkedAttributes.isEmpty()) {
                // As in single mode, attributes are checked only after the cluster checks have
                // passed.
                JOptionPane.showMessageDialog(null,
                        "Please select a cluster attribute from the table and then try to plot!");
                return;
            }

            // Result panels are collected in the order of the selected views, one per view.
            ArrayList<ResultPanel> theSelectedNETResultPanels = new ArrayList<ResultPanel>();

            for (CyNetworkView view : theSelectedNetworkViews) {
                DynNetworkView<T> dynview = dynNetViewManager.getDynNetworkView(view);
                CyNetwork net = dynview.getNetwork().getNetwork();
                ResultPanel resultPanel2 = cluUtil.getResultPanel(net.getSUID());
                theSelectedNETResultPanels.add(resultPanel2);
            }

            // Unlike the single-network generator, this one gets only the result panels and
            // attribute names, not a time map or a DynNetwork.
            GenerateClusterChart2<T> chartGenerator = new GenerateClusterChart2<T>(
                    theSelectedNETResultPanels, checkedAttributes);

            JFreeChart timeSeries = chartGenerator.generateTimeSeries();
            XYSeriesCollection dataset = chartGenerator.getDataset();

            // This constructor gets no network, since the chart spans several networks.
            GraphMetricsResultsPanel<T, C> resultsPanel = new GraphMetricsResultsPanel<T, C>(
                    timeSeries, cyactivator, dataset);

            // Same registration and east-panel docking as the single-network path.
            cyactivator.getCyServiceRegistrar().registerService(resultsPanel,
                    CytoPanelComponent.class, new Properties());
           cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST).setState(
                         CytoPanelState.DOCK);

                 cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST).setSelectedIndex(
                         cyactivator.getCySwingAppication().getCytoPanel(CytoPanelName.EAST)
                         .indexOfComponent(resultsPanel));

        }

    }
}
