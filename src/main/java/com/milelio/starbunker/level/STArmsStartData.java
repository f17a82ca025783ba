/*
 * Holds one unit's spawn entry: the step it enters, its arms ID, difficulty, money, power, entry
 * and exit map points and path number. The nested comparator orders entries by ascending
 * startFrame. dealloc nulls both map points, so description would fail if called after it.
 */
package com.milelio.starbunker.level;

import com.milelio.starbunker.map.STMapPoint;
import com.wiyun.engine.types.WYPoint;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * 这个类主要存储所有的兵种入场数据，其中包括了入场出场的地图坐标、兵种、难度、金钱、力量信息
 */
public class STArmsStartData
{
	public STArmsStartData()
	{

	}

	/**
	 * Sorts the given list in place; the receiving instance's own fields are not used, so any
	 * instance can sort any list.
	 */
	public void compare(List<STArmsStartData> _array)
	{
		Collections.sort(_array, new ComparatorUser());
	}

	public String description()
	{
		return String.format("开始 时间：%d,兵种：%d,难度：%d,入口X:%d,入口Y：%d,出口X：%d,出口Y:%d", startFrame, armsID, difficulty,
				startMapPoint.x, startMapPoint.y, endMapPoint.x, endMapPoint.y);
	}

	// 入场时间
	public int startFrame;
	// ID
	public int armsID;

	// 难度
	public int difficulty;

	// 本兵种的价值
	public int money;

	// 死亡后掉掉的力量
	public int power;

	// 地图入口坐标
	public STMapPoint startMapPoint = new STMapPoint();

	// 地图出口坐标
	public STMapPoint endMapPoint = new STMapPoint();

	// 寻路路线编号
	public int mapPathID;

	WYPoint startPoint;

	// 按入场时间从小到大排序
	class ComparatorUser implements Comparator<Object>
	{
		@Override
		public int compare(Object arg0, Object arg1)
		{
			STArmsStartData arms0 = (STArmsStartData) arg0;
			STArmsStartData arms1 = (STArmsStartData) arg1;
			return arms0.startFrame < arms1.startFrame ? -1 : (arms0.startFrame == arms1.startFrame ? 0 : 1);
		}

	}

	public void dealloc()
	{
		startMapPoint = null;
		endMapPoint = null;
	}

}
