/*
 * Builds a dynamic network from expression time series after first filtering genes. In the
 * constructor, NodeGenFlt runs the inherited time-dependence test twice. It then removes genes
 * that the test marks time-independent and whose mean expression is below 0.5. Node flags and
 * intervals are built from the filtered map and stored in nodeExp. getDyn_edge then passes nodeExp
 * to the inherited createDyn_edge, so getDyn_node has to be called before it. Edge intervals and
 * endpoint lists are read back through the getters.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class NFAPIN extends DynAlgrthm{
	private CyNetwork inputNetwork;
	private LinkedHashMap<String, ArrayList<Double>> nodeGen;
	/**
	 * Refers to the same map object as nodeGen, so removals made through it also change nodeGen.
	 */
	private LinkedHashMap<String, ArrayList<Double>> nodeGenFlt;
	private ArrayList<String> networkNodesName;
	private HashMap<String,ArrayList<String>> nodeExp;
	private HashMap<String, LinkedHashMap<String, String>> edge_time;
	private ArrayList<String> edgeS_source;
	private ArrayList<String> edgeS_target;

	public NFAPIN(DynUtil dynUtil, CyNetwork inputNetwork){
		super(dynUtil);
		this.inputNetwork = inputNetwork;
		nodeGen = dynUtil.getNodeGen();
		nodeGenFlt = nodeGen;
		NodeGenFlt();
		networkNodesName = new ArrayList<String>();
		getnodesname();
	}
	/**
	 * Runs the F test over all genes, then again over only the genes the first round marked
	 * time-dependent. Genes rejected in either round are pooled, and any of them whose mean raw
	 * expression is below 0.5 are removed from nodeGenFlt. Genes that pass both rounds are never
	 * removed.
	 */
	public void NodeGenFlt(){
		ArrayList<String> timeDepGen = new ArrayList<String>();
		ArrayList<String> timeIndepGen = new ArrayList<String>();
		
		// The autoregressive order p comes from dynUtil, and the call needs a non-empty nodeGen.
		time_dependent_model(nodeGen, timeDepGen, timeIndepGen, dynUtil.getOrderP());
		
		System.out.println("###timeDepGen中的个数 ："+timeDepGen.size());
		System.out.println("###timeInDepGen中的个数 ："+timeIndepGen.size());
		LinkedHashMap<String, ArrayList<Double>> nodeGenSecond = new LinkedHashMap<String, ArrayList<Double>>();
		for(int i=0;i<timeDepGen.size();i++)
		{nodeGenSecond.put(timeDepGen.get(i), nodeGen.get(timeDepGen.get(i)));}
		ArrayList<String> timeDepGen2 = new ArrayList<String>();
		ArrayList<String> timeIndepGen2 = new ArrayList<String>();
		// This guard is needed because time_dependent_model reads the first map entry and would
		// throw on an empty map.
		if(!nodeGenSecond.isEmpty())
		{	
		time_dependent_model(nodeGenSecond, timeDepGen2, timeIndepGen2, dynUtil.getOrderP());
		}
		
		ArrayList<String> timeDepGen_new = timeDepGen2;
		// timeIndepGen_new is the same list as timeIndepGen, so the loop below appends the second
		// round's rejects to the first round's.
		ArrayList<String> timeIndepGen_new = timeIndepGen;
		for(int i=0;i<timeIndepGen2.size();i++)
		{
			timeIndepGen_new.add(timeIndepGen2.get(i));
		}
		
		
		//进行表达量阈值的过滤
		ArrayList<String> noise = new ArrayList<String>();
		for(int i=0;i<timeIndepGen_new.size();i++)
		{
			String name = timeIndepGen_new.get(i);
			ArrayList<Double> data = nodeGen.get(name);
			double dataSum = 0;
			for(int m=0;m<data.size();m++)
			{
				dataSum+=data.get(m);
			}
			double mean = dataSum/data.size();
			// Example: values [0.2, 0.4, 0.6] average 0.4, which is below 0.5, so the gene is
			// dropped. The mean uses raw values, not z-scores.
			if(mean<0.5) 
				{noise.add(name);
				nodeGenFlt.remove(name);
				}
			else timeDepGen_new.add(name);
		}
	}

	public void getnodesname(){
		List<CyNode> networknodes = inputNetwork.getNodeList(); 
		Iterator<CyNode> iteratorW = networknodes.iterator();	
		while(iteratorW.hasNext()){
			CyNode node = iteratorW.next();
			String name= inputNetwork.getRow(node).get(CyNetwork.NAME, String.class);
			networkNodesName.add(name);
		}
	}
	
	public String getDyn_net(){
		String netName = inputNetwork.getRow(inputNetwork).get(CyNetwork.NAME, String.class);
		String[] s = netName.split(".txt");
		String newNetName = s[0]+"_dynamic";
		return newNetName;
	}

	public HashMap<String, LinkedHashMap<String, String>> getDyn_node(){
		HashMap<String, LinkedHashMap<String, String>> node_time = new HashMap<String, LinkedHashMap<String, String>>();//保存结点开关时间的数据结构
		nodeExp = new HashMap<String,ArrayList<String>>();//network中所有出现的gene在各个时间点表达情况
		// Uses the filtered map, so only genes that survive NodeGenFlt can get flags and
		// intervals, and therefore only they can carry dynamic edges.
		createDyn_node(nodeGenFlt,networkNodesName,node_time,nodeExp);

		return node_time;
	}
	
	/**
	 * nodeExp comes from the latest getDyn_node call and stays null until that method has run.
	 */
	public void getDyn_edge(){
		edge_time = new HashMap<String, LinkedHashMap<String, String>>();//保存边某个时间开关状态的数据结构H<1_2,0_3>
		edgeS_source = new ArrayList<String>();
		edgeS_target = new ArrayList<String>();

		createDyn_edge(inputNetwork,nodeExp,edge_time,edgeS_source,edgeS_target);
	}
	
	public HashMap<String, LinkedHashMap<String, String>> getEdge_time(){
		return edge_time;
	}
	public ArrayList<String> getEdgeS_source(){
		return edgeS_source;
	}
	public ArrayList<String> getEdgeS_target(){
		return edgeS_target;
	}

	public void createDyn_node(LinkedHashMap<String, ArrayList<Double>> nodeGen, ArrayList<String> networkNodesName, HashMap<String, LinkedHashMap<String, String>> node_time,HashMap<String,ArrayList<String>> nodeExp){
		
		Set<Entry<String, ArrayList<Double>>> entries = nodeGen.entrySet();
		Iterator<Entry<String, ArrayList<Double>>> iterator = entries.iterator();
		while(iterator.hasNext()){
			Entry<String, ArrayList<Double>> entries1 = iterator.next();
			String key = entries1.getKey();//结点名称
			ArrayList<Double> value = entries1.getValue();//结点各个时间点的表达值
			double threshold = getThreshold(value);
			ArrayList<String> valueFlt = new ArrayList<String>();//结点在各个时间点的表达情况 0表示无，1表示有
			LinkedHashMap<String, String> time = new LinkedHashMap<String, String>();//某个节点的打开时刻到关闭时刻
			boolean flag = false;
			// Only genes whose names also appear among the network's nodes are processed.
			if(networkNodesName.contains(key)){//筛选出表达数据中也出现在network中的结点
			
				for(int i=0;i<value.size();i++){
					if(value.get(i)>=threshold){
						flag = true;
						valueFlt.add("1");
					}
					else valueFlt.add("0");
				}
				if(flag){//结点至少在一个时刻表达
					nodeExp.put(key,valueFlt);
					int start = 0;						//表示打开时刻
					// start marks where the current run of "1" begins. Flags [0,1,1] set start to
					// 1, and the final index closes the run as {"1"→"3"}.
					for(int i=0;i<valueFlt.size();i++){
						if((i==0&&valueFlt.get(i).equals("1"))||(valueFlt.get(i).equals("1")&&valueFlt.get(i-1).equals("0"))){	
							start = i;
						}
						if(i!=0&&valueFlt.get(i).equals("0")&&valueFlt.get(i-1).equals("1")){
							int end = i;			//表示关闭时刻
							time.put(String.valueOf(start), String.valueOf(end));
						}
						if(i==valueFlt.size()-1&&valueFlt.get(i).equals("1")){
							int end = i+1;			//表示一直开启到最后
							time.put(String.valueOf(start), String.valueOf(end));
						}
					}
					// Only genes active at one or more time points reach this map and nodeExp.
					node_time.put(key, time);
				}
			}
		}
	}
	
	/**
	 * Threshold = mean + 3·σ·(1 − 1/(1+σ²)). A single spike can still fall short: for [0,0,4] the
	 * mean is about 1.33, σ ≈ 1.89 and the factor ≈ 0.78, giving a threshold ≈ 5.75. No point is
	 * active, so the gene gets no flags or intervals.
	 */
	public double getThreshold(ArrayList<Double> value){
		double mean = 0;
		double std = 0;
		double threshold = 0;
		for(int i=0;i<value.size();i++){	// calculate the mean of all expression levels.
			mean+=value.get(i);
		}
		mean /= value.size();
		for(int j=0;j<value.size();j++){   // population standard deviation
			std+=((value.get(j)-mean)*(value.get(j)-mean));
		}
		std = Math.sqrt(std/(value.size()));
		threshold = mean + 3*std*(1-1/(1+std*std));// the activation threshold with the mean value of expression levels
		return threshold;
	}
}
