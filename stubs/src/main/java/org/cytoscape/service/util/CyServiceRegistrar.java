// Stand-in for the Cytoscape host's API (not the real Cytoscape): hands out the host's services; a
// registered CytoPanelComponent becomes a tab of the CytoPanel it names.
package org.cytoscape.service.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;

public class CyServiceRegistrar {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public <S> S getService(Class<S> type) {
		return type.cast(services.get(type));
	}

	public void registerService(Object service, Class<?> type, Properties props) {
		if (service instanceof CytoPanelComponent) {
			CytoPanelComponent panel = (CytoPanelComponent) service;
			getService(CySwingApplication.class).getCytoPanel(panel.getCytoPanelName())
					.addTab(panel.getTitle(), panel.getIcon(), panel.getComponent());
		} else {
			// One service per class, props ignored: a second registration replaces the first,
			// whereas Cytoscape's OSGi registry keeps both.
			services.put(type, service);
		}
	}

	public void unregisterService(Object service, Class<?> type) {
		if (service instanceof CytoPanelComponent) {
			CytoPanelComponent panel = (CytoPanelComponent) service;
			getService(CySwingApplication.class).getCytoPanel(panel.getCytoPanelName())
					.remove(panel.getComponent());
		} else {
			services.remove(type);
		}
	}
}
