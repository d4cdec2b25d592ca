// Stand-in for the Cytoscape host's API (not the real Cytoscape): a side panel of tabs; hidden in
// state HIDE, shown otherwise.
package org.cytoscape.application.swing;

import javax.swing.JTabbedPane;

public class CytoPanel extends JTabbedPane {
	public void setState(CytoPanelState state) {
		// FLOAT only shows the tabs here; Cytoscape opens a floating window.
		setVisible(state != CytoPanelState.HIDE);
	}
}
