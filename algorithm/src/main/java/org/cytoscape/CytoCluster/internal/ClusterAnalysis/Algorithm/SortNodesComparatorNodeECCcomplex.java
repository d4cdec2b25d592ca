/*
 * Comparator that sorts NodeECCcomplex records so the heaviest nodes come first, then the
 * best-connected.
 */
package org.cytoscape.CytoCluster.internal.ClusterAnalysis.Algorithm;

import java.util.Comparator;

class SortNodesComparatorNodeECCcomplex implements Comparator  {

    // Orders by weight descending, then by degree descending.
    public int compare(Object c1,Object c2){
        NodeECCcomplex a = (NodeECCcomplex)c1;
        NodeECCcomplex b = (NodeECCcomplex)c2;

        if(a.weight > b.weight){
            return -1;
        }else if(b.weight > a.weight){
            return 1;
        }
        // Degree is compared only when weights tie. For example, weights 3 and 3 with degrees 5
        // and 2 put the degree-5 node first.
        if(a.degree > b.degree){
            return -1;
        }else if(b.degree > a.degree){
            return 1;
        }
        // Equal weight and equal degree count as a tie.
        return 0;
    }

}
