/*
 * Starts the plug-in: fetches the registrar and the Swing application, builds the shared helpers,
 * and registers the dynamic-network and cluster-analysis panels as CytoPanel components. One
 * DynNetworkViewManagerImpl goes to both panels, so networks built in one tab are found by the
 * other.
 */
package org.cytoscape.CytoCluster.internal;

import java.util.Properties;

import org.cytoscape.CytoCluster.internal.clustersAnalyze.ClusterAnalyzePanel;
import org.cytoscape.CytoCluster.internal.clustersAnalyze.ClusterUtil;
import org.cytoscape.CytoCluster.internal.dyn.DynNetworkPanel;
import org.cytoscape.CytoCluster.internal.dyn.view.model.DynNetworkViewManagerImpl;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's start: creates its parts and registers its two WEST panels with the host.
 */
public class CyActivator<T, C> extends AbstractCyActivator {

	/**
	 * Null until start runs.
	 */
	private CyServiceRegistrar cyServiceRegistrar;
	private CySwingApplication cySwingApplication;

	public void start(BundleContext bc) {
		// Must run before the panel is built, because ClusterAnalyzePanel's constructor calls
		// getCyServiceRegistrar.
		cyServiceRegistrar = getService(bc, CyServiceRegistrar.class);
		cySwingApplication = getService(bc, CySwingApplication.class);

		DynUtil dynUtil = new DynUtil();
		DynNetworkViewManagerImpl<T> dynNetViewManager = new DynNetworkViewManagerImpl<T>();
		ClusterUtil cluUtil = new ClusterUtil();
		// The panel is stored in cluUtil first because the registration below reads it back from
		// there.
		cluUtil.setClusterAnalyzePanel(new ClusterAnalyzePanel(this, cluUtil, dynNetViewManager));

		cyServiceRegistrar.registerService(new DynNetworkPanel<T>(cyServiceRegistrar, dynUtil, dynNetViewManager),
				CytoPanelComponent.class, new Properties());
		cyServiceRegistrar.registerService(cluUtil.getClusterAnalyzePanel(), CytoPanelComponent.class,
				new Properties());
	}

	public CyServiceRegistrar getCyServiceRegistrar() {
		return cyServiceRegistrar;
	}

	public CySwingApplication getCySwingAppication() {
		return cySwingApplication;
	}
}
