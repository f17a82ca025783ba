/*
 * Holds a path tag, a type, a direction and an untyped list; dealloc empties the list and drops
 * the reference.
 */
package com.milelio.starbunker.map;

import java.util.List;

public class STMapStorageData {
	public int pathTag;
	List<?> storageData;
	public int type;
	public int dirction;

	public STMapStorageData init() {
		return this;
	}

	public void dealloc()

	{
		if (storageData != null) {
			storageData.clear();
			storageData = null;
		}
	}

}
