/*
 * Holds the expression and localization maps read from tab-separated files, and the numeric
 * parameters for the builders. The panel loads the files and calls setParameters before each
 * construction, then hands this object to the chosen builder.
 */
package org.cytoscape.CytoCluster.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;

/**
 * The loaded expression and subcellular-localization data and the builders' parameters.
 */
public class DynUtil {

	private LinkedHashMap<String, ArrayList<Double>> nodeGen = new LinkedHashMap<String, ArrayList<Double>>();
	private LinkedHashMap<String, ArrayList<String>> nodeSubcell = new LinkedHashMap<String, ArrayList<String>>();
	/**
	 * These defaults equal the initial texts of the fields in DynNetworkPanel.
	 */
	private double threshold = 1.0;
	private int orderP = 2;
	private int orderP2 = 2;
	private int orderP_step = 2;
	private double threshold_step = 1.0;

	/**
	 * Reads "gene<TAB>v1<TAB>...<TAB>vN" per line, in file order.
	 */
	public void loadExpression(File file) throws IOException {
		LinkedHashMap<String, ArrayList<Double>> genes = new LinkedHashMap<String, ArrayList<Double>>();
		for (String line : Files.readAllLines(file.toPath())) {
			// Lines with fewer than two fields are skipped. A later line for the same gene
			// replaces the earlier one, and a non-numeric value throws NumberFormatException.
			String[] s = line.trim().split("\t");
			if (s.length < 2)
				continue;
			ArrayList<Double> values = new ArrayList<Double>();
			for (int i = 1; i < s.length; i++)
				values.add(Double.parseDouble(s[i]));
			genes.put(s[0], values);
		}
		// The map is assigned only after every line is read, so a failed read leaves the previous
		// data in place.
		nodeGen = genes;
	}

	/**
	 * Reads "gene<TAB>compartment" per line; a gene may have several lines.
	 */
	public void loadSubcellular(File file) throws IOException {
		LinkedHashMap<String, ArrayList<String>> cells = new LinkedHashMap<String, ArrayList<String>>();
		for (String line : Files.readAllLines(file.toPath())) {
			String[] s = line.trim().split("\t");
			if (s.length < 2)
				continue;
			if (!cells.containsKey(s[0]))
				cells.put(s[0], new ArrayList<String>());
			// Only the second field is kept; two lines for one gene give a two-item list in file
			// order.
			cells.get(s[0]).add(s[1]);
		}
		nodeSubcell = cells;
	}

	/**
	 * A new map each call: the builders remove filtered genes from it, and the loaded data stays
	 * whole for the next construction.
	 */
	public LinkedHashMap<String, ArrayList<Double>> getNodeGen() {
		// The copy is shallow: its value lists are the same objects as in the loaded map.
		return new LinkedHashMap<String, ArrayList<Double>>(nodeGen);
	}

	public LinkedHashMap<String, ArrayList<String>> getNodeSubcell() {
		// Returns the stored map itself, so a caller's changes persist.
		return nodeSubcell;
	}

	public void setParameters(double threshold, int orderP, int orderP2, int orderP_step, double threshold_step) {
		this.threshold = threshold;
		this.orderP = orderP;
		this.orderP2 = orderP2;
		this.orderP_step = orderP_step;
		this.threshold_step = threshold_step;
	}

	public double getThreshold() {
		return threshold;
	}

	public int getOrderP() {
		return orderP;
	}

	public int getOrderP2() {
		return orderP2;
	}

	public int getOrderP_step() {
		return orderP_step;
	}

	public double getThreshold_step() {
		return threshold_step;
	}

	public void deleteEdges(CyNetwork network, List<CyEdge> edges) {
		network.removeEdges(edges);
	}
}
