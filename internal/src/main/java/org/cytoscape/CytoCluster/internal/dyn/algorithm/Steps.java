/*
 * Turns a static network plus per-gene expression series into time-stamped node and edge activity,
 * using either one global threshold or a per-gene threshold as the caller chooses. The constructor
 * records the expression map from DynUtil and the names of the network's nodes. NodeSubCellFlt and
 * NodeGenFlt can then prune edges and low-expression genes. A getDyn_node call binarizes each
 * series, returns the active intervals per node and leaves the binary strings in nodeExp.
 * getDyn_edge must come after it, because it passes nodeExp to the inherited createDyn_edge, whose
 * results are read through the three getters.
 */
package org.cytoscape.CytoCluster.internal.dyn.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.CytoCluster.internal.DynUtil;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class Steps extends DynAlgrthm{
	
	private CyNetwork inputNetwork;
	private LinkedHashMap<String, ArrayList<Double>> nodeGen;
	/**
	 * Same map object as nodeGen, so genes that NodeGenFlt removes are gone from both maps and
	 * from every later getDyn_node call.
	 */
	private LinkedHashMap<String, ArrayList<Double>> nodeGenFlt;
	private ArrayList<String> networkNodesName;
	
	/**
	 * Per node, one "1" or "0" per time point, saying whether the value reached the threshold;
	 * only nodes with at least one "1" get an entry, and each getDyn_node call replaces the map.
	 */
	private HashMap<String, ArrayList<String>> nodeExp;
	private HashMap<String, LinkedHashMap<String, String>> edge_time;
	private ArrayList<String> edgeS_source;
	private ArrayList<String> edgeS_target;
	
	public Steps(DynUtil dynUtil, CyNetwork input)
	{
		super(dynUtil);
		
		this.inputNetwork = input;
		nodeGen = dynUtil.getNodeGen();
		nodeGenFlt = nodeGen;
		networkNodesName = new ArrayList<String>();
		// Names are gathered once here, and the node builders skip any expression key that is not
		// in this list.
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
		// split takes a regular expression and keeps the text before its first match, so
		// "yeast.txt" becomes "yeast_dynamic", while a name with no match is kept whole.
		String [] s = netName.split(".txt");
		String newNetName = s[0] + "_dynamic";
		
		return newNetName;
	}
	
	public HashMap<String, LinkedHashMap<String, String>> getDyn_nodeByThreshold()
	{
		HashMap<String, LinkedHashMap<String, String>> node_time = new HashMap<String, LinkedHashMap<String, String>>();
		nodeExp = new HashMap<String, ArrayList<String>>();
		
		createDyn_nodeByThreshold(nodeGenFlt, networkNodesName, node_time, nodeExp);
		
		return node_time;
	}
	
	public HashMap<String, LinkedHashMap<String, String>> getDyn_nodeBy3sigmas()
	{
		HashMap<String, LinkedHashMap<String, String>> node_time = new HashMap<String, LinkedHashMap<String, String>>();
		nodeExp = new HashMap<String, ArrayList<String>>();
		
		createDyn_nodeBy3sigmas(nodeGenFlt, networkNodesName, node_time, nodeExp);
		
		return node_time;
	}
	
	/**
	 * Must follow a getDyn_node call, since nodeExp stays null until one has run; each call
	 * replaces the edge results that the getters below return.
	 */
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
	 * Applies the single threshold from getThreshold_step to every gene, and a value equal to it
	 * counts as active; results go into the two maps the caller supplies.
	 */
	public void createDyn_nodeByThreshold(LinkedHashMap<String, ArrayList<Double>> nodeGen, 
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
				if(value.get(i) >= dynUtil.getThreshold_step())
				{
					flag = true;
			       	valueFlt.add("1");
			    }
				else valueFlt.add("0");
			}
			
			if(flag == true)
			{
				nodeExp.put(key, valueFlt);
			
				// Turns each run of "1" into a half-open [start, end) pair keyed by its start. For
				// 0,1,1,0,1 a run starts at 1 and ends at 3, then another starts at 4 and, being
				// last, ends at size 5, giving {"1"="3","4"="5"}.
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

	/**
	 * Same steps as createDyn_nodeByThreshold, except that each gene gets its own threshold from
	 * getThreshold over its own series.
	 */
	public void createDyn_nodeBy3sigmas(LinkedHashMap<String, ArrayList<Double>> nodeGen, 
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
	        
	        // Runs before the network-name check, so it is also computed for genes that are then
	        // skipped; an empty series gives NaN here but yields no points and no entry.
	        double threshold = getThreshold(value);
	        
	        ArrayList<String> valueFlt = new ArrayList<String>();
	        int start = 0;
	        int end = 0;
	        LinkedHashMap<String, String> time = new LinkedHashMap<String, String>();
	        
	        boolean flag = false;
	        if(!networkNodesName.contains(key)) continue;
			for(int i = 0; i < value.size(); i++)
			{
				if(value.get(i) >= threshold)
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

	/**
	 * Uses the population mean and standard deviation (dividing by n). The factor 1 - 1/(1+std²)
	 * shrinks the three-sigma margin when std is small: for 0,2 the mean is 1 and std is 1, giving
	 * 1 + 3·1·0.5 = 2.5. A constant series has std 0, so its threshold equals the mean and every
	 * point is active.
	 */
	public double getThreshold(ArrayList<Double> value)
	{
		double mean = 0;
		double std = 0;
		double threshold = 0;
		for(int i = 0; i < value.size(); i++)
		{
			mean = mean + value.get(i);
		}
		mean = mean / value.size();
		for(int j = 0; j < value.size(); j++)
		{	
		    std = std + (value.get(j) - mean) * (value.get(j) - mean);    	
		}
		std = Math.sqrt(std / value.size());
		threshold = mean + 3 * std * (1 - 1.0 / (1 + std * std));
		
		
		return threshold;
	}
	
	//according to subcellular localization information to filter edges
	public void NodeSubCellFlt()
	{
	 	// Deletes each edge whose two endpoints both have non-null localization lists with no
	 	// compartment in common; an edge is kept if either endpoint is missing from the map. Edges
	 	// are collected first and removed in one deleteEdges call after the walk.
	 	LinkedHashMap<String, ArrayList<String>> nodeSubCell = dynUtil.getNodeSubcell();
	 	ArrayList<CyEdge> RemovedEdge = new ArrayList<CyEdge>();
	 	
	 	String name1;
	 	String name2;
	 	boolean flag;
	 	for(CyEdge e : inputNetwork.getEdgeList())
	 	{
	        name1 = inputNetwork.getRow(e.getSource()).get(CyNetwork.NAME, String.class);
	        name2 = inputNetwork.getRow(e.getTarget()).get(CyNetwork.NAME, String.class);
	        
	    	if(!nodeSubCell.containsKey(name1) || !nodeSubCell.containsKey(name2) || 
	        		nodeSubCell.get(name1)==null || nodeSubCell.get(name2)==null) continue;
	        
	    	flag = false;
	    	for(String cell : nodeSubCell.get(name1))
         	{
         		if(nodeSubCell.get(name2).contains(cell)) 
         		{
         			flag = true;
         			break;
         		}
         	}
	    	
	    	if(!flag) RemovedEdge.add(e);
	 	}
	 	
	 	dynUtil.deleteEdges(inputNetwork, RemovedEdge);
	}
	
	
	//according to gene expression information to filter noise gene
	public void NodeGenFlt()
	{
		// Runs the inherited time_dependent_model twice with the getOrderP_step value, the second
		// time only over genes the first pass put in the dependent list. Genes in either
		// independent list are then judged by their mean expression: below 0.5 they are removed
		// from nodeGenFlt. For example, 0.2, 0.4, 0.6 has a mean of 0.4 and is removed.
		ArrayList<String> timeDepGen = new ArrayList<String>();
		ArrayList<String> timeIndepGen = new ArrayList<String>();
		time_dependent_model(nodeGen,timeDepGen,timeIndepGen,dynUtil.getOrderP_step());
		
		LinkedHashMap<String, ArrayList<Double>> nodeGenSecond = new LinkedHashMap<String, ArrayList<Double>>();
		for(int i = 0; i < timeDepGen.size(); i++)
		{
			nodeGenSecond.put(timeDepGen.get(i), nodeGen.get(timeDepGen.get(i)));
		}
		ArrayList<String> timeDepGen2 = new ArrayList<String>();
		ArrayList<String> timeIndepGen2 = new ArrayList<String>();
		
		// When the first pass finds no dependent genes, the second pass is skipped and both
		// second-pass lists stay empty.
		if(!nodeGenSecond.isEmpty())
		{
			time_dependent_model(nodeGenSecond,timeDepGen2,timeIndepGen2,dynUtil.getOrderP_step());
		}
		
		ArrayList<String> timeDepGen_new = timeDepGen2;
		// Same list object as timeIndepGen, so the loop appends the second-pass independents to
		// it.
		ArrayList<String> timeIndepGen_new = timeIndepGen;
		for(int i=0; i < timeIndepGen2.size(); i++)
		{
			timeIndepGen_new.add(timeIndepGen2.get(i));
		}
		
		String name;
		ArrayList<Double> data;
		ArrayList<String> noise = new ArrayList<String>();
		double mean;
		for(int i = 0; i < timeIndepGen_new.size(); i++)
		{
			name = timeIndepGen_new.get(i);
			data = nodeGen.get(name);
			double dataSum = 0;
			for(int m = 0; m < data.size(); m++)
			{
				dataSum += data.get(m);
			}
			// An empty series gives 0/0 = NaN, which fails the < 0.5 test, so that gene is kept.
			mean = dataSum / data.size();
			if( mean < 0.5)
			{
				noise.add(name);	
				nodeGenFlt.remove(name);
			}
			else timeDepGen_new.add(name);
		}
	}
	
}
