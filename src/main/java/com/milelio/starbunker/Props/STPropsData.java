/*
 * Holds one prop's tuning values, parsed as floats from the config row at index ID.
 */
package com.milelio.starbunker.Props;

import com.wiyun.engine.types.WYPoint;

import java.util.List;

public class STPropsData {
	public int _ID;//道具ID
	public float _attackRange;//攻击范围
	public float _attackTime;//攻击时间
	public float _attackLife;//攻击力
	public float _attackSpeed;//攻击速度
	public WYPoint _attackPoint;//攻击点
	
	
	public STPropsData initWithID(int ID){
		// The row needs at least four numeric strings: range, time, damage, speed. _attackPoint is
		// filled in later by STProps.
		List<String> array = STPropsManger.shareManger().propsDataWithID(ID);
		_ID = ID;
		_attackRange = Float.valueOf(array.get(0));
		_attackTime = Float.valueOf(array.get(1));
		_attackLife = Float.valueOf(array.get(2));
		_attackSpeed = Float.valueOf(array.get(3));
	
		return this;
	} //end initWithID

}
