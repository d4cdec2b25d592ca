// Stand-in for the Cytoscape host's API (not the real Cytoscape): a plug-in's OSGi start.
package org.cytoscape.service.util;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractCyActivator implements BundleActivator {
	protected <S> S getService(BundleContext bc, Class<S> type) {
		return bc.getService(bc.getServiceReference(type));
	}

	/**
	 * Does nothing; Cytoscape's stop unregisters services the activator registered.
	 */
	public void stop(BundleContext bc) {
	}
}
