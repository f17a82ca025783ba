/*
 * Single shared manager of the current STUser, created lazily through shareManger and syncInit
 * with double-checked locking. freeManger clears the shared slot, so the next shareManger call
 * makes a new manager. Its methods cover adding, deleting, renaming and selecting users, task
 * state changes and reading or writing save data. The queries return false, null or 0, and the
 * remaining methods change no state.
 */
package com.milelio.starbunker.user;

public class STUserManger {
	STUser _currentUser;
	/**
	 * Volatile so the instance written under the lock in syncInit is seen by the unlocked check in
	 * shareManger.
	 */
	static volatile STUserManger _StUserManger=null;
	
	public static STUserManger shareManger()
	{
		if (_StUserManger == null) {
			syncInit();
		}
		
		return _StUserManger;
	}
	
	public static synchronized void syncInit()
	{
		if (_StUserManger == null) {
			_StUserManger = new STUserManger();
		}
		
	}
	/**
	 * Instance method that clears the static slot; managers already held elsewhere remain usable.
	 */
	public void freeManger()
	{
		_StUserManger = null;
	}
	
	public boolean addUserWithName(String name)
	{
		return false;
	}
	
	public boolean deleteUserWithName(String name)
	{
		return false;
	}
	
	public void renameUser(String name, String rname)
	{
		
	}
	
	public void selectUserWithName(String name)
	{
		
	}
	
	public String currentUserName()
	{
		return null;
	}
	
	public String netUser()
	{
		return null;
	}
	
	
	public String macAddress()
	{
		return null;
	}
	
	public STUser currentUser()
	{
		return null;
	}
	
	public void assignments()
	{
		
	}
	
	public void taskFinished()
	{
		
	}
	
	public void taskAccepted()
	{
		
	}
	
	public void taskCancled()
	{
		
	}
	
	public void taskComplete()
	{
		
	}
	
	public void writeSaveData()
	{
		
	}
	
	public void readSaveData()
	{
		
	}

	public void deleteLocalTempUserName()
	{
		
	}
	
	public String userKey()
	{
		return null;
	}
	
	public int taskType()
	{
		return 0;
	}
	
	public int taskLevel()
	{
		return 0;
	}
}
