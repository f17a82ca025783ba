/*
 * Lazily created singleton that forwards task assignment, state changes, queries and save/load
 * straight to STUserManger, holding no task state of its own.
 */
package com.milelio.starbunker.Task;

import com.milelio.starbunker.user.STUserManger;

public class STTaskManger {

	
	//单例构造
	static volatile STTaskManger _StTaskManger=null;
	

	
	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
	 * syncInit rechecks under the class lock, and the field is volatile, so only one instance is
	 * made even when threads race.
	 */
	public static STTaskManger shareManger(){
        if(_StTaskManger == null){
            syncInit();
        }
        return _StTaskManger;
    }
    
    public static synchronized void syncInit(){
        if(_StTaskManger == null){
        	_StTaskManger=new STTaskManger();


        }
    }
    
    
    public static void freeManger(){

	}
    
    /************************实现代码******************************/
    //分配任务
    public void assignments(){
    	STUserManger.shareManger().assignments();
    }
    //任务完成
    public void taskFinished(){
    	STUserManger.shareManger().taskFinished();
    	

    }
    //任务接受
    public void taskAccepted(){
    	STUserManger.shareManger().taskAccepted();

    }
    //任务取消
    public void taskCancled(){
    	STUserManger.shareManger().taskCancled();

    }   
    //任务完全完成
    public void taskComplete(){
    	STUserManger.shareManger().taskComplete();
    	
    }
	
    public int taskType(){
    	return STUserManger.shareManger().taskType();
    }
    
    /**
     * The level returned here drives the reward lookup in STTaskLayer.
     */
    public int taskLevel(){
    	return STUserManger.shareManger().taskLevel();
    }
	
	/*--------------------save data--------------------------------*/
	
	public  void writeSaveData(){
		STUserManger.shareManger().writeSaveData();

	}
	
	public  void readSaveData(){
		STUserManger.shareManger().readSaveData();
	}
	

}
