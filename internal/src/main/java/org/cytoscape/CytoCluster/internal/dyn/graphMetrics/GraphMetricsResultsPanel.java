/*
 * Wraps a ready-made JFreeChart in a ChartPanel that fills this panel, and tells the host to show
 * it as the "Cluster Metrics" tab of the EAST panel; the panel keeps no reference to the chart,
 * activator or dataset after construction.
 */
package org.cytoscape.CytoCluster.internal.dyn.graphMetrics;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.cytoscape.CytoCluster.internal.CyActivator;
import org.cytoscape.CytoCluster.internal.dyn.model.DynNetwork;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * EAST tab "Cluster Metrics": the chart of the plotted cluster attributes.
 */
public class GraphMetricsResultsPanel<T, C> extends JPanel implements CytoPanelComponent {

	public GraphMetricsResultsPanel(JFreeChart timeSeries, CyActivator<T, C> cyactivator, XYSeriesCollection dataset,
			DynNetwork<T> dynamicnetwork) {
		this(timeSeries, cyactivator, dataset);
	}

	public GraphMetricsResultsPanel(JFreeChart timeSeries, CyActivator<T, C> cyactivator, XYSeriesCollection dataset) {
		// BorderLayout puts the single ChartPanel, added with no constraint, in CENTER, so the
		// chart stretches with the tab.
		super(new BorderLayout());
		add(new ChartPanel(timeSeries));
	}

	public Component getComponent() {
		return this;
	}

	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.EAST;
	}

	public String getTitle() {
		return "Cluster Metrics";
	}

	public Icon getIcon() {
		return null;
	}
}
