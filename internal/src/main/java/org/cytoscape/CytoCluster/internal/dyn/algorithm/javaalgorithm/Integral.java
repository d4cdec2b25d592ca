/*
 * Integrates a subclass's func over [a,b] with a 5-point Gauss-Legendre rule on equal
 * sub-intervals, doubling their count until the estimate settles.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm;

/**
 * A definite integral of func by composite Gauss-Legendre quadrature.
 */
public abstract class Integral {

	/**
	 * These are the nodes on [-1,1] with matching weights, which sum to 2, the length of that
	 * interval.
	 */
	private static final double[] NODES = { -0.9061798459386640, -0.5384693101056831, 0.0,
			0.5384693101056831, 0.9061798459386640 };
	private static final double[] WEIGHTS = { 0.2369268850561891, 0.4786286704993665,
			0.5688888888888889, 0.4786286704993665, 0.2369268850561891 };

	public abstract double func(double x);

	/**
	 * 5-point Gauss-Legendre on n equal sub-intervals of [a,b], n doubling until two successive
	 * estimates differ by less than eps or a sub-interval is 1/1000 of [a,b] (an eps too small for
	 * double precision ends there).
	 */
	public double getValueLegdGauss(double a, double b, double eps) {
		double last = sum(a, b, 1);
		for (int n = 2;; n *= 2) {
			double value = sum(a, b, n);
			// n runs 1, 2, 4, ..., 1024. A polynomial of degree up to 9 is integrated exactly, so
			// its sums for n = 1 and n = 2 agree, and for a usual eps it returns at n = 2.
			if (Math.abs(value - last) < eps || n >= 1000)
				return value;
			last = value;
		}
	}

	private double sum(double a, double b, int n) {
		double h = (b - a) / n;
		double s = 0;
		for (int i = 0; i < n; i++) {
			// mid + x·h/2 maps a node from [-1,1] into the sub-interval, and the final h/2
			// rescales the weights.
			double mid = a + (i + 0.5) * h;
			for (int k = 0; k < NODES.length; k++)
				s += WEIGHTS[k] * func(mid + NODES[k] * h / 2);
		}
		return s * h / 2;
	}
}
