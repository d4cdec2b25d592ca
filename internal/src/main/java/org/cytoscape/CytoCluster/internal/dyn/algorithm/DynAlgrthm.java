/*
 * Shared base for the dynamic-network builders: subclasses supply network naming and edge
 * accessors, and this class holds two reusable steps. time_dependent_model sorts genes into
 * time-dependent and time-independent lists. For each gene it compares an order-p autoregressive
 * fit with a constant-mean model using an F test, and cdf supplies the p-value. createDyn_edge
 * turns per-time 0/1 node flags into edge activity intervals. Both steps fill collections that the
 * caller supplies instead of returning values.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm.Integral;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm.IntegralImp;
import org.cytoscape.CytoCluster.internal.dyn.algorithm.javaalgorithm.SmallMatrix;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;

public abstract class DynAlgrthm {

	protected DynUtil dynUtil;
	
	public DynAlgrthm(DynUtil dynUtil){
		this.dynUtil = dynUtil;
		
	}

	public abstract String getDyn_net();

	public abstract void getDyn_edge();

	public abstract HashMap<String, LinkedHashMap<String, String>> getEdge_time();

	public abstract ArrayList<String> getEdgeS_source();

	public abstract ArrayList<String> getEdgeS_target();
	
	public void time_dependent_model(LinkedHashMap<String, ArrayList<Double>> nodeGen,ArrayList<String> timeDepGen,ArrayList<String> timeIndepGen,int p)
	{
		//求出表达矩阵中时间序列长度，M表示表达数据中的结点数，N是各个结点的表达数据个数
		Iterator ite = nodeGen.entrySet().iterator();
	
		// The series length N is taken from the first entry only. The map must therefore be
		// non-empty, since next() throws otherwise, and every series needs at least N values.
		Map.Entry ent = (Map.Entry) ite.next();
	
		ArrayList<Double> val = (ArrayList<Double>)ent.getValue();
		int M=nodeGen.size();
		int N=val.size();
	//求出矩阵行数M和列数N
		
		float[][] array1 = new float[M][N];
		ArrayList<String> allGen = new ArrayList<String>();
		int ii = 0;
		Set<Map.Entry<String, ArrayList<Double>>> entries = nodeGen.entrySet();
		for (Iterator<Map.Entry<String, ArrayList<Double>>> iterator = entries.iterator(); iterator.hasNext();) {  
			Map.Entry<String, ArrayList<Double>> entries1 = iterator.next();
			String key = entries1.getKey();
			ArrayList<Double> value = entries1.getValue();
			allGen.add(key);
			for(int j=0;j<N;j++)
			{
				double x = value.get(j);
				array1[ii][j] =(float) x;
			}
			ii++;
		}
	
		//创建一个时间序列的矩阵，行代表物种，列代表时间序列
		SmallMatrix array1Mtr = new SmallMatrix(array1);
	
		// All the fits below use the rows of this zscore result, not the raw values.
		SmallMatrix arrayMtr = array1Mtr.zscore();
	
		//程序初始化
	
	
	float sTemp=-(N-p)/2;
	
	//搞一个双精度数组用来储存p值
	double[] p_value = new double[M];
	//正式开始循环分析
	for(int k=0;k<M;k++){ 
		
	//构建矩阵
	//Y矩阵是除去了起始几个时间点的重新编排的序列
		SmallMatrix Y_dep = new SmallMatrix(N-p,1);
	
		// Y holds the values from index p onward, which are the points that have p predecessors.
		for(int i=p;i<N;i++){
			Y_dep.setElement(i-p,0,arrayMtr.getElement(k,i));
		}
		//X矩阵行数应该是除去了起始点的其他时间点，列数是p+1（由于系数里面有常数项，要加上一列）
		SmallMatrix X_dep = new SmallMatrix(N-p,p+1);
	//第一列为常数项1，其余列为前p个时间点的值
		for(int i=0;i<N-p;i++)
		{
		// Row i is [1, x(i), …, x(i+p-1)], the p values that come before Y's x(i+p). With p=2 and
		// N=5: Y = x2, x3, x4, and the X rows are [1,x0,x1], [1,x1,x2], [1,x2,x3].
		for(int x=0;x<=p;x++)
			{
			if(x==0){X_dep.setElement(i,x,1);}
			else {X_dep.setElement(i,x,arrayMtr.getElement(k,i+x-1));}
			}
	
		}
		//矩阵有了，下面计算系数
		//A=X'*X
		SmallMatrix A = X_dep.transpose().multiply(X_dep);
	
		// A is used afterwards as (X'X)^-1, so the inversion works on A itself.
		A.invertGaussJordan();
	
		//B=X'*Y
		SmallMatrix B = X_dep.transpose().multiply(Y_dep);
	
		//用C来表示系数，公式为C=(X'*X)^-1*(X'*Y)
		SmallMatrix a_dep = A.multiply(B);
		// Mean squared residual of the autoregressive fit, which is the error variance of the
		// time-dependent model.
		float b_dep = Y_dep.subtract(X_dep.multiply(a_dep)).square().SUM()/(N-p);

		//方差s1=b
		//似然l1
		
		float L_dep = (float) Math.pow(Math.PI*2*b_dep*Math.exp(1), sTemp);
		//s2=sum(y(p+1:N)/N-p)
		float X = 0;
		for(int i=p;i<N;i++)
			{
			X+=arrayMtr.getElement(k,i);
			}
		// The time-independent model predicts every point by the mean of the same N-p values, and
		// b_indep is their variance around that mean.
		float a_indep = X/(N-p);

		float Y = 0;
		for(int j=p;j<N;j++)
			{
			Y+=Math.pow(arrayMtr.getElement(k,j)-a_indep,2);
			}
		float b_indep = Y/(N-p);
	
		
		//l2
		float L_indep = (float) Math.pow(Math.PI*2*b_indep*Math.exp(1), sTemp);
	
		//计算F检验值
		float caret = b_indep/b_dep-1;
		// The cast applies to N-2p-1, so the division by p is done in floating point. With N=12
		// and p=1 this is 10·(b_indep/b_dep − 1). The test has p and N-2p-1 degrees of freedom, so
		// N must exceed 2p+1.
		float F_Test = (float) (N-2*p-1)/p*caret;
		
		//计算p值
		p_value[k] = 1-cdf(F_Test,p,N-2*p-1);
	
		// A p-value at or below 0.01 places the gene in the time-dependent list.
		if(p_value[k]<=0.01) timeDepGen.add(allGen.get(k));
		else timeIndepGen.add(allGen.get(k));
	}
	}
	/**
	 * x1 is the usual mapping of an F value with a and b degrees of freedom onto a beta argument
	 * in [0,1). Dividing the integral from 0 to x1 by the integral from 0 to 1, both with
	 * parameters a/2 and b/2, gives the share of the full integral reached at x1.
	 */
	public double cdf(double x,double a,double b){
		
		double x1 = x*a/(x*a+b);
		double a1 = a/2;
		double b1 = b/2;
		Integral integ = new IntegralImp(a1,b1);
		
		double result1 = integ.getValueLegdGauss(0, 1, 1.0e-40);
		double result2 = integ.getValueLegdGauss(0, x1, 1.0e-22);
		
		double scoreQ = result2/result1;
		return scoreQ;
		
	}
	
	public void createDyn_edge(CyNetwork inputNetwork,HashMap<String,ArrayList<String>> nodeExp, HashMap<String, LinkedHashMap<String, String>> edge_time, ArrayList<String> edgeS_source,ArrayList<String> edgeS_target){
		//该函数用来产生动态边：边在某个时间点开启，当且仅当两端结点在该时间点都开启(and)
		//记录边的开启时刻和关闭时刻
		List<CyEdge> edges = inputNetwork.getEdgeList(); 
		Iterator<CyEdge> iteratorW = edges.iterator();
		while(iteratorW.hasNext()){
			CyEdge edge = iteratorW.next();
			String tName= inputNetwork.getRow(edge.getTarget()).get(CyNetwork.NAME, String.class);
			String sName= inputNetwork.getRow(edge.getSource()).get(CyNetwork.NAME, String.class);
			// An edge is skipped if either endpoint is missing from nodeExp, that is, the gene is
			// not in the expression data or is never active.
			if(nodeExp.containsKey(tName) && nodeExp.containsKey(sName)){
				ArrayList<String> edgeValueFlt = new ArrayList<String>();
				boolean flag = false;
				ArrayList<String> targetExp=nodeExp.get(tName);
				ArrayList<String> sourceExp=nodeExp.get(sName);
				for(int i=0;i<sourceExp.size();i++){
					// The product is 1 only when both flags are "1". The target series is indexed
					// by the source's positions, so it must be at least as long.
					int a = Integer.parseInt(sourceExp.get(i))*Integer.parseInt(targetExp.get(i));
					if(a==1) flag = true;
					edgeValueFlt.add(String.valueOf(a));
				}
				// Edges that are never jointly active get no interval entry and no place in the
				// endpoint lists, which keeps the two lists aligned.
				if(flag){
					LinkedHashMap<String, String> time = new LinkedHashMap<String, String>();
					edgeS_source.add(sName);
					edgeS_target.add(tName);
					int start = 0;
					// Uses the same run-to-interval scan as for nodes. Source [1,1,0] and target
					// [0,1,1] give [0,1,0] and the interval {"1"→"2"}.
					for(int i=0;i<edgeValueFlt.size();i++){						
						if((i==0&&edgeValueFlt.get(i).equals("1"))||(edgeValueFlt.get(i).equals("1")&&edgeValueFlt.get(i-1).equals("0"))){	
							start = i;
						}
						if(i!=0&&edgeValueFlt.get(i).equals("0")&&edgeValueFlt.get(i-1).equals("1")){
							int end = i;			//表示关闭时刻
							time.put(String.valueOf(start), String.valueOf(end));
						}
						if(i==edgeValueFlt.size()-1&&edgeValueFlt.get(i).equals("1")){
							int end = i+1;			//表示一直开启到最后
							time.put(String.valueOf(start), String.valueOf(end));
						}
					}				
					// A repeated source-target pair replaces the earlier interval map but is added
					// again to both endpoint lists.
					edge_time.put(sName+"_"+tName, time);	
				}
			}
			
		}
	}
}
