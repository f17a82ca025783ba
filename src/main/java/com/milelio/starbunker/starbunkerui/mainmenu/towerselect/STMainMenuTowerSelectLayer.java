/*
 * Shows the tower-selection screen: a framed panel with six hexagonal slots around a central start
 * button. A finished touch is tested against the slot hexagons in _points. A hit stores the slot
 * in _index and opens an STMenuTowerLayer, which reports back through selectSprite or
 * removeTowerLayer. selectSprite places a tower sprite in that slot and keeps towerSelectArray
 * matched to the tags of the _selectedTower sprites; btnStart hands that list to STLogic and loads
 * the game. The constructor runs onEnter_, which must build the frame first because the slot
 * centres depend on the width w that it measures; show then fades the panel in and turns touch
 * back on once the fade ends.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.loading.STLoadingScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;

public class STMainMenuTowerSelectLayer extends Layer implements STMenuTowerLayerDelegate{
	/**
	 * The open sub-layer's tag is BASIC_TAG plus its slot index, so tag 103 means slot 3;
	 * changeSeelecedMenuWithIndex and destroyTowerLayerWithIndex subtract it to recover the slot.
	 */
	final int BASIC_TAG = 100;
	
	public Menu menu;
	public STMainMenuTowerSelectLayerDelegate delegate;
	
	List<?> towerArray;
	int _selectedTowerCount;
	
	final int SIDE_WIDTH = 64;
	final int PANEL_UP = 3;
	final int PANEL_DOWN = 4;
	
	/**
	 * Rows 0 to 5 hold the hexagon vertices of the six slots and row 6 a hexagon around the screen
	 * centre, all filled by onEnter_ from peakPoints.
	 */
	WYPoint _points [][] = new WYPoint[7][6];	
	Sprite _upperSprite;
	Sprite _lowerSprite;
	
	List<List<WYPoint>> towerCetnerArray;
	List<Integer> towerSelectArray;
	
	WYPoint towersCenter [] = new WYPoint[6];
	Sprite _selectedTower [] = new Sprite[6]; 
	Sprite _startSprite;
	
	WYPoint[] pCenter = new WYPoint[6]; //有塔的6个晶体球的中心点
	
	Texture2D texture1 = null;
	Texture2D texture2 = null;
	
	String zwoptexName = "mainnenu5";
    String zwoptexName2 = "towerselect";
	
	/**
	 * Scaled width of the start button sprite, set in addTowerFrame; it is 0 until then, and the
	 * panel and slot positions are offset by it.
	 */
	float w = 0;
	
	STMenuTowerLayer _menuTowerlayer;
	
	boolean _isSubLayerMove;
	/**
	 * Slot last hit in touchEnd; selectSprite places or clears the tower in this slot.
	 */
	int _index;
	
	public STMainMenuTowerSelectLayer()
	{
		onEnter_();
	}
    /**
     * Even-odd ray test over the first len points: for each edge (j, i) that straddles the
     * horizontal line through p, it computes the x where the edge crosses that line and toggles
     * isIn if p lies left of it. For the square (0,0),(2,0),(2,2),(0,2) and p=(1,1), only edge
     * (2,0)-(2,2) crosses right of p, at x=2, so the result is true. Because a != b forces the two
     * y values to differ, the division never divides by zero.
     */
    public boolean isPointInPolygon (WYPoint p,  WYPoint[] points, int len) 
	{
		float x = p.x;
		float y = p.y;
		
		int vertexCount  = len;
		
        boolean isIn = false;
        
        for (int i = 0, j = vertexCount - 1; i < vertexCount; j = i++) 
		{  
			WYPoint cp = points[i]; 
			WYPoint jp = points[j];
			
			int a = (cp.y > y) ? 1 : 0;
			int b = (jp.y > y) ? 1 : 0;
			
            if ((a != b) && (x < (jp.x - cp.x) * (y - cp.y) / (jp.y - cp.y) + cp.x)) 
			{
                isIn = (isIn) ? false : true;
            }
        }
        return isIn;
    }
	
	//加入动画
	public void openAnimation()
	{
		
	}
	
	//增加默认塔数组
	public void addTowerArray()
	{	
		
	}
	
	/**
	 * Vertices of a regular hexagon with circumradius width and flat top and bottom, in the order
	 * left, lower-left, lower-right, right, upper-right, upper-left; 0.866025 is sin 60°. With
	 * width 64, q is about 55.4, so the points lie at p.x±64 on the centre line and at p.x±32 with
	 * p.y±55.4.
	 */
	public List<WYPoint> getpeakPointArray(WYPoint p, float width)
	{
		float q = 0.866025f * width;
		
		WYPoint P1 = WYPoint.make(p.x - width, p.y);
		WYPoint P2 = WYPoint.make(p.x - 0.5f * width, p.y - q);
		WYPoint P3 = WYPoint.make(p.x + 0.5f * width, p.y - q);
		WYPoint P4 = WYPoint.make(p.x + width, p.y);
		WYPoint P5 = WYPoint.make(p.x + 0.5f * width, p.y + q);
		WYPoint P6 = WYPoint.make(p.x - 0.5f * width, p.y + q);
		
		List<WYPoint> array = new ArrayList<WYPoint>(); 
		array.add(P1);
		array.add(P2);
		array.add(P3);
		array.add(P4);
		array.add(P5);
		array.add(P6);
		
		return array;	
	}
	
	public int getTouchCenter(WYPoint p)
	{
		if(towerCetnerArray == null)
		{
			towerCetnerArray = new ArrayList<List<WYPoint>>();
			for(int i = 0; i < 5; i++)
			{
				List<WYPoint> array = getpeakPointArray(p, 64);
				towerCetnerArray.add(array);
			}
		}
		
		int count = towerCetnerArray.size();
		
		float x = p.x;
		float y = p.y;
		
		for(int n = 0; n < count; n++)
		{
			List<WYPoint> array =  towerCetnerArray.get(n);
			
			int vertexCount  = array.size();
	        int	j = vertexCount - 1;
	        
	        for (int i = 0; i < vertexCount; j = i++) 
			{  
				WYPoint cp = array.get(i); 
				WYPoint jp = array.get(j);
				
				int a = (cp.y > y) ? 1 : 0;
				int b = (jp.y > y) ? 1 : 0;
				
	            if ((a != b) && (x < (jp.x - cp.x) * (y - cp.y) / (jp.y - cp.y) + cp.x)) 
				{
	            	return (n);
	            }
	        }  
		}
		return -1;
	}
	
	public void changScene()
	{
		// Clears STLogic's continue flag before the loading scene replaces this one.
		STLogic.shareLogic().setIsContinue(false);
		Scene scene = new STLoadingScene();
		Director.getInstance().replaceScene(scene);
	}
	
	//响应开始按钮
	public void btnStart()
	{
		// Start only responds once at least one tower has been chosen; otherwise the tap does
		// nothing.
		if(towerSelectArray != null && towerSelectArray.size() > 0)
		{
			SoundPlayer.ShareShound().PlayEffect("game_begin_sound");
			STLogic.shareLogic().setSelectTowerArray(towerSelectArray);
			changScene();
		}
	}
	
	//加入塔背景
	public void addTowerFrame()
	{		
		// Touch stays off until show's fade finishes and callback runs.
		setTouchEnabled(false);
		
		Texture2D texture = Tools.makeTexture("mainnenu5");
		
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu5);
		texture.autoRelease();
		_upperSprite = ZwoptexManager.makeSprite(zwoptexName, "toweSelcetFrame.png", texture);
		// The panels start fully transparent so that show can fade them in.
		_upperSprite.setAlpha(0);
		_upperSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		addChild(_upperSprite, 0, PANEL_UP);
		
		_lowerSprite = ZwoptexManager.makeSprite(zwoptexName, "toweSelcetFrame.png", texture);
		_lowerSprite.setAlpha(0);
		addChild(_lowerSprite, 0, PANEL_DOWN);
		// A negative scale flips the sprite on both axes, so the same frame image serves as the
		// mirrored lower half.
		_lowerSprite.scale(- Constant.scaleY * Constant.F_SMALL_SCALE);
		_lowerSprite.autoRelease();
		
		Sprite sp_o = ZwoptexManager.makeSprite(zwoptexName, "towerSelectStart_o.png", texture);
					sp_o.autoRelease();
					
		Sprite sp_n = ZwoptexManager.makeSprite(zwoptexName, "towerSelectStart_p.png", texture);
					sp_n.autoRelease();
					
		MenuItemSprite start = MenuItemSprite.make(sp_o, sp_n, null, new TargetSelector(this,"btnStart", null));
					   start.autoRelease();
					   
		menu = Menu.make(start);
		
		// The width is measured with the same scale the menu gets later, so w matches the
		// on-screen size of the button.
		w = sp_o.getWidth() *  Constant.scaleY * Constant.F_SMALL_SCALE;
		
		start.setPosition(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f - 10 * Constant.scaleY);
		
		addChild(menu);
		
		// This sprite sits on the start button's spot; selectSprite hides it (alpha 0) when a
		// tower is placed and restores it when the last tower is cleared.
		m_pGameSelectSprite = ZwoptexManager.makeSprite(zwoptexName,"geme_select.png" , texture);
		m_pGameSelectSprite.autoRelease();
		m_pGameSelectSprite.setPosition(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f - 10 * Constant.scaleY);
		m_pGameSelectSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		addChild(m_pGameSelectSprite);
		
		menu.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		menu.setPosition(0, 0);
		menu.autoRelease(true);
		
		// The menu stays hidden and disabled until show runs; a tower placement in selectSprite
		// enables it.
		menu.setVisible(false);
		menu.setEnabled(false);
		
		// The panels sit 0.69·w above and below centre, and the lower one drops a further
		// 16·scaleY.
		_upperSprite.setPosition(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f + w * 0.69f );
		_lowerSprite.setPosition(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f - w * 0.69f-16*Constant.scaleY);
	}
	
	//展示
	public void show()
	{
		_upperSprite.runAction(FadeIn.make(0.5f));
		_lowerSprite.runAction(FadeIn.make(0.5f));
		menu.setVisible(true);
		
		FadeIn fadein = FadeIn.make(0.5f);
		fadein.autoRelease();
		
		// Runs after the menu's half-second fade and re-enables touch.
		CallFunc action = CallFunc.make(this, "callback");
		action.autoRelease();
		
		IntervalAction seq = (IntervalAction)Sequence.make(fadein, action).autoRelease();
		menu.runAction(seq);
	}
	
	public void callback()
	{
		setTouchEnabled(true);
	}
	/**
	 * Closes any open sub-layer, notifies delegate (which must be set by then), and opens an
	 * STMenuTowerLayer at the slot centre with the current selection list. It tags the layer with
	 * the slot and keeps the start menu disabled while the layer is open.
	 */
	public void addSeelecedMenuWithIndex(int index)
	{
		if (_menuTowerlayer != null) 
		{
			_menuTowerlayer.getParent().removeChild(_menuTowerlayer, true); 
			_menuTowerlayer = null;
		}
		
		delegate.towerWillAdd();
		
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		
		_menuTowerlayer = new STMenuTowerLayer().initWithArray(towerSelectArray, pCenter[index]);
		_menuTowerlayer.delegate = this;
		addChild(_menuTowerlayer);
		_menuTowerlayer.setTag(BASIC_TAG+index);
		menu.setEnabled(false);
	}
	
	//跳转至下级移动选择菜单
	public void changeSeelecedMenuWithIndex(int index)
	{
		// A new sub-layer is opened only when none is open or the open one belongs to a different
		// slot; the same slot leaves it alone.
		if (_menuTowerlayer != null) 
		{
			if ((_menuTowerlayer.getTag() - BASIC_TAG) != index) 
			{
				addSeelecedMenuWithIndex(index);
			}
		}
		else 
		{
			addSeelecedMenuWithIndex(index);
		}
	}
	
	//取得选择后塔的类型
	private Sprite m_pGameStartSprite = null;
	private Sprite m_pGameSelectSprite = null;
	@Override
	public void selectSprite(int towerId)
	{
		if(towerSelectArray == null )
		{
			towerSelectArray = new ArrayList<Integer>();
		}
		
        if (_menuTowerlayer != null)
        {
            _menuTowerlayer.getParent().removeChild(_menuTowerlayer, true);
            _menuTowerlayer = null;
        }
        
		if (_index != -1) 
		{
			if (towerId == 0)
			{
				if(_selectedTower != null && _index < _selectedTower.length &&_selectedTower[_index] != null)
				{
					int tag = _selectedTower[_index].getTag();
					// The cast selects List.remove(Object), which removes the id value rather than
					// the element at position tag.
					towerSelectArray.remove((Integer) tag);
					
					if(_selectedTower[_index] != null )
					{
						
						_selectedTower[_index].getParent().removeChild(_selectedTower[_index], true);
						
						_selectedTower[_index] = null;
					}
					
					// Once no slot is filled, the pulsing start sprite is swapped back for the
					// select prompt.
					int selectedCount = 0;
					for(int j = 0; j< _selectedTower.length;j++)
					{
						if(_selectedTower[j] != null)
						{
							selectedCount++;
						}
					}
					if(selectedCount == 0)
					{
						if(m_pGameStartSprite != null)
						{
							m_pGameStartSprite.autoRelease();
							removeChild(m_pGameStartSprite,true);
							m_pGameStartSprite = null;
							m_pGameSelectSprite.setAlpha(255);
						}
					}
					
					return;
				}
			}
			else 
			{
				if(_selectedTower != null &&_index < _selectedTower.length &&_selectedTower[_index] != null)
				{
					if(_selectedTower[_index].getTag() == towerId)
					{
						return;
					}
					else
					{
						int tag = _selectedTower[_index].getTag();
						towerSelectArray.remove((Integer) tag);
						
						if(_selectedTower[_index] != null && _selectedTower[_index].getParent() != null)
						{	
							_selectedTower[_index].getParent().removeChild(_selectedTower[_index], true);
						}
						_selectedTower[_index] = null;
					}
				}
				
				if(texture1 == null)
				{
					// The tower atlas texture is built once and reused for every later placement.
					texture1 = Tools.makeTexture("towerselect");   
					texture1.autoRelease();
				}
				
				ZwoptexManager.addZwoptex(zwoptexName2, R.raw.towerselect);
				SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
				// The atlas frame name comes from the id, e.g. towerId 3 gives
				// "tower_3_select.png".
				Sprite _sprite = ZwoptexManager.makeSprite(zwoptexName2, String.format("tower_%d_select.png", towerId), texture1);
				towerSelectArray.add(new Integer(towerId));
				menu.setEnabled(true);
				_sprite.setTag(towerId);
				_selectedTower[_index] = _sprite;
				// The tower is drawn 2·scaleY right of and 22·scaleY above the slot centre.
				_sprite.setPosition(WYPoint.make(pCenter[_index].x+2*Constant.scaleY, pCenter[_index].y+22*Constant.scaleY));
				_sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				addChild(_sprite);	
				
				// Two seconds of fade-out followed by its reverse, repeated forever, make the
				// start sprite pulse with a 4-second period; it is only run when the sprite is
				// first created.
				IntervalAction fadeout = (IntervalAction)FadeOut.make(2).autoRelease();
				IntervalAction fadein = (IntervalAction)fadeout.reverse().autoRelease();
				IntervalAction seq = (IntervalAction)Sequence.make(fadeout, fadein).autoRelease();
				Action repeat = RepeatForever.make(seq).autoRelease();
				
				if(m_pGameStartSprite == null)
				{
					Texture2D texture = Tools.makeTexture("mainnenu5");
					texture.autoRelease();
					m_pGameStartSprite = ZwoptexManager.makeSprite(zwoptexName,"geme_start.png", texture);
					m_pGameStartSprite.autoRelease();
					m_pGameStartSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
					m_pGameStartSprite.setPosition(Constant.screenWidth/2.0f, Constant.screenHeight/2.0f - 10 * Constant.scaleY);
					m_pGameStartSprite.runAction(repeat);
				    addChild(m_pGameStartSprite);	
				}
				
				m_pGameSelectSprite.setAlpha(0);
			}
		}	
	}
	
	//隐藏塔升级窗口
	@Override
	public void removeTowerLayer()
	{
		// The sub-layer closed without a choice: delegate is told first, then the layer is removed
		// and the start menu is enabled again.
		delegate.towerWillRemove();
		
		if (_menuTowerlayer != null)
		{
			_menuTowerlayer.getParent().removeChild(_menuTowerlayer, true);
			_menuTowerlayer = null;
		}	
		menu.setEnabled(true);
	}
	
	//移除与索引不符的子层
	public void destroyTowerLayerWithIndex(int index)
	{
		if (_menuTowerlayer != null) 
		{
			// Only a sub-layer opened for a different slot is removed; the matching one stays.
			if (index != (_menuTowerlayer.getTag() - BASIC_TAG))
			{
				_menuTowerlayer.getParent().removeChild(_menuTowerlayer, true);
				_menuTowerlayer = null;
			}
		}
	}
	
	public void touchBegan(MotionEvent event)
	{
		_isSubLayerMove = false;
		if (_menuTowerlayer != null) 
		{
			_menuTowerlayer.touchBegan(event);
		}
	}
	
	public void touchMove(MotionEvent event)
	{
		_isSubLayerMove = true;
		
		if (_menuTowerlayer != null) 
		{
			_menuTowerlayer.touchMove(event);
		}
	}
	
	public void touchEnd(MotionEvent event)
	{
		// The touch is converted to this layer's space because _points is in layer coordinates.
		WYPoint p = convertTouchToNodeSpace(event);
		
		// 子层处理了触摸时不再判定晶体球
		if (_menuTowerlayer != null && _menuTowerlayer.touchEnd(event))
		{ 
			return;
		}
		
		// Slots are tested in order 0 to 5 and the first hit wins; a touch outside all six does
		// nothing, and row 6 is not tested here.
		if (isPointInPolygon(p, _points[0], 6)) 
		{
			_index = 0;
			addSeelecedMenuWithIndex(_index);	
			return;
		}
		
		if (isPointInPolygon(p, _points[1], 6)) 
		{
			_index = 1;
			addSeelecedMenuWithIndex(_index);
			return;
		}
		
		if (isPointInPolygon(p, _points[2], 6)) 
		{
			_index = 2;
			addSeelecedMenuWithIndex(_index);
		    return;          
		}
		
		if (isPointInPolygon(p, _points[3], 6)) 
		{
			_index = 3;
			addSeelecedMenuWithIndex(_index);
		    return;           
		}
		
		if (isPointInPolygon(p, _points[4], 6)) 
		{
			_index = 4;
			addSeelecedMenuWithIndex(_index);
		    return;                       
		}
		
		if (isPointInPolygon(p, _points[5], 6)) 
		{
			_index = 5;
			addSeelecedMenuWithIndex(_index);
		    return; 
		}
	}
	
	@Override
	public boolean wyTouchesBegan(final MotionEvent event)
	{
		touchBegan(event);
		return super.wyTouchesBegan(event);
	}
	 
	@Override
	public boolean wyTouchesMoved(final MotionEvent event)
	{
		touchMove(event);
		return super.wyTouchesMoved(event);
	}
	
	@Override
	public boolean wyTouchesEnded(final MotionEvent event)
	{
		touchEnd(event);   
		return super.wyTouchesEnded(event);
	}
	
	//初始化
	public STMainMenuTowerSelectLayer initWithArray(List<?> array)
	{
		// Only turns touch on and returns this so the call can be chained.
		setTouchEnabled(true);
		return this;
	}
	
	public void onEnter_()
	{
		setTouchEnabled(true);
		
		addTowerFrame();

		// pp lifts all six slot centres by 15·scaleY.
		float pp = 15 * Constant.scaleY;
		
		// Slot 0 is top, 1 upper-left, 2 lower-left, 3 bottom, 4 lower-right and 5 upper-right,
		// with side slots at ±154·scaleY and rows 91, 271 and 362·scaleY below the top. With
		// scaleY 1 and w 100, slot 0 sits at H/2+84 and slot 3 at H/2-278.
		pCenter[0] = WYPoint.make(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f + w * 0.69f + pp);
		pCenter[1] = WYPoint.make(Constant.screenWidth / 2.0f - 154*Constant.scaleY, Constant.screenHeight / 2.0f + w * 0.69f - 91*Constant.scaleY + pp);
		pCenter[2] = WYPoint.make(Constant.screenWidth / 2.0f - 154*Constant.scaleY, Constant.screenHeight / 2.0f + w * 0.69f - 271*Constant.scaleY + pp);
		pCenter[3] = WYPoint.make(Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f + w * 0.69f - 362*Constant.scaleY + pp);
		pCenter[4] = WYPoint.make(Constant.screenWidth / 2.0f + 154*Constant.scaleY, Constant.screenHeight / 2.0f + w * 0.69f - 271*Constant.scaleY + pp);
		pCenter[5] = WYPoint.make(Constant.screenWidth / 2.0f + 154*Constant.scaleY, Constant.screenHeight / 2.0f + w * 0.69f - 91*Constant.scaleY + pp);
					
		WYPoint[] temp;
		
		for (int i = 0; i < 6; i++ ) 
		{
			WYPoint p = pCenter[i];  
			// Each slot's touch area is a hexagon of circumradius 101·scaleY.
			temp = peakPoints (p, 101*Constant.scaleY);
			
			_points[i][0] = temp[0];
			_points[i][1] = temp[1];
			_points[i][2] = temp[2];
			_points[i][3] = temp[3];
			_points[i][4] = temp[4];
			_points[i][5] = temp[5];		
		}
		
		temp = peakPoints (WYPoint.make(Constant.screenWidth/2.0f,Constant.screenHeight/2.0f), 101*Constant.scaleY);
			
		_points[6][0] = temp[0];
		_points[6][1] = temp[1];
		_points[6][2] = temp[2];
		_points[6][3] = temp[3];
		_points[6][4] = temp[4];
		_points[6][5] = temp[5];	
		
		temp = null;
	}
	
	public void jOnEnterTransitionDidFinish()
	{
		
	}
	
	/**
	 * Same vertices and order as getpeakPointArray, returned as an array for _points.
	 */
	public WYPoint[] peakPoints(WYPoint p, float width)
	{
		float q = 0.866025f * width;
		
		WYPoint P1 = WYPoint.make(p.x - width, p.y);
		WYPoint P2 = WYPoint.make(p.x - 0.5f * width, p.y - q);
		WYPoint P3 = WYPoint.make(p.x + 0.5f * width, p.y - q);
		WYPoint P4 = WYPoint.make(p.x + width, p.y);
		WYPoint P5 = WYPoint.make(p.x + 0.5f * width, p.y + q);
		WYPoint P6 = WYPoint.make(p.x - 0.5f * width, p.y + q);
		
		WYPoint[] pp = { P1, P2, P3, P4, P5, P6 };
		
		return pp;
	}
	public void dealloc()
	{
		// Removes every child with cleanup and drops the cached hexagon list.
		removeAllChildren(true);
		if(towerCetnerArray != null)
		{
			towerCetnerArray.clear();
			towerCetnerArray = null;
		}
	}
}
