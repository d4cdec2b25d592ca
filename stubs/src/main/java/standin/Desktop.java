// Stand-in for the Cytoscape host (not the real Cytoscape): builds the host's services, imports
// edge-list networks, starts the plug-in in an embedded OSGi framework and shows a small desktop
// with the WEST and EAST CytoPanels. No frame is built unless shown, so tests can run headless.
package standin;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Desktop {
	public final CyServiceRegistrar registrar = new CyServiceRegistrar();
	public final CyApplicationManager applicationManager = new CyApplicationManager();
	public final CySwingApplication swingApplication = new CySwingApplication();
	public final CyNetworkManager networkManager = new CyNetworkManager();
	public final CyNetworkFactory networkFactory = new CyNetworkFactory();
	public final CyNetworkViewFactory viewFactory = new CyNetworkViewFactory();
	public final CyNetworkViewManager viewManager = new CyNetworkViewManager(applicationManager);
	private Felix framework;

	public Desktop() {
		Object[] services = { applicationManager, swingApplication, networkManager, networkFactory,
				viewFactory, viewManager };
		for (Object service : services)
			registrar.registerService(service, service.getClass(), new Properties());
	}

	/** Reads one "source<TAB>target" edge per line; the network is named after the file. */
	public CyNetwork importNetwork(File file) throws IOException {
		CyNetwork network = networkFactory.createNetwork();
		network.getRow(network).set(CyNetwork.NAME, file.getName());
		Map<String, CyNode> nodes = new HashMap<String, CyNode>();
		for (String line : Files.readAllLines(file.toPath())) {
			String[] ends = line.trim().split("\t");
			if (ends.length < 2)
				continue;
			for (String name : ends) {
				if (!nodes.containsKey(name)) {
					CyNode node = network.addNode();
					network.getRow(node).set(CyNetwork.NAME, name);
					nodes.put(name, node);
				}
			}
			network.addEdge(nodes.get(ends[0]), nodes.get(ends[1]), false);
		}
		networkManager.addNetwork(network);
		viewManager.addNetworkView(viewFactory.createNetworkView(network));
		return network;
	}

	/** Starts the embedded framework and the plug-in's activator in it, as the host does. */
	public BundleActivator start(String activatorClass) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put("org.osgi.framework.storage", Files.createTempDirectory("felix").toString());
		config.put("org.osgi.framework.storage.clean", "onFirstInit");
		framework = new Felix(config);
		framework.start();
		BundleContext bc = framework.getBundleContext();
		// Only the registrar and the Swing application become OSGi services; the other host
		// objects are reachable only through the registrar, while in Cytoscape they are OSGi
		// services as well.
		bc.registerService(CyServiceRegistrar.class, registrar, null);
		bc.registerService(CySwingApplication.class, swingApplication, null);
		// The activator class is loaded from this class path and started with the framework's own
		// context, not installed as a bundle the way Cytoscape installs an app, so it has no
		// bundle of its own.
		BundleActivator activator = (BundleActivator) Class.forName(activatorClass).newInstance();
		activator.start(bc);
		return activator;
	}

	public static void main(String[] args) throws Exception {
		Desktop desktop = new Desktop();
		for (int i = 1; i < args.length; i++)
			desktop.importNetwork(new File(args[i]));
		desktop.start(args[0]);
		SwingUtilities.invokeAndWait(desktop::show);
	}

	private void show() {
		final JList<CyNetworkView> list = new JList<CyNetworkView>(viewManager.views);
		list.addListSelectionListener(e -> {
			applicationManager.setSelectedNetworkViews(list.getSelectedValuesList());
			if (list.getSelectedValue() != null)
				applicationManager.setCurrentNetworkView(list.getSelectedValue());
		});
		// a view the host adds becomes the selected one, as it became the current one
		viewManager.views.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				list.setSelectedIndex(e.getIndex1());
			}

			public void intervalRemoved(ListDataEvent e) {
			}

			public void contentsChanged(ListDataEvent e) {
			}
		});
		list.setSelectedValue(applicationManager.getCurrentNetworkView(), true);
		swingApplication.getCytoPanel(CytoPanelName.WEST).insertTab("Network", null, new JScrollPane(list), null, 0);
		swingApplication.getCytoPanel(CytoPanelName.WEST).setSelectedIndex(0);
		JFrame frame = new JFrame("Cytoscape stand-in desktop");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, swingApplication.getCytoPanel(CytoPanelName.WEST),
				swingApplication.getCytoPanel(CytoPanelName.EAST)), BorderLayout.CENTER);
		frame.setSize(1200, 700);
		frame.setVisible(true);
	}
}
