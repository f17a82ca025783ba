/*
 * Holds the game's shared run state as a lazily created singleton: scores, life, resources, mode,
 * the game clock and the per-level progress list. Score and life changes push a menu refresh to
 * the game layer, and losing the last life tells it to show the loss label. Progress is saved by
 * writeSaveData into private files and restored by readSaveData, which reads the fields in the
 * same order they are written. The level list is built on first use by getlevelInfoArray and
 * written back after each high-score update. Speed changes and pausing go through setFastMode,
 * which reschedules the game layer's update.
 */
package com.milelio.starbunker.maincontrol;

import android.content.Context;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class STLogic {
	/**
	 * Volatile so a thread that sees a non-null value from the unsynchronized check in shareLogic
	 * also sees a fully constructed object.
	 */
	private static volatile STLogic _STLogic = null;

	public static enum Modetype{
		Mode_EasyType,
		Mode_NormalType,
		Mode_HardType
	}
	/**
	 * 当前分数
	 */
	public int currScore;
	/**
	 * 总分数
	 */
	public int score;
	/**
	 * 武器资源值
	 */
	public int resourceNum = 130;
	/**
	 * 选关
	 */
	public int level = 1;
	/**
	 * 波数
	 */
	public int wave;
	/**
	 * 生命值
	 */
	public int life;
	/**
	 * Running score of the current level; addArmsScore and addWaveScore add to it, and resetScore
	 * clears it.
	 */
	int levelScore;
	public int waveScore ;
	/**
	 * Saved speed while paused, so resume can restore it.
	 */
	public int _fastMode;
	/**
	 * 暂停标识
	 */
	public boolean isPaused;
	/**
	 * 是否继续游戏
	 */
	public boolean isContinue;
	/**
	 * 是否静音
	 */
	public boolean musicOff;
	/**
	 * 是否消除音效
	 */
	public boolean sfxOff;
	/**
	 * 快进标识
	 */
	public int fastMode;
	/**
	 * Price used by the no-argument subScore.
	 */
	public int tmpPrice;
	public int armNum;
	/**
	 * The three bonus scores are cached by their getters and by readSaveData; getAScore reads
	 * these cached values.
	 */
	int DScore;
	int TScore;
	int LScore;

	/**
	 * 数组:用来存储玩家关卡信息 0：闯关状态; 1:关卡状态（Boolean）; 2:最高分数; 3、4:关卡数据;
	 */
	public List<List<Object>> e_levelInfoArray;
	List<List<Object>> n_levelInfoArray;

	/**
	 * 游戏模式
	 */
	public Modetype modeType = Modetype.Mode_EasyType;
	List<List<Object>> levelInfoArray;
	List<String> taskResumeArray;
	List<String[]> unLockArray;
	boolean isNoSettingShow;
	List<String[]> propsResumeArray;
	List<Integer> selectTowerArray;
	 Date date;
	 float _previousSeconds;

	/**
	 * After this, the next shareLogic call builds a new instance with default values.
	 */
	public void freeLogic() {
		_STLogic = null;
	}

	private STLogic() {
	}

	/**
	 * Synchronized with a second null check, so two threads that both pass the first check in
	 * shareLogic still create only one instance.
	 */
	private static synchronized void syncInit() {
		if (_STLogic == null) {
			_STLogic = new STLogic();
		}
	}

	public static STLogic shareLogic() {
		if (_STLogic == null) {
			syncInit();
		}
		return _STLogic;
	}

	public boolean isContinue() {
		return isContinue;
	}

	public Modetype getModeType() {
		return modeType;
	}
	
	public void setModeType(int ID) {
		// The ID is an ordinal: 0 easy, 1 normal, 2 hard; any other value throws an index
		// exception.
		this.modeType = Modetype.values()[ID];
	}

	public void addScore(int score) {
		// Negative amounts lower the total score but never the per-wave score.
		if (score > 0) {
			this.currScore += score;
		}

		this.score += score;
		STGameScene.shareScene().shareLayer().updataMenu();
	}
	
	/**
	 * 奖励分数
	 * 
	 * @param score
	 */
	public void addArmsScore(int score) {
		// Positive rewards count toward both the wave and the level; a negative one only lowers
		// the total.
		if (score > 0) {
			this.currScore += score;
			levelScore += score;
		}

		this.score += score;
		STGameScene.shareScene().shareLayer().updataMenu();
	}
	/**
	 * 建塔分数 
	 * 
	 * @param score
	 */
	public void addTowerScore(int score) {

		// The compound assignment already adds, so the outer assignment leaves score raised by
		// exactly this amount.
		this.score = this.score+=score;
		STGameScene.shareScene().shareLayer().updataMenu();
	}
	
	public int getCurrScore() {
		return levelScore;
	}
	
	/**武器分数
	 */
	public int getss() {
		return currScore;
	}

	public void subScore(int price) {

		this.score -= price;
	}

	public void subScore() {

		this.score -= this.tmpPrice;
	}

	public int getScore() {
		return score;
	}
	
	public int getTScore() {
		 // Seconds played are taken from the clock, which also advances it; 300 seconds gives
		 // (1200 - 300) * 2 = 1800, and past 1200 seconds the result turns negative.
		 TScore = (int) ((1200.f-theLevelGameTime())*2f);
		return TScore;
	}

	public int getDScore() {

		 // The level difficulty is scaled by 2.5 and truncated, so a difficulty of 7 yields 17.
		 DScore = (int) (STLevelManger.shareManger().getCurrLevelDiff()*2.5);
		return DScore;
	}
	
	public int getLScore() {
		 LScore = life*2;
		return LScore;
	}
	
	public int getAScore() {
		// Uses the values cached by getDScore, getTScore and getLScore, so those must be called
		// first or saved values are summed.
		return 0+levelScore+DScore+TScore+LScore;
	}
	

	public void resetScore() {
		this.levelScore = 0;
		this.currScore = 0;
		DScore = 0;
		TScore = 0;
		LScore = 0;
	}

	public void subLife() {
		// Life never drops below zero; the loss label is shown only on the step that takes it from
		// 1 to 0.
		if (life <= 0)
			life = 0;
		else {
			life--;
			if (life == 0) {
				STGameScene.shareScene().shareLayer()
						.initLostLab();
			}
		}

	}
	
	
	public void setIsContinue(boolean flag) {
		isContinue = flag;
		if (!isContinue) {
			// Starting a new game still loads the saved resources and state, and then deletes the
			// progress file so it cannot be continued later.
			readSaveData();
			
			STConfig.removeFileWithName(Constant.LOGIC_DATA_ARRAY);
		}
	}

	public void writeSaveEpData() {

		FileOutputStream file = null;
		try {
			 // Resource total is kept in its own file so it survives when the progress file is
			 // deleted.
			 file = StarbunkerClass.getInstance().openFileOutput("ep", Context.MODE_PRIVATE);
			 DataOutputStream dos = new DataOutputStream(file);
		
			 dos.writeInt(resourceNum);
			 dos.flush();
			 dos.close();
			 file.close();
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(file);
		}
		
    }
	
	public void writeSaveData() {
		FileOutputStream file = null;
		try {
			 file = StarbunkerClass.getInstance().openFileOutput(Constant.LOGIC_DATA_ARRAY, Context.MODE_PRIVATE);
			 DataOutputStream dos = new DataOutputStream(file);
		
			 // Nine ints in a fixed order; readSaveData maps them back by index 0 to 8, so the two
			 // must change together.
			 dos.writeInt(modeType.ordinal());
			 dos.writeInt(STLevelManger.shareManger().getCurrLevelNum());
			 dos.writeInt(STLevelManger.shareManger().getCurrWaveNum());
			 dos.writeInt(life);
			 dos.writeInt(score);
			 dos.writeInt(levelScore);
			 dos.writeInt(DScore);
			 dos.writeInt(TScore);
			 dos.writeInt(LScore);
			 dos.flush();
			 dos.close();
			 file.close();
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(file);
		}
		
		writeSaveEpData();
		
		try {
			 file = StarbunkerClass.getInstance().openFileOutput(Constant.TOWEER_SELECT_ARRAY, Context.MODE_PRIVATE);
			 DataOutputStream dos = new DataOutputStream(file);
			    // The tower selection is written as a count followed by each tower ID.
			    dos.writeInt(selectTowerArray.size()); //选中塔的个数
		        for (int i = 0; i < selectTowerArray.size(); i++) {
		        	 dos.writeInt((int) selectTowerArray.get(i));
				}
		        dos.flush();
				 dos.close();
				 file.close();
			
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(file);
		}
		
    }
	
	public boolean readSaveData() {
		boolean flag = true;
		List<String> epdata = null;
		// Resources are loaded on their own, so they are restored even when there is no progress
		// to continue.
		epdata = STConfig.readMutableArrayWithName("ep");
		if (epdata!= null && !epdata.isEmpty()) {
			resourceNum = Integer.valueOf(epdata.get(0));
		}

		List<String> logicSaveData = null;
		logicSaveData = STConfig.getLogicSaveData();
		
		if (logicSaveData!= null && !logicSaveData.isEmpty()) {
			int modetypeID = Integer.valueOf(logicSaveData.get(0));
			// The saved level and wave go to the level and wave fields here; they were written
			// from the level manager.
			modeType = Modetype.values()[modetypeID];
			level = Integer.valueOf(logicSaveData.get(1));
			wave = Integer.valueOf(logicSaveData.get(2));
			life = Integer.valueOf(logicSaveData.get(3));
			score = Integer.valueOf(logicSaveData.get(4));
			levelScore = Integer.valueOf(logicSaveData.get(5));
			DScore = Integer.valueOf(logicSaveData.get(6));
			TScore = Integer.valueOf(logicSaveData.get(7));
			LScore = Integer.valueOf(logicSaveData.get(8));
			flag = true;
		}else {
			// Returns false when no progress file data exists, which isCanContinue uses to decide
			// whether continuing is possible.
			flag = false;
		}
		return flag;
	}
	
	
	public boolean isCanContinue() {
		isContinue = readSaveData();
	    return isContinue;
	}

	
	public  void removeLogicSaveData(){
		STConfig.removeFileWithName(Constant.LOGIC_DATA_ARRAY);
	}

	/**逻辑判定赢
	 * @return
	 */
	public boolean isTimeWin() {
		int maxTime = STLevelManger.shareManger().getTime();
		// A limit of 0 or less means the level has no time win; otherwise the level is won once
		// elapsed seconds pass the limit.
		if (maxTime > 0 && theLevelGameTime() > maxTime) {
			return true;
		}
		return false;
	}

	/**生命值
	 * @return
	 */
	public int getLife() {
		return life;
	}

	public int getArmNum() {
		return armNum;
	}

	public void addArmNum() {
		this.armNum ++;
	}

	
	public void pause(){
		 // Stores the current speed and then reapplies it while isPaused is still false, so the
		 // layer is rescheduled at that speed before every selector is cleared below.
		 _fastMode = fastMode;
		 fastMode = 0;
		this.setFastMode(_fastMode);
		this.isPaused = true;
		STGameScene.shareScene().shareLayer().unscheduleAllSelectors();
		STGameScene.shareScene().shareLayer().unschedule(STGameScene.shareScene().shareLayer().selector);
	}
	
	public void resume(){
		// The flag is cleared first because setFastMode only reschedules when the game is not
		// paused.
		isPaused = false;
		fastMode = _fastMode;
		this.setFastMode(fastMode);
	}
	
	public int getWaveScore() {
		return waveScore;
	}
	
	public void addWaveScore() {
		 // The wave's score is multiplied by the wave allowance and truncated, so 200 points at
		 // 1.5 give 300, added to both the total and the level score; currScore then restarts at 0
		 // for the next wave.
		 waveScore = (int) (currScore*STLevelManger.shareManger().getCurrWaveAllowance());
		 score += waveScore;
		 levelScore+=waveScore;
		 currScore = 0;
	}
	
	public int getResourceNum() {
		return resourceNum;
	}
	public void addResourceNum() {
		resourceNum += STLevelManger.shareManger().getCurrResourceNum();
	}
	
	public void addResourceWithNumber(int number) {
		resourceNum += number;
	}

	public boolean isAllGameWin() {
		int isWin = 0;
		if (e_levelInfoArray != null && !e_levelInfoArray.isEmpty()) {
			// Reads the pass status of entry 35 (4 * 9 - 1) and treats any value above 0 as a win.
			isWin = (Integer) e_levelInfoArray.get(4 * 9 - 1).get(0);
		}

		return isWin > 0 ? true : false;

	}

	public List<String> taskResumeArray() {
		// Loaded from config once and kept for later calls.
		if (taskResumeArray == null) {
			taskResumeArray = new ArrayList<String>();
			taskResumeArray.addAll(STConfig.getTaskResume());
		}

		return taskResumeArray;
	}

	public List<String[]> propsResumeArray() {
		if (propsResumeArray == null) {
			propsResumeArray = new ArrayList<String[]>();
			propsResumeArray.addAll(STConfig.getPropsResume());
		}

		return propsResumeArray;
	}

	public List<Integer> getCurrSelectTowerArray() {

		// Only a continued game reloads the selection from the saved file; otherwise the list last
		// given to setSelectTowerArray is returned, which may be null.
		if (isContinue) {
			if (null != selectTowerArray) {
				selectTowerArray.clear();
			} else {
				selectTowerArray = new ArrayList<Integer>();
			}

			selectTowerArray.addAll(STConfig.getTowerSelectArray());
		}

		return selectTowerArray;
	}

	public void setSelectTowerArray(List<Integer> pSelectTowerArray) {
		selectTowerArray = pSelectTowerArray;
	}

	public String[] getUnLockArrayAt(int index) {
		// Reloaded from config on each call; the index is 1-based, and 0, a negative index or one
		// past the end gives null.
		unLockArray = STConfig.getUnlockArray();
		if (index <= 0 || null == unLockArray || index > unLockArray.size()) {
			return null;
		}
		return unLockArray.get(index - 1);
	}

	List<List<Object>> getModeLevelArray() {
		List<List<Object>> array;
		// Easy returns e_levelInfoArray, normal returns n_levelInfoArray, and hard returns null.
		switch (modeType) {

		case Mode_EasyType:
			array = e_levelInfoArray;
			break;
		case Mode_NormalType:
			array = n_levelInfoArray;
			break;

		default:
			array = null;
			break;
		}

		return array;
	}

	public void getlevelInfoArray() {
		
		// Runs only on the first call; later calls keep the list already in memory.
		if (e_levelInfoArray == null) {
			e_levelInfoArray = STConfig.getEarthLevelInfoArray();
			List<String[]> resumeArray = STConfig.getLevelInfoData();
			int levelsCount = resumeArray.size();
			if (e_levelInfoArray == null) {
				e_levelInfoArray = new ArrayList<List<Object>>();
				for (int i = 0; i < levelsCount; i++) {

					// Each new entry is [pass status 0, locked flag, best score 0, resume field 0,
					// resume field 4]; only the first level starts unlocked.
					List<Object> recArray = new ArrayList<Object>();
					recArray.add(0);
					if (i == 0) {
						recArray.add(false);
					} else {
						recArray.add(true);
					}

					recArray.add(0);
					recArray.add(resumeArray.get(i)[0]);

					recArray.add(resumeArray.get(i)[4]);
					e_levelInfoArray.add(recArray);

				}

				// The default list is persisted right away so the next load finds it.
				STConfig.writeEarthLevelInfoArray(e_levelInfoArray);
			}
			return;
		}
		
	}
	
	public List<Integer> getTestArrayAt(int index) {
		return null;
		
	}

	/**判断地图是否解锁
	 * @param index
	 * @return
	 */
	public boolean isEarthUnLockAt(int index) {
		if (e_levelInfoArray == null) {
			getlevelInfoArray();
		}
		// Levels are grouped six per map, so map 1 is judged by the lock flag of entry 6, its
		// first level.
		boolean isEarthLocked = (Boolean) e_levelInfoArray.get(index * 6).get(1);
		return !isEarthLocked;
	}

	public boolean isLockedAtLevel(int level) {
		if (e_levelInfoArray == null) {
			getlevelInfoArray();
		}
		// An index outside 1..size reports the level as unlocked rather than throwing.
		if (level <= 0 || e_levelInfoArray == null
				|| level > e_levelInfoArray.size())
			return false;

		List<Object> a = e_levelInfoArray.get(level - 1);
		return (Boolean) a.get(1);
	}

	
	public int passNumAtLevel(int level) {
		if (e_levelInfoArray == null) {
			getlevelInfoArray();
		}
		if (level <= 0 || level > e_levelInfoArray.size())
			return 0;

		List<Object> a = e_levelInfoArray.get(level - 1);
		return (Integer) a.get(0);
	}

	public List<Object> getLevelInfoArrayAt(int index) {
		if (index <= 0 || e_levelInfoArray == null
				|| index > e_levelInfoArray.size())
			return null;
		return e_levelInfoArray.get(index - 1);
	}

	public void updataLevelHeightScore(int score, int currLevel,boolean isMaxWave) {
		if (e_levelInfoArray == null) {
			getlevelInfoArray();
		}
		List<Object> currLevelInfo = e_levelInfoArray.get(currLevel - 1);
		if (isMaxWave) {
			// When the last wave is cleared, the pass status becomes the mode ordinal plus one
			// (easy 1, normal 2, hard 3), unless it is already 2.
			if ((Integer) currLevelInfo.get(0) !=2) {
				currLevelInfo.remove(0);
				currLevelInfo.add(0, modeType.ordinal()+1);
			}
		}

		int heightScore = (Integer) currLevelInfo.get(2); // 2-最高分数
		if (score > heightScore) {
			currLevelInfo.remove(2);
			currLevelInfo.add(2, score);

		}

		// Unlocking is driven by the level field, not by the currLevel argument; each listed
		// 1-based number within range gets its locked flag set to false.
		String[] unLockArray = getUnLockArrayAt(level);
		if (unLockArray != null) {
			for (String numStr : unLockArray) {
				int num = Integer.valueOf(numStr.trim());
				if (num <= e_levelInfoArray.size()) {
					List<Object> unlockInfo = e_levelInfoArray.get(num - 1);
					unlockInfo.set(1, false);
				}
			}
		}

		STConfig.writeEarthLevelInfoArray(e_levelInfoArray);
	}
	
	public int getEarthScore(int earth){
		int earthScore = 0;
		// Sums the best scores of the six levels of one map; map 2 covers entries 12 through 17.
		int lastLevel = (earth+1)*6;
		for (int i = earth*6; i < lastLevel; i++) {
			int levelScore = (Integer) e_levelInfoArray.get(i).get(2);
			earthScore = earthScore + levelScore;
		}
		return earthScore;
	}

	public void setFastMode(int pFastMode) {
		this.fastMode = pFastMode;
		this._fastMode = pFastMode;
		if (!this.isPaused) {
			// A speed of 0 or less pauses the game and stops the layer's update.
			if (this.fastMode <= 0) {
				this.isPaused = true;
				STGameScene.shareScene().shareLayer().unschedule(STGameScene.shareScene().shareLayer().selector);
			}else {
				// The update interval shrinks with the speed: speed 1 gives 1/30 s and speed 2
				// gives 1/60 s.
				float idel = 1.f/(30.f*this.fastMode);
				STGameScene.shareScene().shareLayer().unSchedule();
				STGameScene.shareScene().shareLayer().updateSchedule(idel);
			}
		}
		
		
	}

	public void reInitTime() {
	    date = new Date();
	    _previousSeconds = 0;
	}

	 public void addGameTime() {
	    	Date nowtime = new Date();
	    	// Adds the milliseconds since the last mark as seconds, then moves the mark to now so
	    	// the same span is never counted twice.
	    	_previousSeconds += (float) (nowtime.getTime()-date.getTime()) / 1000f;
	    	date = new Date();
	 }
	 
	 public void resetCurrentGameTime() {
	    	// Moves the mark without adding time, so any gap before this call is left out of the
	    	// level time.
	    	date = new Date();
	 }
		 
	 public float theLevelGameTime() {

	    	// Reading the time also adds the time elapsed since the last mark.
	    	addGameTime();
	    	return _previousSeconds;
	 }

}
