/*
 * Base layer for prop animations: subclasses override onInit and updata, and reach the owning
 * STProps only through the delegate for attack and removal.
 */
package com.milelio.starbunker.Props;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

public class STPropsLayer extends Layer{
	public WYPoint _attackPoint;
	public STPropsLayerDelegate delegate;
	
	public WYPoint _startapoint;
	
	Sprite _sprite;
	Sprite _ringSprite;
	Sprite _addSprite;
	int stepCount;
	
	public void onInit(){
	}
	
	public void dealloc(){}
	
	protected void updata(){}
	
	public void deleteProps(){
		removeAllChildren(true);
		// Detaches before notifying the delegate, so the layer needs a parent when this runs.
		getParent().removeChild(this, true);
		if (delegate!=null) {
			delegate.deleteProps();//回调
		}
	}
	
	public void attack(){
		if (delegate!=null) {
			delegate.attack();//回调
		}
	}


}
