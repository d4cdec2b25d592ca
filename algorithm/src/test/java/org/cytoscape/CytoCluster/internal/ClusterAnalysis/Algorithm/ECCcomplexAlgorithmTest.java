/*
 * Builds a K4 and a K5 joined by one bridge edge, plus three leaves, and checks the exact
 * complexes findComplexes returns and their order.
 */
package org.cytoscape.CytoCluster.internal.ClusterAnalysis.Algorithm;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ECCcomplexAlgorithmTest {

	/**
	 * Adds the edge both ways; the linked map and sets keep insertion order, which fixes the order
	 * of nodes inside each expected complex.
	 */
	private static void edge(Map<Long, Set<Long>> graph, long a, long b) {
		for (long v : new long[] { a, b })
			if (!graph.containsKey(v))
				graph.put(v, new LinkedHashSet<Long>());
		graph.get(a).add(b);
		graph.get(b).add(a);
	}

	/**
	 * K4 {1..4} and K5 {5..9} joined by 4-5, leaves 10..12 on 4: one complex each, the K5 first
	 * (more triangles, though 4 has more neighbours), each seeded by its bridge node (more
	 * neighbours); neither the bridge nor a leaf joins.
	 */
	@Test
	public void twoDenseGroupsJoinedByOneEdge() {
		Map<Long, Set<Long>> graph = new LinkedHashMap<Long, Set<Long>>();
		// Pairs within 1..4 form the K4, and any pair from 5 up forms the K5.
		for (long a = 1; a <= 9; a++)
			for (long b = a + 1; b <= 9; b++)
				if (a <= 4 && b <= 4 || a >= 5)
					edge(graph, a, b);
		edge(graph, 4, 5);
		for (long leaf = 10; leaf <= 12; leaf++)
			edge(graph, 4, leaf);
		List<List<Long>> complexes = ECCcomplexAlgorithm.findComplexes(graph);
		// Node 5 must come before 6..9, which also have 6 triangles but degree 4, or another K5
		// node would head the first list.
		assertEquals("[[5, 6, 7, 8, 9], [4, 1, 2, 3]]", complexes.toString());
	}
}
