/*
 * Lazily created shared holder of prop config rows, loaded from STConfig once per instance, and
 * factory for STProps objects.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.config.STConfig;
import com.wiyun.engine.types.WYPoint;

import java.util.List;

public class STPropsManger {
	List< List<String> > _propsDataArray;
	static volatile STPropsManger _StPropsManger = null;

	public STPropsManger() {
		init();
	}


	public void init(){
		_propsDataArray =STConfig.getProps();

	}//end init

	public static STPropsManger shareManger() {
		// The volatile field plus the synchronized recheck in syncInit ensure that concurrent
		// first calls create only one instance.
		if (_StPropsManger == null) {
			syncInit();
		} // end if
		return _StPropsManger;
	} // end shareManger

	private static synchronized void syncInit() {
		if (_StPropsManger == null) {
			_StPropsManger = new STPropsManger();
		} // end if
	} // end syncInit

	/**
	 * 释放内存
	 */
	public static void freeManger() {
		// The next shareManger call builds a new instance and reloads the config.
		_StPropsManger = null;
	} // end freeManger

	public STProps propsWithID(int ID, WYPoint attackPoint) {
		return new STProps().initWithID( ID,attackPoint);
	}//propsWithID

	public void dealloc() {
		_propsDataArray.clear();
		_propsDataArray = null;
	}

	public List<String> propsDataWithID(int ID){
		// ID indexes the list directly; an ID at or past its size throws.
		return _propsDataArray.get(ID);
	}

}
