/*
 * Shows the pop-up ring menu around a placed tower: a rotating range ring, a centre icon, an
 * upgrade button with its price, a sell button with its refund and, for some tower types, a
 * mode-switch or ability button. initWithMenu must run first; it stores the layer, map tile, tower
 * key, boost and tower, then builds the sprites through initBgSprite and refreshView. pointType
 * picks the side each button sits on so it stays on screen. RefreshPrice is called repeatedly to
 * update prices, button states and cooldown progress. touchWith routes a touch to upgrade, sell,
 * switch or close, all driven by the shared _key.
 */
package com.milelio.starbunker.starbunkertower.towerui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenu.POINT_TYPE;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

/**
 * A colour layer centred on the tower's tile that owns every menu sprite as a child, so removing
 * it from _layer in closeMenu removes the whole menu at once.
 */
public class TowerUpgrade extends ColorLayer{
	//所属图层
	Layer _layer;
	
	/**
	 * 各种Sprite
	 */
	
	Sprite _spriteUpgrad;//升级
	/**
	 * Its tag caches the sell price currently drawn, so RefreshPrice rebuilds the price label only
	 * when that price changes.
	 */
	Sprite _spriteSell;//出售
	Sprite _spriteCenter;//中心
	/**
	 * Mode-switch or ability button; it stays null for tower types that get none, which is why
	 * touchWith checks it before hit-testing.
	 */
	Sprite _spriteChange;//转型
	/**
	 * Range ring, scaled in refreshView from the tower's larger attack range.
	 */
	Sprite _bgsprite;
	/**
	 * Second, tinted ring drawn only when powerRang is exactly 1.0, showing the range with the
	 * player's boost added.
	 */
	Sprite _uplSprite;
	/**
	 * Extra range from the player's boost; initBgSprite compares it to 1.0 and refreshView adds it
	 * to the ring size.
	 */
	float powerRang;//玩家使用的强化
	
	//炮塔类
	public StarbunkerTower tower;
	//opengl texture2D 纹理
	Texture2D _texture;
	//字典缓存
	Map<String,PicNode> _picDict;
	
	/**
	 * Radial progress timer shown over the ability button while the ability is cooling down;
	 * RefreshPrice advances it.
	 */
	ProgressTimer _right;
	/**
	 * Last cooldown fraction read from the tower, from 0 to 1; the timer is set to this times 100.
	 */
	float _percentage;
	
	/**
	 * 描述：
	 *   各种状态
	 */
	public enum TOWER_UPGRADE_STAUTES
	{
		/**
		 * Starting state, set again after an upgrade or sale so that the next RefreshPrice call is
		 * forced to redraw the upgrade button.
		 */
		TOWER_UPGRADE_NO,//普通状态还未决定升级否
		TOWER_UPGRADE_MAX,//最高级状态" 无格 "
		/**
		 * Used whenever the upgrade is not allowed, whether for lack of money or because the
		 * needed research is not unlocked.
		 */
		TOWER_UPGRADE_NO_MONERY,//没钱升级
		TOWER_UPGRADE_MONERY,//有钱升级
	}

	/**
	 * Map tile the menu was opened on; its centre is the menu position, and it is passed back to
	 * the scene layer to upgrade or sell the tower there.
	 */
	STMapPoint _p = null;//地图单干块里面的信息
	/**
	 * Attribute key of the tower's current grade; touchWith replaces it with the next key after a
	 * paid upgrade.
	 */
	String _key;//当前升级key
	/**
	 * Half the button spacing in screen units, read when the object is built, so Constant.scaleY
	 * must already be set by then.
	 */
	float RADIUS= 64 * Constant.scaleY;//半径
	
	/**
	 * Last drawn upgrade-button state; RefreshPrice returns early when the computed state equals
	 * it, which avoids rebuilding the price label on every call.
	 */
	TOWER_UPGRADE_STAUTES _stautes;
	WYPoint position = null;
	
	/**
	 * True from initWithMenu until closeMenu.
	 */
	public boolean isShow;
	
	String _nextKey;
	/**
	 * True while the tower's special ability is cooling down; set in refreshView, cleared in
	 * RefreshPrice when the cooldown reaches 1.0, and checked in touchWith to block the ability.
	 */
	boolean _isCDtime;
	
	/**
	 * Both values are passed to addChild as z-orders: the cooldown timer at 9000 and the ability
	 * button at 9001, so the button draws above the timer.
	 */
	static int CDTIMETAG = 9000;
	static int REFRESHVIEW = 9001;
	public TowerUpgrade()
	{
		// Magenta with alpha 1 out of 255, so the layer itself is practically invisible and only
		// its child sprites show.
		super(new WYColor4B(0xff, 0x00, 0xff, 0x01));
	}
	
	//加载plist 图集文件
	String zwoptexName = "towermenu";
	
	/**
	 * Shared scratch texture reassigned in RefreshPrice and refreshView each time the atlas
	 * texture is fetched again.
	 */
	Texture2D texture = null;
	/**
	 * Classifies a point on a 1024x768 design screen, scaled by Constant.scaleX/scaleY, by how
	 * close it lies to each edge, so the button placers can push buttons inward. Checks run in
	 * order and the first match wins. With scale 1 and RADIUS 64, (100,700) gives 700+64 >= 704,
	 * then 36 > 0 and 164 <= 1024, so UPPER; (512,100) gives 100-64 <= 64, then 512 is not within
	 * 832..960, so LOWER. The exact-equality cases match only tile centres that land on those
	 * values.
	 */
	public POINT_TYPE pointType(WYPoint p)
	{
		//选择中右下角 特殊情况
		if (p.x < 896 * Constant.scaleX + RADIUS && p.x > 896 * Constant.scaleX
				&& p.y > 128 * Constant.scaleY
				&& p.y < 128 * Constant.scaleY + RADIUS)
			return POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P1;

		// Top band: the button above the centre would cross the top of the screen, reduced by one
		// more RADIUS.
		if ((p.y + RADIUS) >= 768 * Constant.scaleY - RADIUS)
		{
			if ((p.x - RADIUS) <= 0)
			{
				return POINT_TYPE.POINT_TYPE_UPPER_LEFT;
			}
			else if ((p.x + RADIUS) > 1024 * Constant.scaleX)
			{
				return POINT_TYPE.POINT_TYPE_UPPER_RIGHT;
			}
			else
			{
				return POINT_TYPE.POINT_TYPE_UPPER;
			}
		}
		else if ((p.y - RADIUS) <= (64 * Constant.scaleY))
		{
			// Bottom band: the sell button below would fall into the bottom 64 units.
			if ((p.x - RADIUS) < (0))
			{
				return POINT_TYPE.POINT_TYPE_LOWER_LEFT;
			}//下右边
			else if ((p.x + RADIUS) > 1024 * Constant.scaleX)
			{
				return POINT_TYPE.POINT_TYPE_LOWER_RIGHT;
			}
			else if ((p.x >= (1024 * Constant.scaleX - RADIUS * 3))
					&& (p.x <= (1024 * Constant.scaleX - RADIUS * 1)))
			{
				return POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P2;
			}
			else if ((p.x == 64 * Constant.scaleX) && (p.y == 128 * Constant.scaleY))
			{
				return POINT_TYPE.POINT_TYPE_LOWER_LEFT1_P1;
			}
			else
			{
				return POINT_TYPE.POINT_TYPE_LOWER;
			}
		}
		else if (((p.y - RADIUS) < 128 * Constant.scaleY)
				&& ((p.x + RADIUS) > 1024 * Constant.scaleX))
		{
			return POINT_TYPE.POINT_TYPE_LOWER_RIGHT;
		}
		else if ((p.x - RADIUS) <= 0)
		{
			// Left-edge tile close enough to the top that the button above would also be crowded.
			if (((p.y + RADIUS) + RADIUS) > (768 * Constant.scaleY - RADIUS))
			{
				return POINT_TYPE.POINT_TYPE_UPPER_LEFT2;
			}
			else
			{
				return POINT_TYPE.POINT_TYPE_LEFT;
			}
		}
		else if ((p.x + RADIUS) > 1024 * Constant.scaleX)
		{
			return POINT_TYPE.POINT_TYPE_RIGHT;
		}
		else if ( (p.x == 960 * Constant.scaleX) && (p.y == 192 * Constant.scaleY))
		{
			return POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P3;
		}
		else
		{
			return POINT_TYPE.POINT_TYPE_CENTER;
		}
	}
	
	/**
	 * Returns the node stored under key, or null when the key is absent.
	 */
	public PicNode getPicNode(String key)
	{
		PicNode _pic = _picDict.get(key);
		return _pic == null ? null : _pic;
	}
	public void setTower(StarbunkerTower starbunkerTower)
	{
		this.tower = starbunkerTower;
	}
	/**
	 * The ring turns 5 degrees every 0.15 seconds forever; the boost ring, when present, turns the
	 * other way at the same rate and is tinted and half transparent so both stay visible.
	 */
	public void initBgSprite(Texture2D _texture)
	{
		/**
		 *      背景区域
		 */
		_bgsprite = Sprite.make(STTextureCache.shareCache().getTowerTextureWithId("tower_bg"));
		_bgsprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		addChild(_bgsprite);
		
		IntervalAction rotateBy = (IntervalAction)RotateBy.make(0.15f, 5).autoRelease();
		//循环旋转
		Action action = RepeatForever.make(rotateBy).autoRelease();
		_bgsprite.runAction(action);
	

		if (powerRang == 1.0f)
		{
			_uplSprite = Sprite.make(STTextureCache.shareCache().getTowerTextureWithId("tower_bg"));
			_uplSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			_uplSprite.setColor(new WYColor3B(125,255,255));

		 	_uplSprite.setAlpha(125);
		 	
			addChild(_uplSprite);

			IntervalAction _rotateBy = (IntervalAction)RotateBy.make(0.15f, -5).autoRelease();
			//循环旋转
			Action _action = RepeatForever.make(_rotateBy).autoRelease();
			_uplSprite.runAction(_action);
		}
	}
	/**
	 * Runs on every refresh and does three things: advances the cooldown timer, redraws the sell
	 * price if it changed, and sets the upgrade button's look and price from the next grade's
	 * cost, the player's score and the research unlocks. The upgrade part returns early when the
	 * state is unchanged, so an unchanged button costs no rebuild.
	 */
	public void RefreshPrice()
	{
		if (_isCDtime && tower.GetCurrentTowerByGrade()!=null)
		{
			// The tower reports how much of its cooldown has passed as a 0 to 1 rate; only an
			// exact 1.0 ends the cooldown flag.
			_percentage = tower.GetCurrentTowerByGrade().CDSlewTimeRate();
			_right.setPercentage(_percentage*100);
			
			if (_percentage == 1.0f)
			{
				_isCDtime = false;
			}

		}
		
		TowerAttributeClass _att = TowerAttribute.ShareAttribute().getTowerAttri(_key);//当前升级KEY值
		
		// Glyph map for the number font strip: each character is a 13 by 24 cell laid left to
		// right, so the Nth cell starts at x = 13*N; for example '5' is the eighth cell, at 7*13 =
		// 91.
		CharMap _map = CharMap.make( );
		_map.autoRelease();

		_map.mapChar(WYRect.make(0,0,13,24),'.');
		_map.mapChar(WYRect.make(13,0,13,24),'/');
		_map.mapChar(WYRect.make(26,0,13,24),'0');
		_map.mapChar(WYRect.make(39,0,13,24),'1');
		_map.mapChar(WYRect.make(52,0,13,24),'2');
		_map.mapChar(WYRect.make(65,0,13,24),'3');
		_map.mapChar(WYRect.make(78,0,13,24),'4');
		_map.mapChar(WYRect.make(91,0,13,24),'5');
		_map.mapChar(WYRect.make(104,0,13,24),'6');
		_map.mapChar(WYRect.make(117,0,13,24),'7');   //Mapping each character
		_map.mapChar(WYRect.make(130,0,13,24),'8');
		_map.mapChar(WYRect.make(143,0,13,24),'9');	

		// Redraws only when the cached tag differs from the current sell price; a fresh sell
		// sprite from refreshView makes this run again.
		if ( (_att != null) && (_spriteSell.getTag() != _att.sellPrice))
		{
			texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.towermenu);

			_spriteSell.removeAllChildren(true);

			Texture2D blue_number = Tools.makeTexture("red_number");
			blue_number.autoRelease();
			
			AtlasLabel _KeyLabel = AtlasLabel.make(String.format("%d",_att.sellPrice), blue_number,_map);
			// The label is a child of a sprite already scaled by F_SMALL_SCALE, so scaling by its
			// inverse cancels that and the digits keep their texture size.
			float _presentScale =  1 /Constant.F_SMALL_SCALE;
			_KeyLabel.scale(_presentScale);
			
			_spriteSell.setTag(_att.sellPrice);
			
			_KeyLabel.setPosition( _spriteSell.getWidth() / 2 , 38/ Constant.F_SMALL_SCALE);

			_spriteSell.addChild(_KeyLabel);
		}
	

	
		
		// A null next attribute means the tower is at its top grade, which shows the max frame
		// instead of a price.
		TowerAttributeClass _natt = TowerAttribute.ShareAttribute().getNextTowerAttri(_key);//升级后的数据
		
		if (_natt != null)
		{
			
			int monery = STLogic.shareLogic().getScore();
			boolean _isEMoney = false;//本身钱是否足够
			if (monery>= _natt.buyPrice) 
				_isEMoney = true;
			
			//定义是LEVEL4
			boolean _isLevel4 = _key.endsWith("3");
			boolean _isLevelAttri = false;//根据研究属性判断自动锁住图层
			
			if(!_isLevel4)
				_isLevelAttri = true;
			else
			{
				if ( StarbunkerTechnology.ShareInfo().footAttackLV4Open() )
				{
					// Matching is by key prefix, so one prefix covers every grade of that tower.
					if (_key.startsWith("marine") || _key.startsWith("firebat") || _key.startsWith("shining"))
					{
						_isLevelAttri = true;
					}
				}
				if (StarbunkerTechnology.ShareInfo().mechanicAttackLV4Open() )
				{
					if (_key.startsWith("tank") || _key.startsWith("tankG") || _key.startsWith("rapidfire") || _key.startsWith("thor") )
					{
						_isLevelAttri = true;
					}
				}
				if (StarbunkerTechnology.ShareInfo().airAttackLV4Open() )
				{
					if (_key.startsWith("bloodraven") || _key.startsWith("skyrunnerG") || _key.startsWith("skyrunner") || _key.startsWith("toxic") ||_key.startsWith("bismarck"))
					{
						_isLevelAttri = true;
					}
				}
			}
			
			WYRect rect ;
			String blueString ;
			
//本身能否升级的属性
			//开启属性且可以升级
			if (_isLevelAttri && _isEMoney)
			{
				rect = ZwoptexManager.getFrameRect(zwoptexName, "towerUpgrad_o.png");
				blueString = "blue_number";
				
				if (_stautes == TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_MONERY) return;

				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_MONERY; 
			}
			else if (_isLevelAttri== false)
			{
				rect = ZwoptexManager.getFrameRect(zwoptexName, "towerUNUpgrad.png");
				blueString = "red_number";

				if (_stautes == TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO_MONERY) return;

				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO_MONERY;
			}
			else
			{
				rect = ZwoptexManager.getFrameRect(zwoptexName, "towerUNUpgrad.png");
				blueString = "red_number";

				if (_stautes == TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO_MONERY) return;

				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO_MONERY;
			}
			
			_spriteUpgrad.setTextureRect(rect);
			
			_spriteUpgrad.removeAllChildren(true);

			Texture2D blue_number = Tools.makeTexture(blueString);
			

			AtlasLabel _KeyLabel = AtlasLabel.make(String.format("%d",_natt.buyPrice), blue_number,_map);

			float _presentScale =  1 /Constant.F_SMALL_SCALE;
			// A scale of 0 hides the price while the next level is locked by research.
			if(!_isLevelAttri) _presentScale = 0;
			_KeyLabel.scale(_presentScale);

			_KeyLabel.setPosition( _spriteUpgrad.getWidth() / 2 + 10 / Constant.F_SMALL_SCALE, 32/ Constant.F_SMALL_SCALE);

			_spriteUpgrad.addChild(_KeyLabel);

		}
		else
		{
			if (_stautes != TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_MAX)
			{
	
				WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, "towerMax.png");
				_spriteUpgrad.setTextureRect(rect);
				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_MAX;
			}
		}
	}
	
	public WYPoint position(){
		return this.position;
	}
	
	/**
	 * Rebuilds the upgrade button. By default it sits above the centre icon. Near the top edge it
	 * moves one scaled icon width to the right, and for the upper-left cases also one width down,
	 * so it stays on screen. _spriteCenter must already be rebuilt, because the position is read
	 * from it.
	 */
	public void initUpgradSprite(Texture2D texture)
	{
		// 升级
		if(_spriteUpgrad!=null){
			this.removeChild(_spriteUpgrad,true);
			_spriteUpgrad.autoRelease();
			_spriteUpgrad=null;
		}       	
		
        _spriteUpgrad = ZwoptexManager.makeSprite(zwoptexName, "towerUpgrad_o.png", texture);
        _spriteUpgrad.setAnchorPercent(0.5f,0.5f);  
        POINT_TYPE point_type = pointType(position);

		if (point_type == POINT_TYPE.POINT_TYPE_UPPER)
		{//上
			_spriteUpgrad.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) ,  _spriteCenter.getPositionY() );
		}
		else if (point_type == POINT_TYPE.POINT_TYPE_UPPER_LEFT)
		{//左上
			_spriteUpgrad.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY()  - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
		}
		else if (point_type == POINT_TYPE.POINT_TYPE_UPPER_LEFT2)
		{//左上
			_spriteUpgrad.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY()  - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
		}
		else
		{
			_spriteUpgrad.setPosition(_spriteCenter.getPositionX() - 8 * Constant.scaleY, _spriteCenter.getPositionY() + (_spriteCenter.getTextureRect().size.height - 12) * Constant.scaleY *Constant.F_SMALL_SCALE);
		}
		_spriteUpgrad.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		addChild(_spriteUpgrad);
	}
	
	
	/**
	 * Rebuilds the sell button below the centre by default. In the lower cases it moves one scaled
	 * icon width to the right; in the lower-right cases it moves one width left and one width up,
	 * away from the corner. It reads _spriteCenter, so initCenterSprite must run first.
	 */
	public void initSellSprite(Texture2D texture)
	{
		// 出售
		if(_spriteSell!=null){
			this.removeChild(_spriteSell, true);
			_spriteSell = null;
		}
		
        _spriteSell= ZwoptexManager.makeSprite(zwoptexName, "towerSell_o.png", texture);
        _spriteSell.setAnchorPercent(0.5f,0.5f);

        POINT_TYPE point_type = pointType(position);
        if (point_type == POINT_TYPE.POINT_TYPE_LOWER)
		{//下
            _spriteSell.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() );
		}
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_LEFT)
        {//左下
            _spriteSell.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY());
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_RIGHT)
        {//右下
            _spriteSell.setPosition( _spriteCenter.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P1)
        {//右下
            _spriteSell.setPosition( _spriteCenter.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P2)
        {
            _spriteSell.setPosition( _spriteCenter.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P3)
        {
            _spriteSell.setPosition( _spriteCenter.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE));
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_LEFT1_P1)
        {
            _spriteSell.setPosition( _spriteCenter.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE) , _spriteCenter.getPositionY() );
        }
		else
		{
            _spriteSell.setPosition(_spriteCenter.getPositionX(), _spriteCenter.getPositionY() - (_spriteCenter.getTextureRect().size.height - 8) * Constant.scaleY*Constant.F_SMALL_SCALE);
		}
            
		_spriteSell.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		addChild(_spriteSell);
	}
	
	/**
	 * Rebuilds the centre icon at the layer's origin; the other buttons are placed relative to it,
	 * so it must be created before them.
	 */
	public void initCenterSprite(Texture2D texture)
	{
		//中心
		if(_spriteCenter!=null){
			this.removeChild(_spriteCenter, true);
			_spriteCenter = null;
		}
		_spriteCenter = ZwoptexManager.makeSprite(zwoptexName, "towerMenu_1.png", texture);
		_spriteCenter.setAnchorPercent(0.5f,0.5f);
		_spriteCenter.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		addChild(_spriteCenter);
	}
	
	/**
	 * Places the ability button in its cooldown look. It goes to the right of the centre for the
	 * left-edge cases and to the left otherwise. It is added without a z-order, so the progress
	 * timer added afterwards at z 9000 draws above it.
	 */
	public void initChangeSprite(Texture2D texture,String nodeFile)
	{
		//变形
		
		if(_spriteChange!=null){
			this.removeChild(_spriteChange, true);
			_spriteChange = null;
		}
		
		_spriteChange = ZwoptexManager.makeSprite(zwoptexName, nodeFile, texture);
		_spriteChange.setAnchorPercent(0.5f,0.5f);

        POINT_TYPE point_type = pointType(position);
		if (point_type == POINT_TYPE.POINT_TYPE_LOWER_LEFT)
		{//左
			_spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width), _spriteCenter.getPositionY());
			_spriteSell.setPosition( _spriteChange.getPositionX() , _spriteChange.getPositionX() + _spriteCenter.getPositionY());
		}
		else if(point_type == POINT_TYPE.POINT_TYPE_UPPER_LEFT2)
		{//左
			_spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());           	
		}
		else if(point_type == POINT_TYPE.POINT_TYPE_LEFT)
		{
			_spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());           	
		}
		else if (point_type == POINT_TYPE.POINT_TYPE_UPPER_LEFT)
		{//左上
			_spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
		}
		else if (point_type == POINT_TYPE.POINT_TYPE_LOWER_LEFT1_P1)
		{//左下
			_spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY() + _spriteCenter.getTextureRect().size.width);
		}
        else
        {
        	_spriteChange.setPosition( _spriteChange.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
		}
		_spriteChange.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		addChild(_spriteChange);
	}
	/**
	 *	 变形
	 */
	public void initChangeGSprite(Texture2D texture,String nodeFile)
	{
		if(_spriteChange!=null){
			this.removeChild(_spriteChange, true);
			_spriteChange = null;
		}
		
		_spriteChange = ZwoptexManager.makeSprite(zwoptexName, nodeFile, texture);
		_spriteChange.setAnchorPercent(0.5f,0.5f);
		
        POINT_TYPE point_type = pointType(position);
        if (point_type == POINT_TYPE.POINT_TYPE_LOWER_LEFT)
        {
            _spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
            _spriteSell.setPosition( _spriteChange.getPositionX() , _spriteChange.getPositionX() + _spriteCenter.getPositionY());
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_UPPER_LEFT2)
        {
            _spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
        }
        else if (point_type == POINT_TYPE.POINT_TYPE_LEFT)
        {
            _spriteChange.setPosition( _spriteChange.getPositionX() + (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
        }
        else
        {
            _spriteChange.setPosition( _spriteChange.getPositionX() - (_spriteCenter.getTextureRect().size.width * Constant.scaleY*Constant.F_SMALL_SCALE), _spriteCenter.getPositionY());
		}
		_spriteChange.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		addChild(_spriteChange,REFRESHVIEW);
	}

	/**
	 * Rebuilds the menu for the current _key. It rescales the range rings, recreates the centre,
	 * upgrade and sell buttons in that order, then adds the button that matches the tower type and
	 * the unlocked research. Ability towers also check their cooldown; while it runs they show the
	 * cooldown image plus a radial progress timer, which RefreshPrice then advances. _key must
	 * have attributes, since _att is used without a null check.
	 */
	public void refreshView()
	{
		
		TowerAttributeClass _att = TowerAttribute.ShareAttribute().getTowerAttri(_key);
		
		// Ring size follows the larger of ground and air range; for example a max range of 3.5
		// gives (3.5+0.5)/4 = 1.0 times the base scale.
		float maxRange = _att.maxRangeGround >= _att.maxRangeAir ? _att.maxRangeGround : _att.maxRangeAir;
		_bgsprite.scale( (maxRange + 0.5f)  / 4 * Constant.scaleY* Constant.F_SMALL_SCALE);
		
		if (_uplSprite != null){
			// The boost ring exists only when powerRang is 1.0, so with a range of 3.5 it scales
			// by (1+3.5+0.5)/4 = 1.25.
			_uplSprite.scale( (powerRang + maxRange + 0.5f) / 4 * Constant.scaleY* Constant.F_SMALL_SCALE);
		}
		
		initCenterSprite(_texture);//中心
		initUpgradSprite(_texture);//升级
		initSellSprite(_texture);//出售
		
		String _key_ = TowerAttribute.ShareAttribute().getTowerTypeKey(_key);
		
		// Tank and skyrunner pairs toggle between two forms; the tank only offers the switch into
		// its second form once siege mode is researched, and the second skyrunner form only offers
		// the switch back once rush mode is researched.
		if ("tank".equals(_key_) &&StarbunkerTechnology.ShareInfo().GetSeigeMode())
		{
			initChangeGSprite(_texture,"towerTank_1_o.png");

		}
		else if ("tankG".equals(_key_))
		{
			initChangeGSprite(_texture,"towerTank_2_o.png");
		}
		else if ("skyrunner".equals(_key_))
		{
			initChangeGSprite(_texture,"towerskyrunner_1_o.png");
		}
		else if ("skyrunnerG".equals(_key_) && StarbunkerTechnology.ShareInfo().GetRushMode())
		{
			initChangeGSprite(_texture,"towerskyrunner_2_o.png");
		}
		else if ("bismarck".equals(_key_) && StarbunkerTechnology.ShareInfo().isSpiritBombBuild)
		{
			_isCDtime = tower.GetCurrentTowerByGrade().isCDSlewTime();
			
			if (!_isCDtime)
				initChangeGSprite(_texture,"towerbismarck_o.png");
			else
			{
				initChangeSprite(_texture,"towerbismarck_p.png");
				
				texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
				Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "towertoxic_o.png",texture);
				_right = ProgressTimer.make(sprite);
				_right.setStyle(1);
				_right.setAnchorPercent(0.5f, 0.5f);
				_right.setPosition(sprite.getPositionX() - (_spriteCenter.getTextureRect().size.width - 10 / Constant.F_SMALL_SCALE) * Constant.scaleY * Constant.F_SMALL_SCALE, _spriteCenter.getPositionY() + 10 * Constant.scaleY);
				_right.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				addChild(_right,CDTIMETAG);
			}
			
			
		}
		else if ("thor".equals(_key_) && StarbunkerTechnology.ShareInfo().GetCanon())
		{
			_isCDtime = tower.GetCurrentTowerByGrade().isCDSlewTime();
			
			if (!_isCDtime)
				initChangeGSprite(_texture,"towertoxic_o.png");
			else
			{
				initChangeSprite(_texture,"towertoxic_p.png");
				texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
				Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "towertoxic_o.png",texture);
				_right = ProgressTimer.make(sprite);
				_right.setStyle(1);
				_right.setAnchorPercent(0.5f, 0.5f);
				_right.setPosition(sprite.getPositionX() - (_spriteCenter.getTextureRect().size.width - 10 / Constant.F_SMALL_SCALE) * Constant.scaleY * Constant.F_SMALL_SCALE, _spriteCenter.getPositionY() + 10 * Constant.scaleY);
				_right.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				addChild(_right,CDTIMETAG);

			}
			
			
		}
		else if ("marine".equals(_key_) && StarbunkerTechnology.ShareInfo().GetStinger())
		{
			_isCDtime = tower.GetCurrentTowerByGrade().isCDSlewTime();
			
			if (!_isCDtime)
				initChangeGSprite(_texture,"towerStinger_o.png");
			else
			{
				initChangeSprite(_texture,"towerStinger_p.png");
				texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
				Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "towerStinger_o.png",texture);
				_right = ProgressTimer.make(sprite);
				_right.setStyle(1);
				_right.setAnchorPercent(0.5f, 0.5f);
				_right.setPosition(sprite.getPositionX() - (_spriteCenter.getTextureRect().size.width - 10 / Constant.F_SMALL_SCALE) * Constant.scaleY * Constant.F_SMALL_SCALE, _spriteCenter.getPositionY() + 10 * Constant.scaleY);
				_right.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				addChild(_right,CDTIMETAG);

			}
		}
		else if ("firebat".equals(_key_) && StarbunkerTechnology.ShareInfo().GetStinger())
		{
			_isCDtime = tower.GetCurrentTowerByGrade().isCDSlewTime();
			
			if (!_isCDtime)
				initChangeGSprite(_texture,"towerStinger_o.png");
			else
			{
				initChangeSprite(_texture,"towerStinger_p.png");
				texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
				Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "towerStinger_o.png",texture);
				_right = ProgressTimer.make(sprite);
				_right.setStyle(1);
				_right.setAnchorPercent(0.5f, 0.5f);
				_right.setPosition(sprite.getPositionX() - (_spriteCenter.getTextureRect().size.width - 10 / Constant.F_SMALL_SCALE) * Constant.scaleY * Constant.F_SMALL_SCALE, _spriteCenter.getPositionY() + 10 * Constant.scaleY);
				_right.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				addChild(_right,CDTIMETAG);
			}
		}
	}
	/**
	 * Must be called before any other method that reads _key, _p or position. It registers the
	 * atlas, builds the rings and buttons, then shows the menu centred on the tile above the tower
	 * layer. It returns this so creation and setup can be chained.
	 */
	public TowerUpgrade initWithMenu(Layer layer,STMapPoint p,String key,float rang,StarbunkerTower tower)
	{
		this._layer = layer;
		
		this._key = key;
		
		this.tower = tower;
		
		this._p = p;
		
		position = p.center;
		
		powerRang = rang;
		
		// Starting from NO makes the first RefreshPrice call draw the upgrade button, whatever the
		// upgrade state turns out to be.
		_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO;
		
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.towermenu);
		
		_texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
		
		//初始化背景
		initBgSprite(_texture);
		
		refreshView();                          


				
		isShow = true;
		setAnchorPercent(0.5f,0.5f);
		
		setPosition(position);
		_layer.addChild(this,Constant.ZORDER_TOWER_UI);
		return this;
	}

	/**
	 * Detaching from the layer removes every button with it; the scene layer is also told to drop
	 * its map overlay.
	 */
	public void closeMenu()
	{
		
		isShow = false;

		_layer.removeChild(this,true);
		
		STGameScene.shareScene().shareLayer().removeMapTmx();
	}
	
	/**
	 * Drops the sprite references and clears the picture dictionary when one exists; it does not
	 * detach anything from the layer.
	 */
	public void dealloc()
	{
		_spriteCenter = null;
		_spriteSell = null;
		_spriteUpgrad = null;
		_bgsprite = null;
		_texture = null;
		_uplSprite = null;

		if (_picDict != null)
		{
			_picDict.clear();
			_picDict = null;
		}

	}
	
	//Touch-dispatch;
	public boolean touchWith(MotionEvent touch)
	{
		WYPoint cp = _spriteUpgrad.convertTouchToNodeSpace(touch);
		if(WYRect.make(0,0, _spriteUpgrad.getTextureRect().size.width, _spriteUpgrad.getTextureRect().size.height).containsPoint(cp) )
		{
			String next_key = TowerAttribute.ShareAttribute().getNextTowerKey(_key);
			// At the top grade the upgrade button shows max, so tapping it just closes the menu.
			if (next_key == null || "".equals(next_key))
			{
				closeMenu();

				STGameScene.shareScene().shareLayer().resetUITouchType();
			}
			else
			{
				TowerAttributeClass _natt = TowerAttribute.ShareAttribute().getNextTowerAttri(_key);//升级后的数据
				
				boolean _isEMoney = false;//本身钱是否足够
				if (STLogic.shareLogic().score >= _natt.buyPrice) 
					_isEMoney = true;
				
				//定义是LEVEL4
				boolean _isLevel4 = _key.endsWith("3");

				boolean _isLevelAttri = false;//根据研究属性判断自动锁住图层
				
				// The unlock check runs only when the score covers the next grade's cost, so lack
				// of money also leaves _isLevelAttri false and refuses the upgrade.
				if (_isEMoney)
				{
					
					if (!_isLevel4)
						_isLevelAttri = true;
					else
					{
						if ( StarbunkerTechnology.ShareInfo().footAttackLV4Open() )
						{
							if (_key.startsWith("marine") || _key.startsWith("firebat") || _key.startsWith("shining"))
							{
								_isLevelAttri = true;
							}
						}
						if (StarbunkerTechnology.ShareInfo().mechanicAttackLV4Open() )
						{
							if (_key.startsWith("tank") || _key.startsWith("tankG") || _key.startsWith("rapidfire") || _key.startsWith("thor") )
							{
								_isLevelAttri = true;
							}
						}
						if (StarbunkerTechnology.ShareInfo().airAttackLV4Open() )
						{
							if (_key.startsWith("bloodraven") || _key.startsWith("skyrunner") || _key.startsWith("skyrunnerG") || _key.startsWith("toxic") ||_key.startsWith("bismarck"))
							{
								_isLevelAttri = true;
							}
						}
					}
				}
				
				//能否升级
				if (_isLevelAttri == false)
					return false;

				// The key must advance before refreshView, because the rebuild reads the new
				// grade's attributes.
				_key = next_key;

				STGameScene.shareScene().shareLayer().upTowerWithPoint(_p,_key);

				refreshView();

				// Resetting the state after refreshView stops RefreshPrice from returning early,
				// so the new price is drawn.
				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO;
				
				TowerAttributeClass _att = TowerAttribute.ShareAttribute().getTowerAttri(_key);
				
				// The cost is deducted from the attributes of the grade now held.
				STLogic.shareLogic().addTowerScore(-_att.buyPrice);
				
				RefreshPrice();
				
			}

			return true;
		}
		else
		{
			//出售
			cp = _spriteSell.convertTouchToNodeSpace(touch);
			if(WYRect.make(0,0, _spriteSell.getTextureRect().size.width, _spriteSell.getTextureRect().size.height).containsPoint(cp) )
			{
				
				// The refund is read before the tower is removed from the tile.
				TowerAttributeClass _att = TowerAttribute.ShareAttribute().getTowerAttri(_key);
				
				closeMenu();

				STGameScene.shareScene().shareLayer().resetUITouchType();

				_stautes = TOWER_UPGRADE_STAUTES.TOWER_UPGRADE_NO;

				STLogic.shareLogic().addTowerScore(_att.sellPrice);

				STGameScene.shareScene().shareLayer().sellTowerWithPoint(_p);
				  
				return true;
			}
			//变形
			else
			{  
				if (_spriteChange != null)
				{
					cp = _spriteChange.convertTouchToNodeSpace(touch);
					if(WYRect.make(0,0, _spriteChange.getTextureRect().size.width, _spriteChange.getTextureRect().size.height).containsPoint(cp) )
					{
						String typeKey = TowerAttribute.ShareAttribute().getTowerTypeKey(_key);
                            
                        // The switch keeps the current grade, rebuilding the key as the other
                        // form's name plus that grade, and passes 2 for the second form or 1 for
                        // the first.
                        if ("tank".equals(typeKey))
                            STGameScene.shareScene().shareLayer().changeTank(_p.center,String.format("tankG-%s",TowerAttribute.ShareAttribute().getTowerGrade(_key)),2);
                        else if ("tankG".equals(typeKey))
                        	STGameScene.shareScene().shareLayer().changeTank(_p.center,String.format("tank-%s",TowerAttribute.ShareAttribute().getTowerGrade(_key)),1);
                        else if ("skyrunner".equals(typeKey))
                            STGameScene.shareScene().shareLayer().changeVirgin(position,String.format("skyrunnerG-%s",TowerAttribute.ShareAttribute().getTowerGrade(_key)),2);
                        else if ("skyrunnerG".equals(typeKey))
                            STGameScene.shareScene().shareLayer().changeVirgin(position,String.format("skyrunner-%s",TowerAttribute.ShareAttribute().getTowerGrade(_key)),1);
                        else if ("bismarck".equals(typeKey) && StarbunkerTechnology.ShareInfo().isSpiritBombBuild)
                        {
                            // The bismarck ability also waits while the game is paused; it first
                            // tells the scene layer about the bomb, then starts the tower's
                            // effect.
                            if (!_isCDtime && !STLogic.shareLogic().isPaused)
                        	{
                        		STGameScene.shareScene().shareLayer().isBombBuild();
                                tower.GetCurrentTowerByGrade().StartBlsmarckEffect();
                            }
                            
                        }
                        else if ("thor".equals(typeKey) && StarbunkerTechnology.ShareInfo().GetCanon())
                        {
                        	if (!_isCDtime)
                        		tower.GetCurrentTowerByGrade().setTechnologyEnabled();
                            
                        }
                        else if ("marine".equals(typeKey) && StarbunkerTechnology.ShareInfo().GetStinger())
                        {
                        	if (!_isCDtime)
                        		tower.GetCurrentTowerByGrade().setTechnologyEnabled();
                            
                        }
                        else if ("firebat".equals(typeKey) && StarbunkerTechnology.ShareInfo().GetStinger())
                        {
                        	if (!_isCDtime)
	                        {
                        		tower.GetCurrentTowerByGrade().setTechnologyEnabled();
	                        }
                        }
                            
                            // Every tap on the switch button closes the menu, whether or not an
                            // ability actually fired.
                            closeMenu();

                            STGameScene.shareScene().shareLayer().resetUITouchType();

					 
					    return true;
					}
				}

				// A touch outside all buttons dismisses the menu and returns the scene to its
				// normal touch mode.
				closeMenu();

				STGameScene.shareScene().shareLayer().resetUITouchType();

			}
			
		}
		
		return false;
	}
}
