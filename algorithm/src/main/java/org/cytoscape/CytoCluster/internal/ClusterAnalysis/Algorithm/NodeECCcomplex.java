/*
 * Node record whose suid is set on construction; weight, degree and name stay at defaults until
 * assigned.
 */
package org.cytoscape.CytoCluster.internal.ClusterAnalysis.Algorithm;

class NodeECCcomplex {
    Long suid;
    int weight;
    int degree;
    String name;
    NodeECCcomplex(Long n){
        suid=n;
    }
}
