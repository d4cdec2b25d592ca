/*
 * Turns a network and per-gene expression time series into a dynamic network. Each network gene
 * gets an active/inactive flag at every time point from a threshold based on the mean and a scaled
 * deviation, and each run of activity becomes a start→end interval. Edges then keep the intervals
 * where both endpoints are active. The constructor caches node names. getDyn_node fills nodeExp,
 * which getDyn_edge passes to the inherited createDyn_edge, so getDyn_node must be called first;
 * edge results are read back through the three getters.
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

public class APIN extends DynAlgrthm{
	private CyNetwork inputNetwork;
	/**
	 * Gene name mapped to its expression values, one per time point, as returned by dynUtil.
	 */
	private LinkedHashMap<String, ArrayList<Double>> nodeGen;
	private ArrayList<String> networkNodesName;
	/**
	 * Per gene, the "1"/"0" activity flag at each time point; set by getDyn_node and read by
	 * getDyn_edge, so it stays null until getDyn_node runs.
	 */
	private HashMap<String,ArrayList<String>> nodeExp;
	/**
	 * Edge key "source_target" mapped to its activity intervals, keyed by start index with
	 * exclusive end index, both stored as strings.
	 */
	private HashMap<String, LinkedHashMap<String, String>> edge_time;
	/**
	 * Parallel to edgeS_target: position i of both lists names the endpoints of the same active
	 * edge.
	 */
	private ArrayList<String> edgeS_source;
	private ArrayList<String> edgeS_target;

	public APIN(DynUtil dynUtil, CyNetwork inputNetwork){
		super(dynUtil);
		this.inputNetwork = inputNetwork;
		nodeGen = dynUtil.getNodeGen();
		networkNodesName = new ArrayList<String>();
		getnodesname();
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
		// The argument is a regular expression, so '.' matches any character. The part before the
		// first match is kept, so "yeast.txt" gives "yeast_dynamic"; a name with no match is kept
		// whole.
		String[] s = netName.split(".txt");
		String newNetName = s[0]+"_dynamic";
		return newNetName;
	}

	public HashMap<String, LinkedHashMap<String, String>> getDyn_node(){
		HashMap<String, LinkedHashMap<String, String>> node_time = new HashMap<String, LinkedHashMap<String, String>>();//保存结点开关时间的数据结构
		nodeExp = new HashMap<String,ArrayList<String>>();//network中所有出现的gene在各个时间点表达情况
		createDyn_node(nodeGen,networkNodesName,node_time,nodeExp);

		return node_time;
	}
	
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
			// Expression genes that are absent from the network are ignored; contains scans the
			// whole name list once per gene.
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
					// Each run of "1" flags becomes one interval. start is set where a run begins,
					// and the run closes either at the first "0" (end is that index, exclusive) or
					// at the last position (end is the size). Flags [1,1,0,1] give {"0"→"2",
					// "3"→"4"}.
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
					node_time.put(key, time);			
				}
			}
		}
	}
	
	/**
	 * Threshold = mean + 3·σ·(1 − 1/(1+σ²)), using the population σ. The factor nears 1 for large
	 * σ, so a nearly flat series gets a threshold close to its mean. For [1,2,3]: mean 2, σ² ≈
	 * 0.667, factor 0.4, threshold ≈ 2.98, so only the last point is active. An empty list gives
	 * NaN; every comparison with NaN is false, so that node is skipped.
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
