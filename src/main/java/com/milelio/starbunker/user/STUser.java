/*
 * Holds one user's name, task type and task level; dealloc clears only the name.
 */
package com.milelio.starbunker.user;

public class STUser {
	public String name;
	public int taskType;
	public int taskLevel;
	
	public STUser()
	{
		
	}
	public void dealloc()
	{
		name = null;
	}
}
