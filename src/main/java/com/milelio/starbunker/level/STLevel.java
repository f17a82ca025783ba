/*
 * Lazily created singleton holding the current level and wave numbers and the STWave built for
 * that wave. initCurrWave copies level and wave into the shared STLogic and the level manager
 * before building the wave, so all three agree. updataWaveNum advances the wave, then either shows
 * the win label once the last wave is passed or builds the next wave and its arms preview.
 */
package com.milelio.starbunker.level;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;

import java.util.List;

// 数据结构
public class STLevel
{
	// 当前关卡数
	int level;
	// 当前波次数
	int currWaveNum;
	// 当前的怪物信息队列，先入队列的在前面
	List<?> currArmsArray;
	// 当前波次的信息
	STWave currWave;
	// 总波数
	int WaveNum;

	// 获取本波波次
	public int getCurrWaveNum()
	{
		return currWaveNum;
	}

	// 重刷本关，波次回到第1波
	public void LevelRestart()
	{

		currWaveNum = 1;
		STLogic.shareLogic().wave = currWaveNum;
		STLevelManger.shareManger().currWaveNum = currWaveNum;
	}
	
	//reset currLevel
	public void resetLevel(int levelIndex, int waveIndex) {
		level = levelIndex;
		currWaveNum = waveIndex;
	}

	// 波的难度
	public float getCurrWaveDifficulty()
	{
		return currWave.difficulty;
	}

	// 本波允许多少怪物跑到家
	public float getCurrWaveAllowance()
	{
		return currWave.allowance;
	}


	/**
	 * 初始化当前波
	 */
	public void initCurrWave()
	{
		// 保证操作连续性,保存当前关和波
		STLogic.shareLogic().level = level;
		STLogic.shareLogic().wave = currWaveNum;
		STLevelManger.shareManger().currWaveNum = currWaveNum;
		// creat wave
		currWave = new STWave().initWithWave(currWaveNum, level);
	}
	
	public void updataWaveNum() {
		WaveNum = STLevelManger.shareManger().getWaveNum();
		currWaveNum++;
		// Example: with 5 waves, advancing from wave 5 gives 6, which is clamped back to 5 and
		// ends the level instead of building a wave.
		if (currWaveNum > WaveNum) {
			currWaveNum = WaveNum;
			STGameScene.shareScene().shareLayer().initWinlab();
		} else {
			initCurrWave();
			STGameScene._UILayer.addPreviewArms();
		}
	}
	
	public void initWaveWithNum(int waveNumber) {
		// Does nothing while no wave has been set yet, that is while currWaveNum is still 0.
		if (currWaveNum > 0) {
			currWaveNum = waveNumber;
			initCurrWave();
		}
	}
	/**
	 * 带参数初始化
	 */
	public STLevel initWithLevel(int _level, int _wave)
	{
		// Loads the manager's wave count, resources and other per-level values before the wave is
		// built.
		STLevelManger.shareManger().setWaveNum();
		level = _level;
		currWaveNum = _wave;
		initCurrWave();
		return this;
	}

	public void dealloc()
	{
		if (currWave != null)
		{
			currWave.dealloc();
			currWave = null;
		}

	}

	private static volatile STLevel _STLevel = null;

	private STLevel()
	{

	}

	private static synchronized void syncInit()
	{
		if (_STLevel == null)
		{
			_STLevel = new STLevel();
		}
	}

	public static STLevel shareSTLevel()
	{
		if (_STLevel == null)
		{
			syncInit();
		}
		return _STLevel;
	}
}
