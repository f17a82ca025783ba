/*
 * Task panels: accept, abandon and finish panels plus a fading hint icon, each built from atlas
 * sprites with one menu button. A button first reports to STTaskManger and then calls the
 * delegate, if one is set. Children are kept under three tags: TAG_IMG for the accept or finish
 * panel, TAG_CANCLE for the abandon panel and TAG_HINT for the icon. Each show method removes its
 * tag before adding, so repeated calls replace rather than stack. Every touch handler returns
 * false, leaving touches to the menus.
 */
package com.milelio.starbunker.Task;

import android.view.MotionEvent;

import com.milelio.starbunker.maincontrol.STLogic;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STTaskLayer extends Layer {
	public STTaskLayerDelegate delegate;

	private int TAG_IMG=8;
	private int TAG_HINT=9;
	private int TAG_CANCLE=10;
	
	
	/**
	 * Six task levels share one reward entry: (level-1)/6 gives 0 for levels 1 to 6 and 1 for
	 * levels 7 to 12, and that value indexes taskResumeArray.
	 */
	public int taskFinishAward(){
		int earthID=(STTaskManger.shareManger().taskLevel()-1)/6;
		int resume=Integer.valueOf(STLogic.shareLogic().taskResumeArray().get(earthID));
		
		return resume;
	}
	
	/**
	 * Unlike the other helpers, this one also adds bg to the layer under TAG_IMG.
	 */
	public void taskCommentWithbg(Sprite bg){
		Label taskComment=Label.make("task.comment");
		taskComment.setPosition(bg.getWidth()/2, 125);
		taskComment.setColor(WYColor3B.make(120, 210, 255));
		bg.addChild(taskComment,2);
		addChild(bg,0,TAG_IMG);
	}
	
	public void taskAwardWithbg(Sprite bg){
		// The label keeps its default position, unlike the finish variant below.
		Label taskAward=Label.make(String.format("%d", taskFinishAward()));
		bg.addChild(taskAward,2);
	}
	
	public void taskFinishAwardWithbg(Sprite bg){
		Label taskAward=Label.make(String.format("%d", taskFinishAward()));
		taskAward.setPosition(bg.getWidth()/2-40, 75);
		bg.addChild(taskAward,2);
	}
	
	public void showAcceptTask(){
		removeChild(TAG_IMG, true);
		Sprite bg=ZwoptexManager.makeSprite("mn_TaskAccept.png");

		addChild(bg,0,TAG_IMG);
		
		taskAwardWithbg(bg);
		
        Sprite caSp_o=ZwoptexManager.makeSprite("mn_btnAccept_o.png");
        Sprite caSp_p=ZwoptexManager.makeSprite("mn_btnAccept_p.png");
        MenuItemSprite btnAc=MenuItemSprite.make(caSp_o,caSp_p,null,new TargetSelector(this, "btnAcceptTask",null));
        Menu menu=	Menu.make(btnAc);
        bg.addChild(menu);
        // With the menu at the origin of bg, button positions are relative to the panel.
        menu.setPosition(0,0);
        btnAc.setPosition(30,40);
		
		bg.setPosition(750,500);
        
        
        
        //提示，取消任务图标
        showCancleTaskHint();
	}
	
	public void showCancleTask(){
		removeChild(TAG_CANCLE, true);
		Sprite bg=ZwoptexManager.makeSprite("mn_TaskAccept.png");

		// Its own tag lets this panel be removed without touching the TAG_IMG panel.
		addChild(bg,0,TAG_CANCLE);
		taskAwardWithbg(bg);
        Sprite caSp_o=ZwoptexManager.makeSprite("mn_btnAbandon_o.png");
        Sprite caSp_p=ZwoptexManager.makeSprite("mn_btnAbandon_p.png");
        MenuItemSprite btnCa=MenuItemSprite.make(caSp_o,caSp_p,null,new TargetSelector(this, "btnCancleTask",null));
        Menu menu=	Menu.make(btnCa);
        bg.addChild(menu);
        menu.setPosition(0,0);
        btnCa.setPosition(30,40);
		bg.setPosition(750,500);
	}

	/**
	 * 任务完成提示
	 */
	public void showFinishTask(){
		removeChild(TAG_IMG, true);
		Sprite bg=ZwoptexManager.makeSprite("mn_TaskFinish.png");
		addChild(bg,0,TAG_IMG);

		
		taskFinishAwardWithbg(bg);

        Sprite caSp_o=ZwoptexManager.makeSprite("mn_btnFinish_o.png");
        Sprite caSp_p=ZwoptexManager.makeSprite("mn_btnFinish_p.png");
        MenuItemSprite btnfn=MenuItemSprite.make(caSp_o,caSp_p,null,new TargetSelector(this, "btnFinishTask",null));
        Menu menu=	Menu.make(btnfn);
        bg.addChild(menu);
        menu.setPosition(0,0);
        // The finish button sits lower and further right than the accept and abandon buttons.
        btnfn.setPosition(160,10);
		bg.setPosition(750,500);
	}
	
	// 任务类型 2 时显示取消任务提示图标
	public void showCancleTaskHint(){

		if(STTaskManger.shareManger().taskType()==2){
			removeChild(TAG_HINT, true);
			Sprite fnSp_o=ZwoptexManager.makeSprite("mn_btnHintCancle_o.png");
	        Sprite fnSp_p=ZwoptexManager.makeSprite("mn_btnHintCancle_p.png");
	        MenuItemSprite btnfn=MenuItemSprite.make(fnSp_o,fnSp_p,null,new TargetSelector(this, "btnTaskHint",null));
	        Menu menu=	Menu.make(btnfn);
	        addChild(menu,0,TAG_HINT);
	        menu.setPosition(0,0);
	        btnfn.setPosition(950,500);
	        // The icon starts transparent and fades in over half a second.
	        btnfn.setAlpha(0);
	        FadeIn actionFadeIn=FadeIn.make(0.5f);
	        btnfn.runAction(actionFadeIn);
		}	
	}
	
	
	public void removeAllUI(){
		removeAllChildren(true);			
	}
	
	//任务接受 取消
	void btnAcceptTask(){
		// These handlers are invoked by name through TargetSelector, so renaming one breaks its
		// button. The manager call comes before the delegate callback.
		removeChild(TAG_CANCLE, false);
		removeChild(TAG_IMG, false);
		
		STTaskManger.shareManger().taskAccepted();
		showCancleTaskHint();
		
		if(delegate!=null)
			delegate.acceptTask();
		
		
	}
	void btnCancleTask(){
		
		removeChild(TAG_CANCLE, false);
		removeChild(TAG_IMG, false);
		// Abandoning also removes the hint icon; accepting adds it again, and finishing leaves it
		// in place.
		removeChild(TAG_HINT, false);
		
		STTaskManger.shareManger().taskCancled();
		
		if(delegate!=null)
			delegate.cancleTask();
	}
	
	void btnFinishTask(){
		removeChild(TAG_CANCLE, false);
		removeChild(TAG_IMG, false);
		
		STTaskManger.shareManger().taskFinished();
		
		if(delegate!=null)
			delegate.finishTask();
		


	}
	//提示图标
	void btnTaskHint(){
		// The hint icon opens the abandon panel rather than abandoning directly.
		showCancleTask();
		
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}
}
