/*
 * Moves one monster along a list of map cells and applies tower damage and status effects to it.
 * On each run() call, routesPostion and convertToMapPointAndPointWithPoint advance the path
 * position and mark map cells occupied or free through STMapManger. run() then passes position,
 * health ratio and timed effects to the MonsterActionClass object. Damage enters through hit(type,
 * tower, attack), which dispatches a bit mask to the normal, stun, slow, splash and storm paths,
 * all reading HP, shield and armor from the attribute object. initWithRoutes must run, and info,
 * attribute and action must be set, before run() is called.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.map.STMap;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monstereffect.Effect;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonsterClass {

	
    /**
     * Drawn position: the path position plus the attribute offset, used for effects, distance
     * checks and action.runMove.
     */
    float _x; 
    float _y; 
    /**
     * Path position on the route without the offset; movement steps and cell lookups start from
     * this point.
     */
    float _x1; 
	float _y1;
    public MonsterInfoClass info; 
    public MonsterAttributeClass attribute;
    public MonsterActionClass action;
	/**
	 * Frame counter for the healer's periodic heal in run().
	 */
	int _addBooldTimer;
    /**
     * The caller's list is kept as is, not copied; _routeIndex points into it.
     */
    public List<STMapPoint> _routesList;    
    STMapPoint _endPoint;   
	public boolean isSplit; 
	public boolean isStealthAttack; 
	public boolean isSelect; 
	public boolean isExplode; 
	public boolean isflaming; 
	public boolean isMove; 
	public boolean isFreeze; 
    int index; 
    /**
     * Index in _routesList of the cell the monster is in; after initWithRoutes it is advanced only
     * by convertToMapPointAndPointWithPoint.
     */
    int _routeIndex; 
    public boolean _isSpeedEffect; 
    /**
     * Damage subtracted from HP on each burning frame.
     */
    public float flamingValue; 
    public boolean isAddCircle; 
    Monster.MONSTER_DIRECTION_TYPE _moveDirection; 

	/**
	 * Set by removeMonster so that run() stops updating this monster.
	 */
	boolean dealloc = false;

	final String MONSTER_ROUTE_INDEX_KEY = "MONSTER_ROUTE_INDEX_KEY";
	final String MONSTER_POSITION_KEY = "MONSTER_POSITION_KEY";
	final String MONSTER_POSITION_OFF_KEY = "MONSTER_POSITION_OFF_KEY";
	final String MONSTER_SPEED_EFFECT_KEY = "MONSTER_SPEED_EFFECT_KEY";
	final String MONSTER_ATTRIBUTE_KEY = "MONSTER_ATTRIBUTE_KEY";
	final String MONSTER_ACTION_KEY = "MONSTER_ACTION_KEY";

    /**
     * 寻路算法
     * cMap当前小怪所在的格子，currP实际位置，nMap下一个格子
     */
    public void convertToMapPointAndPointWithPoint(STMapPoint cMap, WYPoint currP, STMapPoint nMap, float speed) 
    {
        // Step added to the path position this call; it stays zero for an unknown direction code.
        float movex = 0;  
        float movey = 0;
     
        WYPoint _p = cMap.center;
		float offsetx = attribute.offsetx;
        float offsety = attribute.offsety;
       
        boolean isTurn = cMap.cTurn; 	
        int turnType = cMap.cDirction;
       
        // On a straight cell the step is the speed along the cell's direction code: 0 right (+x),
        // 1 left (−x), 2 down (−y), 3 up (+y).
        if(!isTurn) 
        {
            switch (turnType) {
            case 0:
                movex = speed;
                ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_RIGHT);
                break;
            case 1:
            	movex = -speed;
                ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_LEFT);
                break;
            case 2:
            	movey =  -speed;
                ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_DOWN);
                break;
            case 3:
            	movey =  speed;
                ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_UP);
                break;
            default:
                break;
            }
        }
        else
        {      
        	// 8×8 box centred on the turn cell's centre: the turn happens only once the path point
        	// is within 4 units of the centre on both axes.
        	WYRect rect = WYRect.makeZero(); 	
            rect.origin.x = _p.x - 4;
            rect.origin.y = _p.y - 4;
            WYSize size = rect.size; 
            rect.size.height = 8;
            size.width = 8;
            // The code is compared with the current direction's ordinal, so codes 0–3 must follow
            // the enum's order; once the monster faces the new way, the else branch keeps it
            // moving at speed.
            if (turnType != this._moveDirection.ordinal() && rect.containsPoint(currP)) 
            {
            	// The cross axis lands exactly on the centre line, and the new axis moves by the
            	// distance to the centre rather than by speed. E.g. centre (100,100), point
            	// (97,102), code 0: movex = 3, movey = −2, landing on (100,100) facing right.
            	movex = _p.x - currP.x;
                movey = _p.y - currP.y;
                switch (turnType) {
                case 0:
                	movex = Math.abs(_p.x - currP.x);
                    ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_RIGHT);
                    break;
                case 1:
                	movex = - Math.abs(_p.x - currP.x);
                    ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_LEFT);
                    break;
                case 2:
                    movey =  -Math.abs(_p.y - currP.y);
                    ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_DOWN);
                    break;
                case 3:
                	movey =  Math.abs(_p.y - currP.y);
                    ChangeDirection(Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_UP);
                    break;
                default:
                    break;
                }
                
            } 
            else 
            {
                // Outside the box, or already turned, the monster keeps going at speed in its
                // current direction.
                switch (this._moveDirection) {
                case MONSTER_DIRECTION_RIGHT:
                	movex = speed;
                    break;
                case MONSTER_DIRECTION_LEFT:
                	movex = -speed;
                    break;
                case MONSTER_DIRECTION_DOWN:
                	movey = -speed;
                    break;
                case MONSTER_DIRECTION_UP:
                	movey = speed;
                    break;
                }
            }
        }   
		WYRect pRect = cMap.getRect();
        WYPoint p = WYPoint.make(currP.x + movex, currP.y + movey);
		_x1 = p.x;
		_y1 = p.y;
       
        _x = p.x + offsetx;
		_y = p.y + offsety; 
		
		// Leaving the cell's rect frees the old cell and claims the next one; routesPostion only
		// calls this when a next cell exists, so the incremented index stays in range.
		if (!pRect.containsPoint(p)) 
        {
            STMapManger.shareManger().updataMapTypeAtMapPoint(this._routesList.get(_routeIndex), STMap.MapType.MAP_ALLYES_TYPE, this);
          
            this._routeIndex++; 
         STMapManger.shareManger().updataMapTypeAtMapPoint(this._routesList.get(_routeIndex), STMap.MapType.MAP_CREEP_ON_TYPE, this);
        }
       
    }

    public void routesPostion() 
    {
        // Only moving or attacking monsters advance; any other status keeps them in place.
        if (Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE == action.actionStatus || Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK == action.actionStatus) 
        {
        	STMapPoint point = null; 
        	STMapPoint nextPoint = null;
        	
            if(_routeIndex < _routesList.size())
            {
                point = _routesList.get(_routeIndex); 
            }
           
            if(_routeIndex + 1 < _routesList.size())
            {
                nextPoint = _routesList.get(_routeIndex + 1);
            }
           
            // No next cell means the end of the route: a living monster is removed, which sets
            // dealloc so run() skips it from then on, and the player loses a life.
            if (null == nextPoint) 
            { 
                if (attribute.currentHP > 0) 
                {
                    removeMonster(); 
                    STLogic.shareLogic().subLife();
               
                    int numlife = STLogic.shareLogic().getLife(); 
                	WYPoint _p = point.center;				
                	// The remaining-life count picks the effect: 0–7 only shifts the point one
                	// cell height in +y, 8–14 plays the export animation four times, and anything
                	// else, negatives included, plays it twice.
                	if(numlife >= 0 && numlife <8)
                	{
                		_p.y += Constant.MAP_BLOCK_CELL_HEIGHT;
                	}
                	else if(numlife >=8 && numlife < 15)
                	{
                		for(int i = 0; i < 4; i++)
                		{
                			STGameScene.shareScene().shareLayer().showExportAnimation(_p);
                		}
                	}
                	else 
                	{
                		for(int i = 0; i < 2; i++)
                		{
                			STGameScene.shareScene().shareLayer().showExportAnimation(_p);
                		}
                	}
                }
            } 
            else
            {
                // The step starts from the path position (_x1,_y1), not from the drawn one.
                convertToMapPointAndPointWithPoint(point, WYPoint.make(_x1, _y1), nextPoint,
                		attribute.currentSpeed * Constant.scaleY );
            }
        }
    
    }

    /**
     * Copies the rest of the route from the current cell on, that cell included; the result is
     * empty once the index is past the end, and adding to or removing from it leaves the monster's
     * route unchanged.
     */
    public List<STMapPoint> getRoutesList() 
    {
        List<STMapPoint> routes = new ArrayList<STMapPoint>();
        int count = _routesList.size();
        for (int i = _routeIndex; i < count; i++)
        {
            routes.add(_routesList.get(i));
        }
        return routes;
    }


    /**
     * Marks the cell at _routeIndex occupied, resets the status flags and returns this for
     * chaining.
     */
    public MonsterClass initWithRoutes(List<STMapPoint> routesList) 
    {
        this._routesList = routesList;
        STMapManger.shareManger().updataMapTypeAtMapPoint(this._routesList.get(_routeIndex), STMap.MapType.MAP_CREEP_ON_TYPE, this);
        _routeIndex = 0;
        
        this._isSpeedEffect = false;
        this.isSplit = false;
        this._addBooldTimer = 0;
        this.isStealthAttack = false;
        this.isSelect = false;
        this.isExplode = false;
        this.isflaming = false;        
		this.isMove = true;
		isFreeze = false;
		
		return this;
    }
    public void SetAttributeFlag(int flag)
    {
        attribute.setFlag(flag);
    }

    /**
     * Sets only the path position; _x/_y follow on the next movement step.
     */
    public void SetPosition(WYPoint point) 
    {
        this._x1 = point.x;
		this._y1 = point.y;
    }

    public void ChangeDirection(Monster.MONSTER_DIRECTION_TYPE direction) 
    {
        this._moveDirection = direction;
    }

    public Monster.MONSTER_DIRECTION_TYPE getDirection() 
    {
        return _moveDirection;
    }

    public WYPoint position() 
    {
        return WYPoint.make(_x, _y);
    }
    
    public WYPoint offSetPosition()
    {
    	return WYPoint.make(_x1, _y1); 

    }

    public Monster.MONSTER_TYPE monsterType() 
    {
        return attribute.monsterType;
    }

    public String key() 
    {
        return this.info != null ? this.info.key : "";
    }

    public Monster.MONSTER_ACTION_STATUS status() 
    {
        // Without an action object, the first status constant is reported.
        return this.action != null ? this.action.status() : Monster.MONSTER_ACTION_STATUS.values()[0];
    }
    
    /**
     * Takes ground or air damage from the tower by this monster's type, scales it by the tower
     * coefficient and rounds. E.g. damage 40, coff 1.5 → 60.
     */
    public int getTowerATK(TowerClass tower)
    {
    	int damage = 0; 
    	if (this.monsterType() == Monster.MONSTER_TYPE.GROUD_MONSTER)
        {
        	damage = tower.damageGround();
        }
        else
        {
        	damage = tower.damageAir();   
        }
        return Math.round(damage * tower.attribute.coff);	
    }

    public Tower.TOWER_ATTACK_TYPE getTowerType(TowerClass tower) 
    {
        return this.monsterType() == Monster.MONSTER_TYPE.GROUD_MONSTER ? tower.attackGroundType() : tower.attackAirType();
    }

    /**
     * Damage after shield and armor, used by hitBlood and hitOtherBlood. The shield absorbs first
     * and is reduced here, so a call changes state. Armor a then scales by m = 1 − 5a/(5a+100),
     * then the type table applies. E.g. 60 damage, no shield, armor 20: m = 0.5; with n = 1.25 the
     * result is round(37.5) = 38.
     */
    public int getHitBlood(TowerClass tower) 
    {    	
    	int point = getTowerATK(tower);
        // A shield of 0 still takes the else branch, so CloseShield runs on every hit once the
        // shield is gone.
        if (attribute.currentShield >= 0)
        {
            if (attribute.currentShield > point)
            {
            	attribute.currentShield -= point;
                return 0;
            } 
            else 
            {
            	point -= attribute.currentShield;
            	attribute.currentShield = 0;
                action.CloseShield();
            }
        }
        int i = 0;
        if( point == 0)
        {
        	i = 0;
        }
        else
        {
        	// Rows are indexed by the tower's attack type ordinal, columns by the armor type
        	// ordinal; values above 1 raise damage, below 1 lower it, and the fourth row is flat
        	// 1.
        	float coff[][] = {
        			{1.25f, 0.75f, 1}, 
        			{1, 1.25f, 0.75f},
        			{0.75f, 1, 1.25f},
        			{1, 1, 1}};  				
        	float m = 1 -  ((float)(attribute.armor * 5)/(attribute.armor * 5 + 100)); 
        	float n = coff[getTowerType(tower).ordinal()][attribute.armorType.ordinal()]; 
        	
            float atk = (m * point * n);
	    	i = Math.round(atk);
        }
        return i; 
                
    }

    public void SelectMonster() 
    {
        action.SelectMonster();
    }
    public void unSelectMonster() 
    {
        action.unSelectMonster();
    }

    /**
     * HP is clamped at 0 and the kill score is added when a hit takes HP from above 0 to 0 or
     * below.
     */
    public void hitBlood(Effect.EFFECT_TYPE type, TowerClass tower)
    {
        // The hit effect plays even on a dead monster; the HP check after it keeps the kill from
        // being scored twice.
        action.hit(type, _x, _y);
        if (attribute.currentHP <= 0)
        {
            return;
        }
        int hp = getHitBlood(tower);
        attribute.currentHP -= hp; 
        if (attribute.currentHP <= 0) 
        {
            attribute.currentHP = 0;
            action.monsterDeath(_x, _y);
            STLogic.shareLogic().addArmsScore(this.attribute.money);
        }        
    }
    
	/**
	 * Splash damage centred on this monster. The damage is computed once from this monster's
	 * shield and armor, then applied without further armor to each candidate within tower value1
	 * average cell sizes: in full to this monster, times value2 to the others.
	 */
	public void hitOtherBlood(Effect.EFFECT_TYPE type, TowerClass tower)
	{
		int hp = getHitBlood(tower);
		
		List<MonsterClass> array = STGameScene.shareScene().shareLayer().getArmsArray();
		for(MonsterClass monster : array) 
		{	
    		// Skips air monsters and bomb monsters that are not exposed (isStealthAttack false);
    		// all other monsters are candidates.
    		if(monster.monsterType() == Monster.MONSTER_TYPE.AIR_MONSTER || !(monster.isStealthAttack || !"bomb".equals(monster.key())))
    		{
    			continue;
    		}
			float length = WYPoint.distance(this.position(),monster.position());
			// E.g. value1 1.5 with 40×40 cells gives a radius of 60.
			if(length < tower.attribute.value1 * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)/2)
			{
				// Already dead monsters are skipped so they are not scored again.
				if(monster.attribute.currentHP > 0)
				{
					monster.hit(type, monster.position().x, monster.position().y);
					if(this.equals(monster)) 
					{
						monster.attribute.currentHP -= hp;
					}
					else 
					{
						monster.attribute.currentHP -= (hp * tower.attribute.value2);
					}				
					
					if(monster.attribute.currentHP <= 0)
					{
						monster.attribute.currentHP = 0; 
						monster.monsterDeath();
						STLogic.shareLogic().addArmsScore(monster.attribute.money);
					}
				}

			}
		}

	}
    
    /**
     * Same armor and type scaling as getHitBlood, but the shield is ignored and the result
     * truncated instead of rounded: 37.5 gives 37, not 38.
     */
    public int getHitStormBlood(TowerClass tower)
    {
    	int damage = getTowerATK(tower);
        int i;
    	if(damage == 0)
    	{
    		i = 0;
    	}
    	else
    	{
    		float coff[][] = {
    				{1.25f, 0.75f, 1}, 
    				{1, 1.25f, 0.75f},
    				{0.75f, 1, 1.25f},
    				{1, 1, 1}
    			};  				
    		float m = 1 -  (5f * attribute.armor)/(attribute.armor * 5 + 100);       			
    		float n = coff[getTowerType(tower).ordinal()][attribute.armorType.ordinal()]; 
    		
    		i = (int) (damage * m * n);    		
    	}
    	return i; 
    }
    
    public void hitStormBlood(Effect.EFFECT_TYPE type,TowerClass tower)
    {
        action.hit(type, _x, _y);
        if (attribute.currentHP <= 0)
        {
            return;
        }
        int hp = getHitStormBlood(tower);
        attribute.currentHP -= hp;
        if (attribute.currentHP <= 0)
        {
            attribute.currentHP = 0;
            action.monsterDeath(_x, _y);
            STLogic.shareLogic().addArmsScore(this.attribute.money);
        }
    }

    public void monsterDeath()
    {
        action.monsterDeath(_x, _y);
    }

    public void hit(Effect.EFFECT_TYPE type,float x,float y)
    {
        action.hit(type, x, y);
    }

    /**
     * The slow is computed from the base moveSpeed, so a repeated slow replaces the last one
     * rather than stacking. E.g. moveSpeed 2, value1 0.3 → 1.4. run() restores moveSpeed once
     * action.speedEffect() returns true.
     */
    public void hitSpeed(TowerClass tower) 
    { 
        _isSpeedEffect = true;
        
        attribute.currentSpeed = attribute.moveSpeed*(1-tower.attribute.value1);

        action.hitSpeed((int) tower.attribute.value2);
    }
    
    /**
     * Stun damage is the flat value3, ignoring shield, armor and the type table.
     */
    public void hitDizzinessBlood(Effect.EFFECT_TYPE type, TowerClass tower)
    {
        action.hit(type, _x, _y);
        if (attribute.currentHP <= 0)
        {
            return;
        }
    
      	attribute.currentHP -= tower.attribute.value3;
   
        if (attribute.currentHP <= 0)
        {
            attribute.currentHP = 0;
            action.monsterDeath(_x, _y);
            STLogic.shareLogic().addArmsScore(attribute.money);
        }
    }
    /**
     * attack is a bit mask tested against the ATTACT_TYPE ordinals; each matching bit runs its
     * handler in turn, so a mask with both the normal and speed bits applies hitBlood twice.
     */
    public void hit(Effect.EFFECT_TYPE type, TowerClass tower, int attack)
    { 
        if ((Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal()& attack) == Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal()) 
        {
            hitBlood(type, tower);
        }
        
        if ((Effect.ATTACT_TYPE.ATTACT_DIZZINESS.ordinal()& attack) == Effect.ATTACT_TYPE.ATTACT_DIZZINESS.ordinal()) 
        {
            // With isMove false, run() skips routesPostion until action.DizzinessEffect() returns
            // true; value2 is passed to the action as an int.
            isMove = false;
            hitDizzinessBlood(type, tower);
            action.hitDizziness((int) tower.attribute.value2);
        }
        if ((Effect.ATTACT_TYPE.ATTACT_SPEED.ordinal()& attack) == Effect.ATTACT_TYPE.ATTACT_SPEED.ordinal()) 
        {
            hitBlood(type, tower);
            hitSpeed(tower);            
        }
        if ((Effect.ATTACT_TYPE.ATTACT_OTHER.ordinal()& attack) == Effect.ATTACT_TYPE.ATTACT_OTHER.ordinal()) 
        {  
        	STGameScene.shareScene().shareLayer().showTankBoringAnimationAt(this.position());
        	hitOtherBlood(type, tower);      	
        }
        
        if ((Effect.ATTACT_TYPE.ATTACT_STORM.ordinal()& attack) == Effect.ATTACT_TYPE.ATTACT_STORM.ordinal())
        {
            hitStormBlood(type, tower);
        }
        // Burning is chosen by the effect type, not the mask; value3 becomes the per-frame burn
        // and value2 is passed to the action.
        if (type == Effect.EFFECT_TYPE.EFFECT_FLAMING) 
        {
            isflaming = true;       
            flamingValue = tower.attribute.value3;
            action.hitFlaming((int) tower.attribute.value2);
        }
     
    }

    /**
     * Null when the action reports no offset; otherwise the drawn position shifted by it.
     */
    public WYPoint offPosition() 
    {
    	WYPoint p = action.offPosition(); 
        if(p == null)
        {
            return null;
        }
        else
        {
        	return WYPoint.make(_x + p.x, _y + p.y);
        }       
    }

    public void hitDone()
    { 
        if(action != null)
        {
            action.hitDone();
        }
    }

    /**
     * Frees the cell under the path position by marking it MAP_CREEP_TYPE.
     */
    public void removeMonster() 
    {
        this.dealloc = true;
        action.removeMonster();
      
        STMapPoint _p = STMapPoint.convertWithPoint(WYPoint.make(_x1, _y1));
        STMapManger.shareManger().updataMapTypeAtMapPoint(_p, STMap.MapType.MAP_CREEP_TYPE, this); 
    }

    public void removeBloodEffect()
    {
        action.removeBloodEffect();
    }
    
    public void CloseMoney()
    {
        action.CloseMoney();
    }
    
    public void CloseShield()
    {
        action.CloseShield();	
    } 
  
    /**
     * Healer aura. A cell check, within 3 cells on each axis, filters the monster list before the
     * exact distance test against value2. Each match, this monster included, regains HP × value3,
     * truncated and capped at full HP. E.g. HP 200, value3 0.1 → +20.
     */
    public void addBlood()
    {
    	
    	STMapPoint addmonsterPoint = STMapPoint.convertWithPoint(offSetPosition()); 
        List<MonsterClass> array = STGameScene.shareScene().shareLayer().getArmsArray(); 
        for(MonsterClass monster : array)
        {
        	STMapPoint monsterPoint = STMapPoint.convertWithPoint(monster.offSetPosition()); 
        	
        	if(Math.abs(addmonsterPoint.x - monsterPoint.x) <=3 && Math.abs(addmonsterPoint.y - monsterPoint.y)<=3)
        	{
                float length = WYPoint.distance(this.position(),monster.position());
                if(length < this.attribute.value2 )
                {
                	monster.attribute.currentHP = (int) (monster.attribute.currentHP + (monster.attribute.HP * attribute.value3));
                	if(monster.attribute.currentHP >= monster.attribute.HP)
                	{
                		monster.attribute.currentHP = monster.attribute.HP; 
                	}
                	
                	monster.addBloodEffect();
                	
                }
        	}
        }
    } 

    public void addBloodEffect()
    {
        action.addBloodEffect();
    }

    /**
     * Order per call: movement, drawing, healer timer, bomb stealth, then the slow, stun, burn and
     * freeze effects; nothing runs after removeMonster or dealloc.
     */
    public void run() {
        if (null == this.action || this.dealloc) {
            return;
        }
        // A stunned or frozen monster stays in place but is still drawn and its effects still
        // count down.
        if (this.isMove && !this.isFreeze) {
            this.routesPostion();
        }
        this.action.runMove(_x, _y, this._moveDirection, this.info.key);
        this.action.runBlood((float) this.attribute.currentHP / (float) this.attribute.HP);
        if ((this.action.actionStatus == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || this.action.actionStatus == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
                && this.info.key.equals("healer")) 
        {
            // The counter is tested before it is incremented: with value1 = 3 the first heal comes
            // on the 4th moving or attacking call, then every 3rd call.
            if (_addBooldTimer >= this.attribute.value1) 
            {
            	_addBooldTimer = 0; 
                this.addBlood(); 
            }
            _addBooldTimer++;
        }
        if ("bomb".equals(info.key)) 
        {
            List<StarbunkerTower> array = STGameScene.shareScene().shareLayer().getStealthTowerArray();
            if (null == array || array.isEmpty()) 
            {
                this.isStealthAttack = false;
            }
            // The bomb counts as exposed while within (ground range + 0.5) average cell sizes of
            // any stealth tower; the first match ends the scan.
            for (StarbunkerTower tower : array) 
            {
                float length = WYPoint.distance(this.position(), tower.position()); 
                if (length < (tower.maxRangeGround() + 0.5) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)/2.0) 
                {
                    this.isStealthAttack = true;
                    break; 
                } else 
                {
                	this.isStealthAttack = false;
                }
            }

            // Exposed bombs are drawn at alpha 255, hidden ones at 80.
            if (isStealthAttack) 
            {
                action.isStealth(255);
            } 
            else 
            {
                // A selected bomb that is hidden calls gettouchMonster with its current cell.
                if (this.isSelect)
                {
                    STGameScene.shareScene().shareLayer().gettouchMonster(STMapPoint.convertWithPoint(this.position()));
                }
                this.action.isStealth(80);
            }
        }
        if (_isSpeedEffect)
        {
            boolean b = action.speedEffect();
            if (b) 
            {
                _isSpeedEffect = false;
                this.attribute.currentSpeed = this.attribute.moveSpeed;
            }
        }
        if (!isMove)
        {
        	boolean b = this.action.DizzinessEffect();
        	if (b) 
        	{
        		this.isMove = true;
        	}
        }
        // Burn damage ticks only while moving or attacking; any other status, or
        // action.FlamingEffect() returning true, ends the burn.
        if (isflaming) 
        {
        	boolean b = action.FlamingEffect();
        	if(b)
        	{
        		this.isflaming = false;
        	}
        	else if(action.actionStatus == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || action.actionStatus ==Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
        	{
				this.attribute.currentHP -=flamingValue;
			    // A burn kill is clamped and scored like a hit kill.
			    if ( this.attribute.currentHP <= 0 )
				{
					this.attribute.currentHP = 0; 
					isflaming = false;
					action.monsterDeath(_x,_y);
					STLogic.shareLogic().addArmsScore(attribute.money);
				}
        	}
        	else 
        	{
        		this.isflaming = false; 
        	}
        }
        if (this.isFreeze) 
        {
            boolean b = action.FreezeEffect();
            if (b) 
            {
                this.isFreeze = false;
            }
        }
    }
     /**
      * Releases info, attribute, action and the route reference. Afterwards run() returns at once
      * because action is null; the other methods need these fields, so none of them should be
      * called.
      */
     public void dealloc() 
     {
        if (info != null) 
        {
            info.dealloc();
            info = null;
        }

        if (attribute != null) 
        {
        	attribute = null;
        }

        if (action != null) 
        {
            action.dealloc();
            this.action = null;
        }

        if (_routesList != null) 
        {
            this._routesList = null;
        }
    }
    public void ShowBlood() 
    {
        action.ShowBlood();
    }

    public Map<String,List<PicNode>> SaveData()
    {
	    return null;
    }

    public void LoadData(Map<String,List<PicNode>> dict )
    {
    }

	
}
