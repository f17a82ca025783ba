/*
 * Singleton that owns the level table read from STConfig and the sorted queue of pending arms for
 * the current wave. Construction loads the table, counts the levels, and picks either level 1 wave
 * 1 or the saved STLogic position. initCurrLevel frees the previous level and map and then builds
 * the level through STLevel, which fills currArmsArray via STWave. During play,
 * startArmsIDWithStep takes the arms due at a given step off the front of that queue.
 */
package com.milelio.starbunker.level;

import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.tools.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class STLevelManger {
	// 当前的波次索引
	int currWaveNum;
	// 当前的怪物信息队列，先入队列的在前面
	List<STArmsStartData> currArmsArray;

	// 当前的关卡数
	int currLevelNum;
	// 当前关卡的信息
	STLevel currLevel;
	// 总关卡数
	int levelNum;
	int waveNum;
	// 时间
	int time;
	// 每关金币数
	int resourceNum;
	// 关卡的难度系数
	float levelDiff;
	// 关卡的名字
	String levelName;
	// 每关的信息: 波数 资源数 难度系数 分数 生命数 名字 时间 地图要素
	public List<String[]> levelInfoArray;

	public void compare(List<STArmsStartData> _array) {
		// Sorts ascending by startFrame; when frames are equal either branch yields 0, so ties
		// compare equal and Collections.sort keeps their insertion order.
		Collections.sort(_array, new Comparator<STArmsStartData>() {
			@Override
			public int compare(STArmsStartData arms0, STArmsStartData arms1) {
				return arms0.startFrame != arms1.startFrame ? arms0.startFrame
						- arms1.startFrame : arms1.startFrame - arms0.startFrame;
			}
		});
	}

	public String getCurrLevelMapFile() {
		return String.format("map_%d", currLevelNum);
	}

	// 当前关数
	public int getCurrLevelNum() {
		return currLevelNum;
	}

	// 当前波数
	public int getCurrWaveNum() {
		return currWaveNum;
	}

	// 当前资源
	public int getCurrResourceNum() {
		return resourceNum;
	}

	// 当前关卡 的难度
	public float getCurrLevelDiff() {
		return levelDiff;
	}

	// 本波难度
	public float getCurrWaveDifficulty() {
		return currLevel.getCurrWaveDifficulty();
	}

	// 本波允许多少怪物跑到家
	public float getCurrWaveAllowance() {
		return currLevel.getCurrWaveAllowance();
	}

	// 获取当前步数开始的兵种，并从队列中移除
	public List<STArmsStartData> startArmsIDWithStep(int step) {
		// Scans from the front of the queue, which compare keeps sorted, collecting entries whose
		// startFrame equals step and stopping at the first later one. Example: frames 3, 3, 5 with
		// step 3 return the two 3s and leave 5 queued.
		List<STArmsStartData> _array = new ArrayList<STArmsStartData>();
		int count = currArmsArray.size();
		for (int i = 0; i < count; i++) {
			STArmsStartData _startData = currArmsArray.get(i);
			if (_startData.startFrame == step) {
				_array.add(_startData);
			} else if (_startData.startFrame >= step) {
				break;
			}
		}
		if (!_array.isEmpty()) {
			// removeAll matches by equals, which STArmsStartData does not override, so only these
			// exact objects leave the queue.
			currArmsArray.removeAll(_array);
		}
		// Returns null rather than an empty list when nothing starts at this step, so callers must
		// check for null.
		return _array.isEmpty() ? null : _array;
	}

	public List<List<String>> getCurrLevelArmsArray() {
		List<List<String>> array = STConfig.getLevelArmsArrayAt(currLevelNum);
		return array;
	}

	// 是否无兵
	public boolean isNoArms() {
		return currArmsArray.isEmpty();
	}

	// 总关卡数
	public void setLevelNum() {
		levelNum = levelInfoArray.size();
	}

	public int getLevelNum() {
		return levelNum;
	}

	// 时间
	public int getTime() {
		return time;
	}

	// 读取本关的波数、资源、难度、名字、时间
	public void setWaveNum() {
		// Level numbers are 1-based, so row currLevelNum - 1 is read. Columns 0 to 6 hold waves,
		// resources, difficulty, score, life, name and time.
		waveNum = Integer.valueOf(levelInfoArray.get(currLevelNum - 1)[0]);
		resourceNum = Integer.valueOf(levelInfoArray.get(currLevelNum - 1)[1]);
		levelDiff = Float.valueOf(levelInfoArray.get(currLevelNum - 1)[2]);
		levelName = levelInfoArray.get(currLevelNum - 1)[5];
		time = Integer.valueOf(levelInfoArray.get(currLevelNum - 1)[6]);
		
		// Score and life are taken from the table only on a new game, so a continued game keeps
		// its saved values.
		if (!STLogic.shareLogic().isContinue) {
			STLogic.shareLogic().score = Integer.valueOf(levelInfoArray.get(currLevelNum - 1)[3]);
			STLogic.shareLogic().life = Integer.valueOf(levelInfoArray.get(currLevelNum - 1)[4]);
		}
	}

	public int getWaveNum() {
		return waveNum;
	}

	public void getLevelInfoData() {
		levelInfoArray = STConfig.getLevelInfoData();
	}

	// 获取本关地图要素
	public List<String> getMapEffic() {
		String levelArray[] = levelInfoArray.get(currLevelNum - 1);
		int index = levelArray.length;

		List<String> array = new ArrayList<String>();
		// Columns from index 7 onward are the map elements; a row of 7 or fewer columns gives an
		// empty list.
		for (int i = 7; i < index; i++) {
			array.add(levelArray[i]);
		}
		return array;
	}
	
	public void initCurrLevel() {
		// Frees the old level and map and refreshes the map layer before building, so the new wave
		// fills a cleared arms queue.
		freeCurrLevel();
		STMapManger.shareManger().freeCurrMap();
		STGameScene.shareScene().shareLayer().updataMap();
		if (!STLogic.shareLogic().isContinue) {
			STLogic.shareLogic().resetScore();
		}
		currLevel = STLevel.shareSTLevel().initWithLevel(currLevelNum,
				currWaveNum);
	}
	
	// 关卡更新 设置关和波
	public void updataLevelNum() {
		levelNum = shareManger().getLevelNum();
		currLevelNum++;
		// Example: with 10 levels, finishing level 10 makes currLevelNum 11, which shows the win
		// label without building a level.
		if (currLevelNum > levelNum) {
			// 胜利活动
			STGameScene.shareScene().shareLayer().initWinlab();
		} else {
			currWaveNum = 1;
			initCurrLevel();
		}
	}

	public void initLevelWithNum(int levelNumber, int waveNumber) {
		currLevelNum = levelNumber;
		currWaveNum = waveNumber;
		// A level number of 0 or less only stores the numbers and builds nothing.
		if (currLevelNum > 0) {
			initCurrLevel();
		}
	}
	
	public void levelRestart() {
		// LevelRestart sets this manager's currWaveNum back to 1 first, so initCurrLevel rebuilds
		// the level from wave 1.
		currLevel.LevelRestart();
		initCurrLevel();
	}

	// 开始
	public void toStart() {
		updataLevelNum();
	}

	// 继续
	public void toContinue() {
		// Only copies the saved position; initCurrLevel must run afterwards to build it.
		currLevelNum = STLogic.shareLogic().level;
		currWaveNum = STLogic.shareLogic().wave;
	}

	// 保存当前关卡数据
	public void SaveLevelData() {
		STConfig.writeMutableArray(currArmsArray, Constant.WAVE_ARMS_ARRAY);
	}

	public void freeCurrLevel() {
		if (currLevel != null) {
			currLevel.dealloc();
			currLevel = null;
		}
	}

	public String getCurrLevelName() {
		return levelName;
	}

	public String getLevelNameAt(int index) {
		String levelArray[] = levelInfoArray.get(index - 1);
		return levelArray[5];
	}

	public int getWaveNumAtIndex(int index) {
		String levelArray[] = levelInfoArray.get(index - 1);
		return Integer.valueOf(levelArray[0]);
	}

	public int getLifeNumAt(int index) {
		String levelArray[] = levelInfoArray.get(index - 1);
		return Integer.valueOf(levelArray[4]);
	}

	public void resetLevel() {
		if (STLogic.shareLogic().isContinue) {
			currLevelNum = STLogic.shareLogic().level;
			currWaveNum = STLogic.shareLogic().wave;
		} else {
			currLevelNum = 1;
			currWaveNum = 1;
		}
		
		// currLevel is still null during construction, so the first call only sets the numbers.
		if (currLevel != null) {
			currLevel.resetLevel(currLevelNum, currWaveNum);
		}
	}

	public List<String[]> getExport() {
		return STConfig.getExportAtLevel(currLevelNum);
	}

	private static volatile STLevelManger _STLevelManger;

	/**
	 * Double-checked lazy creation: the volatile field and synchronized syncInit keep a single
	 * instance until freeManger clears it.
	 */
	public static STLevelManger shareManger() {
		if (_STLevelManger == null) {
			syncInit();
		}
		return _STLevelManger;
	}

	private static synchronized void syncInit() {
		if (_STLevelManger == null) {
			_STLevelManger = new STLevelManger();
		}
	}

	// 初始化 读取关卡信息和总关数 设置当前关和波
	private STLevelManger() {
		init();
	}

	public void init() {
		// Order matters: the table must be loaded before setLevelNum counts its rows and
		// resetLevel uses them.
		getLevelInfoData();
		setLevelNum();
		resetLevel();
	}

	public static void freeManger() {
		// Drops the reference only, without calling dealloc; the next shareManger builds a new
		// manager that reloads the table.
		_STLevelManger = null;
	}

	public void dealloc() {
		if (currLevel != null) {
			currLevel.dealloc();
			currLevel = null;
		}

		if (levelInfoArray != null) {
			levelInfoArray.clear();
			levelInfoArray = null;
		}

		if (currArmsArray != null) {
			currArmsArray.clear();
			currArmsArray = null;
		}
	}
}
