/*
 * Builds one wave's spawn queue from the per-level, per-wave rows returned by
 * STConfig.GetArmsFileAtLevel. Each row expands into armsNum STArmsStartData entries spaced
 * spaceFrame steps apart. These are appended to the level manager's shared currArmsArray and then
 * sorted by start step. initWithWave creates or clears that shared list before filling it.
 */
package com.milelio.starbunker.level;

import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Tools;

import java.util.ArrayList;
import java.util.List;

// 数据结构
public class STWave
{
	// 当前关卡数
	public int level;
	// 当前波次数
	public int wave;

	// 本波的难度系数
	public int difficulty;

	// 本波允许多少怪物跑到家
	public float allowance;

	public void initArmsArray()
	{

		// Both branches parse rows the same way. A new game returns quietly on a missing or empty
		// file; a continued game logs a missing file, and an empty one simply adds nothing.
		if(!STLogic.shareLogic().isContinue()){
		List<String[]> armsArray = STConfig.GetArmsFileAtLevel(level, wave);
		// 若次波无怪，直接返回
		if (armsArray == null || armsArray.isEmpty())
		{
			return;
		}
		// Every row rewrites difficulty and allowance, so the wave keeps the last row's values;
		// column 10 gives both the wave difficulty and each unit's power, and column 0 is never
		// read.
		for (String[] array : armsArray)
		{
			// 每行的数据放在一个array中
			// 开始的步数
			int startFrame = Integer.valueOf(array[1]);
			// 与上一个怪物的时间差（步数）
			int spaceFrame = Integer.valueOf(array[2]);
			// 兵种ID
			int armsID = Integer.valueOf(array[3]);
			// 每个相距timeUnit的ARMS出现的数量
			int armsNum = Integer.valueOf(array[4]);

			// 兵种难度系数
			int _difficulty = Integer.valueOf(array[5]);
			
			// 入口X
			int comX = Integer.valueOf(array[6]);
			// 入口Y
			int comY = Integer.valueOf(array[7]);
			// 出口X
			int goX = Integer.valueOf(array[8]);
			// 出口Y
			int goY = Integer.valueOf(array[9]);
			// 本波的难度
			difficulty = Integer.valueOf(array[10]);
			// 兵的力量
			int power = Integer.valueOf(array[10]);
			//本波允许多少怪物跑到家
			allowance = Float.valueOf(array[11]);
			//本兵种的价值
			int money = Integer.valueOf(array[12]);
			// 寻路路线编号
			int mapPathID = 0;
			
			// The path ID column is optional; a row of exactly 13 columns uses path 0.
			if (array.length > 13) {
				mapPathID = Integer.valueOf(array[13]);
			}
				
			for (int j = 0; j < armsNum; j++)
			{
				int start = startFrame;
				// Example: startFrame 100, spaceFrame 20 and armsNum 3 give entries at steps 100,
				// 120 and 140; an armsNum of 0 or less adds none.
				start += spaceFrame * j;
				// 构造STArmsStartData
				STArmsStartData _startData = new STArmsStartData();
				_startData.startFrame = start;
				_startData.armsID = armsID;
				_startData.difficulty = _difficulty;
				
				_startData.money = money;
				_startData.power = power;
				_startData.startMapPoint.convertWithXY(comX, comY);
				_startData.endMapPoint.convertWithXY(goX, goY);
				_startData.mapPathID = mapPathID;
				// Appends to the manager's shared queue, which initWithWave creates beforehand;
				// entries stay unsorted until the compare call after all rows are read.
				STLevelManger.shareManger().currArmsArray.add(_startData);

			}


		}

		// 排序 从小到大 放入兵种数组对象
		STLevelManger.shareManger().compare(STLevelManger.shareManger().currArmsArray);
		}else{
			// 读取兵种信息
			List<String[]> armsArray = STConfig.GetArmsFileAtLevel(level, wave);
			// 读取失败，记录错误
			if (armsArray == null)
			{
				// Only logs the failure; the queue stays empty, so the wave starts with no arms.
				Tools.writeErrorLog(String.format("第%d关 第%d波 读取文件失败", level, wave));
			}else{
				
			
			for (String[] array : armsArray)
			{
				// 开始的步数
				int startFrame = Integer.valueOf(array[1]);
				// 与上一个怪物的时间差（步数）
				int spaceFrame = Integer.valueOf(array[2]);
				// 兵种ID
				int armsID = Integer.valueOf(array[3]);
				// 每个相距timeUnit的ARMS出现的数量
				int armsNum = Integer.valueOf(array[4]);

				// 兵种难度系数
				int _difficulty = Integer.valueOf(array[5]);

				// 入口X
				int comX = Integer.valueOf(array[6]);
				// 入口Y
				int comY = Integer.valueOf(array[7]);
				// 出口X
				int goX = Integer.valueOf(array[8]);
				// 出口Y
				int goY = Integer.valueOf(array[9]);
				// 本波的难度
				difficulty = Integer.valueOf(array[10]);

				// 兵的力量
				int power = Integer.valueOf(array[10]);

				//本波允许多少怪物跑到家
				allowance = Float.valueOf(array[11]);
				//本兵种的价值
				int money = Integer.valueOf(array[12]);
				// 寻路路线编号
				int mapPathID = 0;
				if (array.length > 13) {
					mapPathID = Integer.valueOf(array[13]);
				}
				// 每一个怪物信息
				for (int j = 0; j < armsNum; j++)
				{
					int start = startFrame;
					start += spaceFrame * j;
					// 构造STArmsStartData
					STArmsStartData _startData = new STArmsStartData();
					_startData.startFrame = start;
					_startData.armsID = armsID;
					_startData.difficulty = _difficulty;
					_startData.money = money;
					_startData.power = power;

					_startData.startMapPoint.convertWithXY(comX, comY);

					_startData.endMapPoint.convertWithXY(goX, goY);
					_startData.mapPathID = mapPathID;
					STLevelManger.shareManger().currArmsArray.add(_startData);

				}

			}

			// 排序 从小到大 放入兵种数组对象
			STLevelManger.shareManger().compare(STLevelManger.shareManger().currArmsArray);
			}
		}

	}
	
	/*
	 * 初始化当前波
	 */
	public STWave initWithWave(int _wave, int _level)
	{
	
		wave = _wave;
		level = _level;
		
		// Creates the shared queue on first use and empties it otherwise, so a wave never inherits
		// entries left from the previous one.
		if (STLevelManger.shareManger().currArmsArray == null)
		{
			STLevelManger.shareManger().currArmsArray = new ArrayList<STArmsStartData>();
		}
		else
		{
			STLevelManger.shareManger().currArmsArray.clear();

		}
		
		initArmsArray();

		return this;
	}

	public void dealloc()
	{
		// Clears the manager's shared queue rather than anything held by this wave, and expects
		// that list to exist.
		STLevelManger.shareManger().currArmsArray.clear();
	}

}
