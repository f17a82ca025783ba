/*
 * One card of the mode carousel, placed on a half circle by an angle from 0 to 180 degrees. Its x
 * is center.x plus cos times f_width, and its alpha and z-order come from the sine. setAngle
 * animates the card into place and then enables motion through setIsCanMove; only after that do
 * updata, touchEnd and goOut take effect. goOut slides the card to center and calls select, which
 * stores the ID of a tapped card as the mode, calls the delegate's select and removes the card.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import android.view.MotionEvent;

import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

//=================================================================//
/**
 * STModeTypeSprite
 * 伪3D效果类似
 */
//=================================================================//
public class STModeTypeSprite extends Sprite {
	
	float f_angle;
	float f_width;
	WYPoint center;
	public Object delegate;
	
	boolean isSelect;
	boolean isMove;
	
	/**
	 * Passed to STLogic.setModeType when this card is tapped: 0 for easy, 1 for normal.
	 */
	int ID;
	
	protected STModeTypeSprite(Texture2D texture, WYRect rect) {
		super(texture, rect);
	}

	protected STModeTypeSprite(Texture2D texture) {
		super(texture);
	}
	public void setIsCanMove(){
		isMove = true;
	}

	public void goOut() {
		
		if (isMove) {
			MoveTo actionMove = MoveTo.make(0.25f, getPositionX(), getPositionY(), center.x, center.y);
			CallFunc actionCall = CallFunc.make(this, "select");
			IntervalAction actionSeq = Sequence.make(actionMove,actionCall);
			runAction(actionSeq);
		}
	}

	public void updata(float _angle){
		
		if (isMove) {
			f_angle += _angle;
			
			// Wraps the angle into 0 to 180 degrees; for example, 170 plus 20 gives 190, which
			// becomes 10.
			f_angle = (f_angle<0.0f?f_angle+180.0f:f_angle);
			f_angle = (f_angle>180.0f?(f_angle-180.0f):f_angle);
			double f_angleValue = Tools.AngleToRadian(f_angle);
			
			float _x = (float) (Math.cos(f_angleValue) * f_width + center.x);
			// Depth factor from 0.2 to 1.0. At 90 degrees it is 1.0, giving alpha 255 and z 100;
			// at 0 or 180 degrees it is 0.2, giving alpha 51 and z 20.
			float _s = (float) (Math.sin(f_angleValue) * 0.8 + 0.2);
			
			setPosition(_x, center.y);
			setAlpha((int)(255*_s));
			
			int z = (int)(100*_s);
			if (getParent()!=null) {
				getParent().reorderChild(this, z);
			}
		}
		
	}

	public void setAngle(float _angle){
		
		f_angle += _angle;
		
		f_angle = (f_angle>180.0f?(f_angle-180.0f):f_angle);			
		
		double f_angleValue = Tools.AngleToRadian(f_angle);
		
		float _x = (float) (Math.cos(f_angleValue) * f_width + center.x);
		float _s = (float) (Math.sin(f_angleValue) * 0.8 + 0.2);
		
		int z = (int)(100*_s);
		// Needs a parent, so the card must be added before this is called.
		getParent().reorderChild(this, z);
		
		FadeTo actionFadeIn = FadeTo.make(0.25f, getAlpha(), (int)(255*_s));
		MoveTo actionMove = MoveTo.make(0.25f, getPositionX(), getPositionY(), _x, center.y);
		CallFunc actionCall = CallFunc.make(this,"setIsCanMove");
		Spawn actionSpa = Spawn.make(actionFadeIn, actionMove);
		IntervalAction actionSeq = Sequence.make(actionSpa, actionCall);
		runAction(actionSeq);

	}

	/**
	 * Only the tapped sprite stores its ID as the mode and notifies the delegate, and
	 * reflection errors are printed and swallowed.
	 */
	public void select() {
		if (isSelect)
			STLogic.shareLogic().setModeType(ID);
		try {
			if(isSelect&&delegate != null&&delegate.getClass().getMethod("select")!=null)
				delegate.getClass().getMethod("select").invoke(delegate);
		} catch (Exception e) {e.printStackTrace();}
		
		if (getParent()!=null) {
			getParent().removeChild(this, true);
		}
		
	}

	public boolean touchEnd(MotionEvent touch) {

		if(!isMove)	
			return false;
			
		WYPoint p = convertTouchToNodeSpace(touch);
		// Hit test in node space against the texture rectangle's size, with the node's own origin
		// as the corner.
		if (WYRect.make(0.0f, 0.0f, getTextureRect().size.width, getTextureRect().size.height).containsPoint(p)) {
			isSelect = true;
			return true;
		}
		 
		return false;
	}
	

}
