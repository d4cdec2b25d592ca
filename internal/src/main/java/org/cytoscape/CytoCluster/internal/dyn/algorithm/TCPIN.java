/*
 * Builds time-stamped node and edge activity for a network from gene expression series, using one
 * global threshold and no pruning. The constructor records the expression map and the network's
 * node names. getDyn_node marks each point active when it reaches dynUtil.getThreshold(), returns
 * the active intervals per node and keeps the binary strings in nodeExp. getDyn_edge passes
 * nodeExp to the inherited createDyn_edge, so it has to follow getDyn_node, and the three getters
 * return null until it has run.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class TCPIN extends DynAlgrthm{
	
	private CyNetwork inputNetwork;
	private LinkedHashMap<String, ArrayList<Double>> nodeGen;
	private ArrayList<String> networkNodesName;
	
	/**
	 * Binary "1"/"0" string per node that is active at least once; only getDyn_node sets it.
	 */
	private HashMap<String, ArrayList<String>> nodeExp;
	private HashMap<String, LinkedHashMap<String, String>> edge_time;
	private ArrayList<String> edgeS_source;
	private ArrayList<String> edgeS_target;
	
	public TCPIN(DynUtil dynUtil, CyNetwork input)
	{
		super(dynUtil);
		
		this.inputNetwork = input;
		nodeGen = dynUtil.getNodeGen();
		networkNodesName = new ArrayList<String>();
		getnodesname();
	}
	
	public void getnodesname()
	{
		List<CyNode> networknodes = inputNetwork.getNodeList();
		Iterator<CyNode> iteratorW =networknodes.iterator(); 
		while(iteratorW.hasNext())
		{
			CyNode node = iteratorW.next();
			String name = inputNetwork.getRow(node).get(CyNetwork.NAME, String.class);
			networkNodesName.add(name);
		}	
	}
	
	public String getDyn_net()
	{
		String netName = inputNetwork.getRow(inputNetwork).get(CyNetwork.NAME, String.class);
		// The pattern is a regular expression, and the text before its first match gets "_dynamic"
		// appended, so "net.txt" becomes "net_dynamic".
		String [] s = netName.split(".txt");
		String newNetName = s[0] + "_dynamic";
		
		return newNetName;
	}
	
	public HashMap<String, LinkedHashMap<String, String>> getDyn_node()
	{
		HashMap<String, LinkedHashMap<String, String>> node_time = new HashMap<String, LinkedHashMap<String, String>>();
		nodeExp = new HashMap<String, ArrayList<String>>();
		
		createDyn_node(nodeGen, networkNodesName, node_time, nodeExp);
		
		return node_time;
	}
	
	public void getDyn_edge()
	{
		edge_time = new HashMap<String, LinkedHashMap<String, String>>();
		edgeS_source = new ArrayList<String>();
		edgeS_target = new ArrayList<String>();
		
		createDyn_edge(inputNetwork, nodeExp, edge_time, edgeS_source, edgeS_target);
	}
	
	public HashMap<String, LinkedHashMap<String, String>> getEdge_time(){return edge_time;}
	
	public ArrayList<String> getEdgeS_source(){return edgeS_source;}
	
	public ArrayList<String> getEdgeS_target(){return edgeS_target;}
	
	/**
	 * Points at or above the global threshold become "1", and each run of them becomes a half-open
	 * [start, end) pair keyed by its start; for example 1,1,0 gives {"0"="2"}. Genes not in the
	 * network, or never reaching the threshold, get no entry in either map.
	 */
	public void createDyn_node(LinkedHashMap<String, ArrayList<Double>> nodeGen, 
			ArrayList<String> networkNodesName, HashMap<String, LinkedHashMap<String, String>> node_time,
			HashMap<String, ArrayList<String>> nodeExp)
	{
		Iterator iterator = nodeGen.entrySet().iterator();
		while (iterator.hasNext()) 
		{
	        Map.Entry entries = (Map.Entry) iterator.next();
	        String key = (String) entries.getKey();
	        @SuppressWarnings("unchecked")
			ArrayList<Double> value = (ArrayList<Double>) entries.getValue();
	        ArrayList<String> valueFlt = new ArrayList<String>();
	        int start = 0;
	        int end = 0;
	        LinkedHashMap<String, String> time = new LinkedHashMap<String, String>();
	        
	        boolean flag = false;
	        if(!networkNodesName.contains(key)) continue;
			for(int i = 0; i < value.size(); i++)
			{
				if(value.get(i) >= dynUtil.getThreshold())
				{
					flag = true;
			       	valueFlt.add("1");
			    }
				else valueFlt.add("0");
			}
			
			if(flag == true)
			{
				nodeExp.put(key, valueFlt);
			
				for(int i = 0; i < valueFlt.size(); i++)
				{
					if((i == 0&&valueFlt.get(i).equals("1")) || (valueFlt.get(i).equals("1") && valueFlt.get(i-1).equals("0"))) 
						start = i;
					if((i!=0&&valueFlt.get(i).equals("0")) && valueFlt.get(i-1).equals("1")) 
					{
						end = i;
						time.put(String.valueOf(start),String.valueOf(end));
					}
					if(i == valueFlt.size()-1 && valueFlt.get(i).equals("1")) 
					{
						end = i+1;
						time.put(String.valueOf(start),String.valueOf(end));
					}
				}
			    	
				node_time.put(key, time);
			}
	  	}
	}
}
