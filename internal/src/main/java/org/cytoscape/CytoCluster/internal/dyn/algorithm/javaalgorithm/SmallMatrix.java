/*
 * Stores a float matrix and offers row z-scoring, transpose, product, difference, element-wise
 * square, total and in-place inversion. All operations except setElement and invertGaussJordan
 * return new matrices. Every row must have the length of row 0.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm;

/**
 * A small dense float matrix.
 */
public class SmallMatrix {

	/**
	 * The array passed to the constructor is used as is, so inversion's row swaps and replacements
	 * also change the caller's array.
	 */
	private final float[][] m;

	public SmallMatrix(float[][] elements) {
		m = elements;
	}

	public SmallMatrix(int rows, int cols) {
		m = new float[rows][cols];
	}

	public float getElement(int row, int col) {
		return m[row][col];
	}

	public void setElement(int row, int col, float value) {
		m[row][col] = value;
	}

	/**
	 * Each row standardised to mean 0 and sample standard deviation 1.
	 */
	public SmallMatrix zscore() {
		SmallMatrix z = new SmallMatrix(m.length, m[0].length);
		for (int i = 0; i < m.length; i++) {
			int n = m[i].length;
			double mean = 0, var = 0;
			for (float v : m[i])
				mean += v / (double) n;
			for (float v : m[i])
				var += (v - mean) * (v - mean) / (n - 1);
			// E.g. the row [1, 2, 3] has mean 2, variance (1 + 0 + 1) / 2 = 1, and scores [-1, 0,
			// 1]. A one-element or constant row makes the variance 0 and gives NaN or infinite
			// scores.
			for (int j = 0; j < n; j++)
				z.m[i][j] = (float) ((m[i][j] - mean) / Math.sqrt(var));
		}
		return z;
	}

	public SmallMatrix transpose() {
		SmallMatrix t = new SmallMatrix(m[0].length, m.length);
		for (int i = 0; i < m.length; i++)
			for (int j = 0; j < m[0].length; j++)
				t.m[j][i] = m[i][j];
		return t;
	}

	public SmallMatrix multiply(SmallMatrix other) {
		SmallMatrix p = new SmallMatrix(m.length, other.m[0].length);
		// This matrix's column count must equal other's row count, since k runs over other's rows.
		for (int i = 0; i < m.length; i++)
			for (int j = 0; j < other.m[0].length; j++)
				for (int k = 0; k < other.m.length; k++)
					p.m[i][j] += m[i][k] * other.m[k][j];
		return p;
	}

	public SmallMatrix subtract(SmallMatrix other) {
		SmallMatrix d = new SmallMatrix(m.length, m[0].length);
		for (int i = 0; i < m.length; i++)
			for (int j = 0; j < m[0].length; j++)
				d.m[i][j] = m[i][j] - other.m[i][j];
		return d;
	}

	/** Element-wise square. */
	public SmallMatrix square() {
		SmallMatrix s = new SmallMatrix(m.length, m[0].length);
		for (int i = 0; i < m.length; i++)
			for (int j = 0; j < m[0].length; j++)
				s.m[i][j] = m[i][j] * m[i][j];
		return s;
	}

	/** Sum of all elements. */
	public float SUM() {
		// Accumulates in float, unlike zscore, which sums in double.
		float s = 0;
		for (float[] row : m)
			for (float v : row)
				s += v;
		return s;
	}

	/**
	 * Replaces this square matrix by its inverse, by Gauss-Jordan elimination with partial
	 * pivoting.
	 */
	public void invertGaussJordan() {
		int n = m.length;
		float[][] inv = new float[n][n];
		for (int i = 0; i < n; i++)
			inv[i][i] = 1;
		for (int c = 0; c < n; c++) {
			int pivot = c;
			for (int r = c + 1; r < n; r++)
				if (Math.abs(m[r][c]) > Math.abs(m[pivot][c]))
					pivot = r;
			float[] t = m[c]; m[c] = m[pivot]; m[pivot] = t;
			t = inv[c]; inv[c] = inv[pivot]; inv[pivot] = t;
			// A singular matrix reaches d = 0, which gives infinite or NaN entries with no
			// exception.
			float d = m[c][c];
			for (int j = 0; j < n; j++) {
				m[c][j] /= d;
				inv[c][j] /= d;
			}
			for (int r = 0; r < n; r++) {
				float f = m[r][c];
				// Rows already zero in column c are skipped, since subtracting would change
				// nothing.
				if (r == c || f == 0)
					continue;
				for (int j = 0; j < n; j++) {
					m[r][j] -= f * m[c][j];
					inv[r][j] -= f * inv[c][j];
				}
			}
		}
		// E.g. for [[0,1],[1,0]], the pivot swap makes m the identity and swaps inv's rows, so the
		// result is [[0,1],[1,0]], its own inverse.
		for (int i = 0; i < n; i++)
			m[i] = inv[i];
	}
}
