/*
 * Engine layer that holds the state of a user-selection screen. It keeps a delegate, enter and
 * touch flags, and sprites for the background, name field, selection bar and add-user button. It
 * also holds sprites for the delete and select panels and an Android TextView for typing a name.
 * Its handlers cover menu touches, keyboard hiding and showing or hiding the new-user menu.
 */
package com.milelio.starbunker.user;

import android.widget.TextView;

import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;

public class STUserLayer extends Layer {

	/**
	 * Static slot shared by every instance; it starts null.
	 */
	static STUserLayer stUserLayer=null;
	
	/**
	 * Listener whose two callbacks show and hide the selection UI.
	 */
	STUserLayerDelegate _delegate;
	
	boolean _isOnEnter;
	boolean _isTouchDone;
	boolean _isTouchCancle;
	
	private String selectedName;
	private boolean isShowPlayerList;
	private Label currenPlayer;
	private Sprite userBg;
	private Sprite typeNameTexField;
	private Sprite selectBar;
	private Sprite addNewUserButton;
	private Sprite deleteUserUI;
	private Sprite userSelectUI;
	private boolean appearAddUserUI;
	private boolean isTouch;
	private boolean showDelUserUI;
	private TextView userName;
	/**
	 * Static index shared across all instances, starting at 0.
	 */
	static int arrayIndex=0;
	
	public void placeHolderPos()
	{
		
	}
	
	public void placeHolderFntSize()
	{
		
	}
	
	public void cancelBtnOnNewUser()
	{
		
	}
	
	public void visibleMenuOnNewUser()
	{
		
	}
	
	public void inVisibleMenuOnNewUser()
	{
		
	}
	
	public void keyboardWillHidden(TextView view)
	{
		
	}
	public void menuIsNotTouch()
	{
		
	}
	
	public void menuIsTouch()
	{
		
	}
	
	public void menuOnDelUINotTouch()
	{
		
	}
	
	public void menuOnDelUIIsTouch()
	{
		
	}
	
	public void menuAddUerIsTouch()
	{
		
	}
	
	public void menuAddUserNotTouch()
	{
		
	}
}
