/*
 * Plain record for one ranking row: rank, name, six more text columns and total_tcore, all public
 * Strings that RankListAdapter reads directly. The no-argument constructor leaves every field
 * null, so callers must fill them in before the row is displayed.
 */
package com.milelio.starbunker.starbunkerui.Rank;

public class RankNode {
    public RankNode(String rank,String name,String phantom_forest,String frozen_vally,String searing_gorge,String sand_land,String the_barrens,String steam_maze,
    		String total_tcore){
    	this.rank = rank;
    	this.name = name;
    	this.phantom_forest = phantom_forest;
    	this.frozen_vally = frozen_vally;
    	this.searing_gorge = searing_gorge;
    	this.sand_land = sand_land;
    	this.the_barrens = the_barrens;
    	this.steam_maze = steam_maze;
    	this.total_tcore = total_tcore;
    	
    }
    public RankNode(){
    	
    }
	public String rank;
	public String name;
	public String phantom_forest;
	public String frozen_vally;
	public String searing_gorge;
	public String sand_land;
	public String the_barrens;
	public String steam_maze;
	public String total_tcore;
	 public void dealloc(){
	}
}
