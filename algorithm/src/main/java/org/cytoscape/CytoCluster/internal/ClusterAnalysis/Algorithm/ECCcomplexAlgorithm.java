/*
 * Splits an undirected graph, given as each node's neighbour set, into complexes. Nodes are
 * weighted by their triangle count and sorted, then each unassigned seed of positive weight
 * gathers the neighbours that share enough of its neighbours. Every node found in a neighbour set
 * must also be a key, since its own set is read.
 */
package org.cytoscape.CytoCluster.internal.ClusterAnalysis.Algorithm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds complexes by the edge clustering coefficient (ECC) grown from seed nodes.
 */
public class ECCcomplexAlgorithm {

	/**
	 * The graph is given as node -> its neighbours, both ways. Seeds are taken by triangle count
	 * (weight), then degree; an unassigned seed with weight > 0 takes each unassigned neighbour u
	 * with (common neighbours + 1) / min(deg(seed)-1, deg(u)-1) >= 1. A complex of 3 or more nodes
	 * is kept, seed first.
	 */
	@SuppressWarnings("unchecked")
	public static List<List<Long>> findComplexes(Map<Long, Set<Long>> neighbours) {
		List<NodeECCcomplex> seeds = new ArrayList<NodeECCcomplex>();
		for (Long v : neighbours.keySet()) {
			NodeECCcomplex node = new NodeECCcomplex(v);
			node.degree = neighbours.get(v).size();
			for (Long u : neighbours.get(v))
				node.weight += common(neighbours, v, u);
			// Each triangle through v is counted once from each of its other two corners; in a K5,
			// 4 neighbours with 3 common each give 12 / 2 = 6.
			node.weight /= 2;
			seeds.add(node);
		}
		Collections.sort(seeds, new SortNodesComparatorNodeECCcomplex());

		Set<Long> assigned = new HashSet<Long>();
		List<List<Long>> complexes = new ArrayList<List<Long>>();
		for (NodeECCcomplex seed : seeds) {
			if (seed.weight == 0 || assigned.contains(seed.suid))
				continue;
			List<Long> complex = new ArrayList<Long>();
			complex.add(seed.suid);
			for (Long u : neighbours.get(seed.suid)) {
				int min = Math.min(seed.degree, neighbours.get(u).size()) - 1;
				// The min > 0 test keeps out degree-1 nodes, which 0 + 1 >= 0 would always admit.
				// A degree-5 seed and a degree-4 mate sharing 3 neighbours give min 3, and 4 >= 3
				// joins.
				if (!assigned.contains(u) && min > 0 && common(neighbours, seed.suid, u) + 1 >= min)
					complex.add(u);
			}
			// A smaller complex leaves its nodes unassigned, so later seeds can still take them.
			if (complex.size() >= 3) {
				assigned.addAll(complex);
				complexes.add(complex);
			}
		}
		return complexes;
	}

	private static int common(Map<Long, Set<Long>> neighbours, Long a, Long b) {
		int count = 0;
		for (Long x : neighbours.get(a))
			if (neighbours.get(b).contains(x))
				count++;
		return count;
	}
}
