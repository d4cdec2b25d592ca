/*
 * Supplies the beta-function integrand to Integral, which samples only interior points, so on
 * [0,1] pow never gets 0 with a negative exponent.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm;

/**
 * The beta integrand x^(a-1)·(1-x)^(b-1).
 */
public class IntegralImp extends Integral {

	private final double a;
	private final double b;

	public IntegralImp(double a, double b) {
		this.a = a;
		this.b = b;
	}

	public double func(double x) {
		return Math.pow(x, a - 1) * Math.pow(1 - x, b - 1);
	}
}
