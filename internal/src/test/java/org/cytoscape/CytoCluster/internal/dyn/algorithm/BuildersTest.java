/*
 * Runs each dynamic-network builder (APIN, NFAPIN, TCPIN, TSPIN, Steps) on ppi as the Desktop host
 * imports it, with a fresh DynUtil loaded with expression and subcellular data before every test.
 * Each test asks for the node intervals first and then calls getDyn_edge, after which it reads the
 * builder's edge lists and edge times. Expected intervals are compared with map equality, which
 * ignores entry order.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.model.CyNetwork;
import org.junit.Before;
import org.junit.Test;

import standin.Desktop;

/** The five builders on data/ppi.txt as the stand-in host loads it, with data/ files read by DynUtil. */
public class BuildersTest {

	private CyNetwork ppi;
	private DynUtil dynUtil;

	@Before
	public void load() throws Exception {
		ppi = new Desktop().importNetwork(new File("../data/ppi.txt"));
		dynUtil = new DynUtil();
		dynUtil.loadExpression(new File("../data/expression.txt"));
		dynUtil.loadSubcellular(new File("../data/subcellular.txt"));
	}

	/**
	 * Pairs consecutive arguments as start -> end; an odd count throws
	 * ArrayIndexOutOfBoundsException, and a repeated start overwrites the earlier pair.
	 */
	private static Map<String, String> intervals(String... startEnd) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < startEnd.length; i += 2)
			map.put(startEnd[i], startEnd[i + 1]);
		return map;
	}

	private static boolean hasEdge(DynAlgrthm builder, String a, String b) {
		// Source and target lists are parallel, index i being one edge, and a-b or b-a both count
		// as a match.
		for (int i = 0; i < builder.getEdgeS_source().size(); i++)
			if (builder.getEdgeS_source().get(i).equals(a) && builder.getEdgeS_target().get(i).equals(b)
					|| builder.getEdgeS_source().get(i).equals(b) && builder.getEdgeS_target().get(i).equals(a))
				return true;
		return false;
	}

	@Test
	public void apinGivesEachGeneItsOwnActivityAndEdgesWhereBothEndsAreOn() {
		APIN apin = new APIN(dynUtil, ppi);
		HashMap<String, LinkedHashMap<String, String>> nodes = apin.getDyn_node();
		// Its result is ignored; the assertions below read the builder's edge lists filled by
		// then.
		apin.getDyn_edge();
		assertEquals("ppi_dynamic", apin.getDyn_net());
		assertEquals(intervals("1", "3", "7", "9"), nodes.get("A1"));
		assertEquals(intervals("4", "6", "10", "12"), nodes.get("B1"));
		assertTrue(nodes.containsKey("N1"));
		assertFalse("not in the network", nodes.containsKey("X1"));
		// The edge key joins its end names with an underscore; A1_A2 is on only while both ends
		// are, here A1's own intervals.
		assertEquals(intervals("1", "3", "7", "9"), apin.getEdge_time().get("A1_A2"));
		assertTrue(hasEdge(apin, "C1", "A1"));
		assertFalse("A5 and B1 are never on together", hasEdge(apin, "A5", "B1"));
	}

	@Test
	public void nfapinDropsNoiseGenes() {
		NFAPIN nfapin = new NFAPIN(dynUtil, ppi);
		HashMap<String, LinkedHashMap<String, String>> nodes = nfapin.getDyn_node();
		nfapin.getDyn_edge();
		assertFalse(nodes.containsKey("N1"));
		assertFalse(nodes.containsKey("N2"));
		assertEquals(intervals("1", "3", "7", "9"), nodes.get("A1"));
		// N1's edges go with N1.
		assertFalse(hasEdge(nfapin, "N1", "A2"));
		assertTrue(hasEdge(nfapin, "A1", "A2"));
	}

	@Test
	public void tcpinUsesOneCutoffForAllGenes() {
		// Set before the builder is made; the first value, 2.0, is the level N1 never reaches per
		// the message below.
		dynUtil.setParameters(2.0, 2, 2, 2, 1.0);
		TCPIN tcpin = new TCPIN(dynUtil, ppi);
		HashMap<String, LinkedHashMap<String, String>> nodes = tcpin.getDyn_node();
		tcpin.getDyn_edge();
		assertEquals(intervals("1", "3", "7", "9"), nodes.get("A1"));
		assertEquals(intervals("4", "6", "10", "12"), nodes.get("B5"));
		assertFalse("never reaches 2.0", nodes.containsKey("N1"));
		assertEquals(intervals("4", "6", "10", "12"), tcpin.getEdge_time().get("B1_B2"));
	}

	@Test
	public void tspinFiltersEdgesByLocalizationAndNoiseGenes() {
		TSPIN tspin = new TSPIN(dynUtil, ppi);
		HashMap<String, LinkedHashMap<String, String>> nodes = tspin.getDyn_node();
		tspin.getDyn_edge();
		assertFalse("C1 and A1 share no compartment", hasEdge(tspin, "C1", "A1"));
		// TSPIN removes the edge from ppi itself, so the host network changes from 24 edges to 23.
		assertEquals("only C1-A1 of 24 edges goes", 23, ppi.getEdgeList().size());
		assertFalse(nodes.containsKey("N2"));
		assertEquals(intervals("1", "3", "7", "9"), nodes.get("C1"));
		assertTrue(hasEdge(tspin, "A1", "A5"));
	}

	@Test
	public void stepsByFixedThresholdWithBothFilters() {
		Steps steps = new Steps(dynUtil, ppi);
		// Both filters run before the threshold intervals are taken; the threshold gives A1 [0, 4)
		// and [6, 10), wider than [1, 3) and [7, 9).
		steps.NodeSubCellFlt();
		steps.NodeGenFlt();
		HashMap<String, LinkedHashMap<String, String>> nodes = steps.getDyn_nodeByThreshold();
		steps.getDyn_edge();
		assertEquals(intervals("0", "4", "6", "10"), nodes.get("A1"));
		assertFalse(nodes.containsKey("N1"));
		assertFalse(hasEdge(steps, "C1", "A1"));
		assertEquals(intervals("0", "4", "6", "10"), steps.getEdge_time().get("A1_A2"));
	}

	@Test
	public void stepsBy3SigmasWithoutFilters() {
		Steps steps = new Steps(dynUtil, ppi);
		HashMap<String, LinkedHashMap<String, String>> nodes = steps.getDyn_nodeBy3sigmas();
		steps.getDyn_edge();
		assertEquals(intervals("1", "3", "7", "9"), nodes.get("A1"));
		// With no filter, the noise gene N1 and the C1-A1 edge stay.
		assertTrue(nodes.containsKey("N1"));
		assertTrue(hasEdge(steps, "C1", "A1"));
	}

	@Test
	public void timeDependenceTest() {
		APIN apin = new APIN(dynUtil, ppi);
		// Expected value 1 - 0.5^2.5, about 1 - 0.1768 = 0.8232, within 1e-6.
		assertEquals(1 - Math.pow(0.5, 2.5), apin.cdf(2.5, 2, 5), 1e-6);
		LinkedHashMap<String, ArrayList<Double>> genes = new LinkedHashMap<String, ArrayList<Double>>();
		genes.put("A1", dynUtil.getNodeGen().get("A1"));
		genes.put("N1", dynUtil.getNodeGen().get("N1"));
		ArrayList<String> dependent = new ArrayList<String>();
		ArrayList<String> independent = new ArrayList<String>();
		// The call fills the two lists passed in: A1 goes to dependent and N1 to independent.
		apin.time_dependent_model(genes, dependent, independent, 2);
		assertEquals("[A1]", dependent.toString());
		assertEquals("[N1]", independent.toString());
	}
}
