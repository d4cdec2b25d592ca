// Stand-in for the Cytoscape host's API (not the real Cytoscape): the desktop's side panels.
package org.cytoscape.application.swing;

import java.util.EnumMap;
import java.util.Map;

public class CySwingApplication {
	private final Map<CytoPanelName, CytoPanel> panels = new EnumMap<CytoPanelName, CytoPanel>(CytoPanelName.class);

	public CySwingApplication() {
		for (CytoPanelName name : CytoPanelName.values())
			panels.put(name, new CytoPanel());
	}

	public CytoPanel getCytoPanel(CytoPanelName name) {
		return panels.get(name);
	}
}
