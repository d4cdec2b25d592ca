/*
 * Records, per node or edge SUID, the half-open intervals during which it is present, and answers
 * presence at a time and the list of covered time points. The builders' string maps come in
 * through addIntervals, and isOn and getTimes read them afterwards. Nothing is ever removed, so
 * repeated adds for one entry accumulate in its list.
 */
package org.cytoscape.CytoCluster.internal.dyn.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;

/**
 * A network whose nodes and edges are on during half-open time intervals [start, end).
 */
public class DynNetwork<T> {

	private final CyNetwork network;
	private final Map<Long, List<double[]>> intervals = new HashMap<Long, List<double[]>>();

	public DynNetwork(CyNetwork network) {
		this.network = network;
	}

	public CyNetwork getNetwork() {
		return network;
	}

	/**
	 * Adds the intervals of a node or edge as the builders give them: start -> end.
	 */
	public void addIntervals(CyIdentifiable entry, Map<String, String> startEnd) {
		if (!intervals.containsKey(entry.getSUID()))
			intervals.put(entry.getSUID(), new ArrayList<double[]>());
		// Double.parseDouble throws NumberFormatException on a non-numeric key or value, and pairs
		// handled before it stay added.
		for (Map.Entry<String, String> e : startEnd.entrySet())
			intervals.get(entry.getSUID()).add(
					new double[] { Double.parseDouble(e.getKey()), Double.parseDouble(e.getValue()) });
	}

	public boolean isOn(CyIdentifiable entry, double time) {
		if (intervals.containsKey(entry.getSUID()))
			for (double[] interval : intervals.get(entry.getSUID()))
				if (interval[0] <= time && time < interval[1])
					return true;
		return false;
	}

	/**
	 * The whole time points at which anything is on, in order.
	 */
	public List<Double> getTimes() {
		TreeSet<Double> times = new TreeSet<Double>();
		for (List<double[]> list : intervals.values())
			for (double[] interval : list)
				for (double t = interval[0]; t < interval[1]; t++)
					times.add(t);
		return new ArrayList<Double>(times);
	}
}
