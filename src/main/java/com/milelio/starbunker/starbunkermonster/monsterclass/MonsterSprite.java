/*
 * Draws one monster on a game layer: body and shadow sprites animated from per-direction frame
 * tables, plus a health bar, an optional shield, a floating money display, status-effect overlays
 * and a two-part death blood animation. initWithMonsterSprite must run first; it loads four frame
 * dictionaries and builds the helpers, but the body and shadow sprites are only created on the
 * first aniMonster call. Each MoveMonster call draws the frame at moveIndex from the list for the
 * current direction, then advances it, restarting at 0 when the list runs out. At death,
 * DeathMonster detaches the live sprites and starts the blood frames, LoseMonster fades them out,
 * and dealloc releases what is left.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.bloodclass.BloodClass;
import com.milelio.starbunker.starbunkermonster.monstereffect.Effect;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffect;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectAddBlood;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectBomb;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectBombColor;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectDizziness;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectFlame;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectFlaming;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectFlashing;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectFreeze;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectMagnetic;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectPurColor;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectSky;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectThorAir;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonstereffectFire;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;
import java.util.Map;

public class MonsterSprite {
	
	private static String[] _textreName = {"stormbird","jumper","nerubian","buffalo","wyvern","queen","spwan","hydralisk",
		"yeti","scorpion","crawler","defiler","mutant","tyrant",
		"healer","bomb","farseer","overlord","abyss","venom","blade","cerberus","agama","crixalis"};
	
	Sprite _sprite;
	String _picName;
	WYPoint _point;
	/**
	 * Chooses both the frame dictionary and the texture sheet; aniMonster reads this field, not
	 * its own direction argument.
	 */
	public Monster.MONSTER_DIRECTION_TYPE direction;
	/**
	 * Frame tables loaded from the "_0" to "_3" CSVs, keyed by a decimal integer string; in
	 * GetSpriteNode the key is the direction ordinal, plus 4 for the shadow, or 8 for death
	 * frames.
	 */
	public Map<String,List<PicNode>> actionDict0;
	public Map<String,List<PicNode>> actionDict1;
	public Map<String,List<PicNode>> actionDict2;
	public Map<String,List<PicNode>> actionDict3;
	Sprite _spriteShadow;
	int _shadowZ;
	int _z;
	Texture2D _texture1;
	Texture2D _texture2;
	Texture2D _texture3;
	/**
	 * Position in the current frame list; aniMonster advances it once per drawn frame and
	 * MoveMonster resets it to 0 when it runs past the end.
	 */
	public int moveIndex;
	
	Sprite _selectSprite;
	boolean _isSelect;
	
	int _tag;
	
	public BloodClass _bloodClass;
	public MonsterMoney _moneyClass;
	public MonsterShield _shieldClass;
	MonsterEffect _booldEffect;
	public Map<String,List<PicNode>> _bloodDict; 
	/**
	 * Frame counters for the two blood animations; they only ever increase, so each animation
	 * plays once.
	 */
	int _dIndex1;
	Sprite _deathSprite1;
	int _dIndex2;
	Sprite _deathSprite2;
	public MonsterEffect effect;
	public Effect.EFFECT_TYPE effectType;
	Layer _layer;
	Monster.MONSTER_SPECIAL_SKILL skill;
	
	public void initMoveIndex(boolean isDeath,Map<String,List<PicNode>> dict)
	{
		// An empty or null dictionary leaves moveIndex unchanged.
		if (dict != null && !dict.isEmpty()) {
			int key = direction.ordinal();
			if (isDeath) {
				// Death frames sit four keys above the live ones, so the key for direction ordinal
				// 2 becomes "6".
				key = key + 4;
			}
			List<PicNode> array =  dict.get(String.format("%d", key));
			if (array != null && !array.isEmpty()) {
				// A random start frame desynchronises monsters that share one animation;
				// Math.random() is below 1, so the index stays within 0 to size-1.
				moveIndex = (int) (Math.random()*array.size());
			}
		}
	}
	
	public Texture2D GetTextureByDirection()
	{
		Texture2D tex = null;
		switch (direction) 
		{
			case MONSTER_DIRECTION_LEFT:	
			case MONSTER_DIRECTION_RIGHT:
				{
					// These three names are looked up by id, all others by file, in the shared
					// texture cache; the same test is repeated for each direction.
					if (_picName.equals("hydralisk") || _picName.equals("nerubian") || _picName.equals("scorpion")) {
						tex = STTextureCache.shareCache().getMonsterTextureWithId(String.format("%s_1", _picName));
					}else {
						tex = STTextureCache.shareCache().getMonsterTextureWithFile(String.format("%s_1", _picName));
					}
				}
				break;
			case MONSTER_DIRECTION_DOWN:
				{
					if (_picName.equals("hydralisk") || _picName.equals("nerubian") || _picName.equals("scorpion")) {
						tex = STTextureCache.shareCache().getMonsterTextureWithId(String.format("%s_2", _picName));
					}else {
						tex = STTextureCache.shareCache().getMonsterTextureWithFile(String.format("%s_2", _picName));
					}
				}
				break;
			case MONSTER_DIRECTION_UP:
				{
					if (_picName.equals("hydralisk") || _picName.equals("nerubian") || _picName.equals("scorpion")) {
						tex = STTextureCache.shareCache().getMonsterTextureWithId(String.format("%s_3", _picName));
					}else {
						tex = STTextureCache.shareCache().getMonsterTextureWithFile(String.format("%s_3", _picName));
					}
				}
				break;
		}
		
		// Stays null for any direction not handled above.
		return tex;
	}
	public Map<String,List<PicNode>> GetTextureDictByDirection()
	{
		Map<String,List<PicNode>> dict = null;
		switch (direction) 
		{
			// Left reads the table loaded from the "_1" file and right the one from the "_0" file,
			// although both draw on the "_1" texture.
			case MONSTER_DIRECTION_LEFT:	
				dict = actionDict1;
			break;
			case MONSTER_DIRECTION_RIGHT:
				dict = actionDict0;
			break;
			case MONSTER_DIRECTION_DOWN:
				dict = actionDict2;
			break;
			case MONSTER_DIRECTION_UP:
				dict = actionDict3;
			break;
		}
		
		return dict;
	}
	
	Map<String,List<PicNode>> ChangeSpriteByDirection(PicNode node,PicNode nodeShadow)
	{
		Texture2D tex = GetTextureByDirection();
		
		// The sprite is created lazily on the first frame and added to the layer with the stored
		// z-order and tag; later calls only swap texture and rect, so the layer child is reused.
		if (_sprite == null) {
			_sprite = Sprite.make(tex, WYRect.make(node.x, node.y, node.w, node.h));
			_layer.addChild(_sprite,_z,_tag);
			_sprite.setAnchorPercent(0.5f, 0.5f);
		}else{
			_sprite.setTexture(tex);
			_sprite.setTextureRect(WYRect.make(node.x, node.y, node.w, node.h));
		}
		
		if (_spriteShadow == null) {
			// The shadow is cut from the same texture as the body; only its rect comes from the
			// shadow frame.
			_spriteShadow = Sprite.make(tex, WYRect.make(nodeShadow.x, nodeShadow.y, nodeShadow.w, nodeShadow.h));
			_layer.addChild(_spriteShadow, _shadowZ,_tag);
			_spriteShadow.setAnchorPercent(0.5f, 0.5f);
		}else{
			_spriteShadow.setTexture(tex);
			_spriteShadow.setTextureRect(WYRect.make(nodeShadow.x, nodeShadow.y, nodeShadow.w, nodeShadow.h));
		}
		Map<String,List<PicNode>> dict = GetTextureDictByDirection();
		return dict;
	}
	
	public MonsterSprite initWithMonsterSprite(Layer layer,String filepath,String picName,int spriteZ,int shadowZ,boolean isShield,float shieldScale,int tag)
	{
		// Down is the starting direction, so the first move index is picked from actionDict2.
		direction = Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_DOWN;
		_isSelect = false;
		_picName = picName;
		_z = spriteZ;
		_shadowZ = shadowZ;
		_tag = tag;
		_layer = layer;
		String file0 = String.format("%s_0", filepath);
		String file1 = String.format("%s_1", filepath);
		String file2 = String.format("%s_2", filepath);
		String file3 = String.format("%s_3", filepath);
		
		actionDict0 = ConfigClass.CreateMonsterMapActionPicByCSV(file0);
		actionDict1 = ConfigClass.CreateMonsterMapActionPicByCSV(file1);
		actionDict2 = ConfigClass.CreateMonsterMapActionPicByCSV(file2);
		actionDict3 = ConfigClass.CreateMonsterMapActionPicByCSV(file3);
		
		Map<String,List<PicNode>> dict = this.GetTextureDictByDirection();
		initMoveIndex(false,dict);
		_bloodClass = new BloodClass().initBloodWithLayer(_layer);
		if (isShield) {
			// A shield is built only when requested; every other shield method checks _shieldClass
			// for null.
			_shieldClass = new MonsterShield().initShieldWithLayer(layer,spriteZ,shieldScale);
		}
		// The selection marker is created once here and only added to the layer by SelectMonster.
		Texture2D tex = Texture2D.makePNG(Tools.getResId("select_up", 0));
		_selectSprite = Sprite.make(tex);
		
		_dIndex1 = 0;
		_bloodDict = ConfigClass.CreateMonsterActionPicByCSV("monsterdeath");
		// Both blood sprites share one texture and start with a zero-size rect, so nothing is
		// visible until RunMonsterDeathBlood sets a frame; they reach the layer only through
		// addBloodSprite.
		tex = STTextureCache.shareCache().getMonsterTextureWithId("monstermeath");
		_deathSprite1 = Sprite.make(tex);
		_deathSprite1.setAnchorPercent(0.5f, 0.5f);
		_deathSprite1.setTextureRect(WYRect.make(0, 0, 0, 0));
		
		_dIndex2 = 0;
		_deathSprite2 = Sprite.make(tex);
		_deathSprite2.setAnchorPercent(0.5f, 0.5f);
		_deathSprite2.setTextureRect(WYRect.make(0, 0, 0, 0));
		_moneyClass = new MonsterMoney().initWithMoney(layer);
		return this;
	}
	
	public PicNode GetSpriteNode(boolean isShadow,boolean isDeath,Map<String,List<PicNode>> dict)
	{
		int key = direction.ordinal();
		if (isShadow) {
			key = key + 4;
		}
		if (isDeath) {
			// The death key replaces rather than adds to the shadow offset, so during death the
			// body and the shadow take the same frame from list "8".
			key = 8;
		}
		
		// A null dict throws here; callers pass the table for the current direction.
		List<PicNode> array =  dict.get(String.format("%d", key));
		PicNode node = null;
		if (array != null && !array.isEmpty()) {
			// A null result means the animation ran past its last frame; MoveMonster uses this to
			// loop back to frame 0.
			if (moveIndex >= array.size()) {
				node = null;
			}else {
				node = array.get(moveIndex);
			}
		}
		
		
		return node;
	}
	
	public PicNode GetSpriteBooldNode1()
	{
		List<PicNode> array = _bloodDict.get(String.format("%d", 1));
		PicNode node = null;
		if (array != null && !array.isEmpty()) {
			// Returns null once every frame has been handed out, which ends this blood animation.
			if (_dIndex1 >= array.size()) {
				node = null;
			}else {
				node = array.get(_dIndex1);
				_dIndex1++;
			}
		}
				
		return node;
	}
	
	public PicNode GetSpriteBooldNode2()
	{
		List<PicNode> array = _bloodDict.get(String.format("%d", 2));
		PicNode node = null;
		if (array != null && !array.isEmpty()) {
			if (_dIndex2 >= array.size()) {
				node = null;
			}else {
				node = array.get(_dIndex2);
				_dIndex2++;
			}
		}
		
		return node;
	}
	
	/**
	 * Offsets of the frame at the current moveIndex, or null when moveIndex is past the end or the
	 * list is missing.
	 */
	public WYPoint offPosition()
	{
		PicNode node = GetSpriteNode(false, false,GetTextureDictByDirection());
		if (node == null) {
			return null;
		}
		return WYPoint.make(node.off_x, node.off_y);
	}
	
	// Mirrors the sprites when facing left; returns the sign for horizontal offsets.
	public int RefreshMonsterDirection()
	{
		int a = 1;
		if (direction == Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_LEFT) {
			a = -1;
			// Mirroring uses a negative x scale with scaleY as the size on both axes, so the
			// sprite keeps its aspect ratio.
			_sprite.setScale(-Constant.scaleY, Constant.scaleY);
			_spriteShadow.setScale(-Constant.scaleY, Constant.scaleY);
		}else
		{
			a = 1;
			_sprite.setScale(Constant.scaleY, Constant.scaleY);
			_spriteShadow.setScale(Constant.scaleY, Constant.scaleY);
		}
		
		return a;
	}
	
	public void SelectMonster()
	{
		_isSelect = true;
		// _point is set by aniMonster, so selecting before the first drawn frame positions the
		// marker with a null point.
		_selectSprite.setPosition(_point);
		_layer.addChild(_selectSprite);
	}
	
	public void unSelectMonster()
	{
		_isSelect = false;
		_layer.removeChild(_selectSprite, true);
	}
 	
	public boolean aniMonster(float x, float y,Monster.MONSTER_DIRECTION_TYPE _direction,boolean isDeath,String key)
	{
		Map<String,List<PicNode>> dict = GetTextureDictByDirection();
		// Both the body and the shadow frame must exist; if either is missing the method draws
		// nothing and returns false without advancing moveIndex.
		PicNode node = GetSpriteNode(false, isDeath ,dict);
		if (node == null) {
			return false;
		}
		PicNode nodeShadow = GetSpriteNode(true, isDeath ,dict);
		if (nodeShadow == null) {
			return false;
		}
		dict = ChangeSpriteByDirection(node,nodeShadow);
		WYRect rect = WYRect.make(node.x, node.y, node.w, node.h);
		int a = RefreshMonsterDirection();
		// Frame offsets are mirrored with the sign a, but the map offset is not; for off_x 10 and
		// map_off_x 3 facing left, spriteX is -10+3 = -7, then scaled by scaleX and added to x.
		float spriteX = (nodeShadow.off_x * a)  + nodeShadow.map_off_x ;
		float spriteY = (nodeShadow.off_y) + nodeShadow.map_off_y ;
		
		_spriteShadow.setPosition(x + spriteX * Constant.scaleX,  spriteY * Constant.scaleY + y);
		
		spriteX = (node.off_x * a) + node.map_off_x;
		spriteY = node.off_y + node.map_off_y;
		nodeShadow = null;
		_sprite.setPosition(x + spriteX * Constant.scaleX , spriteY * Constant.scaleY + y);
		// The index advances only after a frame has been drawn, so the next call takes the
		// following frame.
		moveIndex++;
		rect = WYRect.make(x,y, node.w, node.h);
		
		// The anchor for the selection marker sits 50 scaled units above y; the health bar is laid
		// out from the same rect at x,y.
		_point = WYPoint.make(x, rect.origin.y + 50 * Constant.scaleY);
		
		// The caller's direction, not the field, is passed to the health bar.
		_bloodClass.refresh(rect,key,_direction.ordinal());
		
		if (_isSelect) {
			_selectSprite.setPosition(x, rect.origin.y + 50 * Constant.scaleY);
		}
		
		// Only these two skills reset alpha every frame; for any other skill the alpha left by
		// isStealth or earlier frames stays in effect.
		switch (skill) {
		case MONSTER_SKILL_NONE:	
			{
				_sprite.setAlpha(255);
			}
		break;
		case MONSTER_SKILL_HIDDEN:
			{
				_sprite.setAlpha(120);
			}
		break;
		}
		return true;
	}
	
	public void MoveMonster(float x, float y,Monster.MONSTER_DIRECTION_TYPE _direction,String key)
	{
		direction = _direction;
		boolean a = aniMonster(x, y, _direction,false,key);
		// A false result means the frame list ran out, so the animation restarts at frame 0 in the
		// same call; if that also fails, nothing is drawn this tick.
		if (a == false) {
			moveIndex = 0;
			aniMonster(x, y, direction,false,key);
		}
	}
	
	public boolean LoseMonster()
	{
		// The first blood sprite's alpha serves as the shared fade level for both blood sprites
		// and the health bar.
		int opa = _deathSprite1.getAlpha();
		// Fading by 8 per call from 255 takes 32 calls: after 31 calls it is 7, and the next step
		// goes negative and is clamped to 0.
		opa-=8;
		if (opa <= 0) {
			opa = 0;
		}
		_bloodClass.refreshOPA(opa);
		_deathSprite1.setAlpha(opa);
		_deathSprite1.setAlpha(opa);
		_deathSprite2.setAlpha(opa);
		_deathSprite2.setAlpha(opa);
		// True once fully faded, which tells the caller the death display is finished.
		return (opa == 0);
	}
	
	public void ShowMoney(int money,float x,float y)
	{
		_moneyClass.StartShow(money, x, y);
	}
	
	public void CloseMoney()
	{
		_moneyClass.StopShow();
	}
	
	public void addBloodSprite()
	{
		_layer.addChild(_deathSprite1,Constant.ZORDER_MONSTER_BLOOD_EFFECT_DOWN);
		_layer.addChild(_deathSprite2,Constant.ZORDER_MONSTER_BLOOD_EFFECT_UP);
	}
	
	/**
	 * Advances both blood animations by one frame each; the result depends only on the second one,
	 * so the first may still be drawing or already finished.
	 */
	public boolean RunMonsterDeathBlood(int x,int y)
	{
		PicNode node = GetSpriteBooldNode1();
		if (node != null) {
			WYRect rect = WYRect.make(node.x, node.y, node.w, node.h);
			_deathSprite1.setTextureRect(rect);
			_deathSprite1.setAlpha(255);
			_deathSprite1.setPosition(x + node.off_x , y + node.off_y);
			// Green-blood monsters get a cyan tint, all others dark red, applied on every frame.
			if (skill == Monster.MONSTER_SPECIAL_SKILL.MONSTER_SKILL_GREED_BLOOD) {
				_deathSprite1.setColor(WYColor3B.make(0, 255, 255));
			}else{
				_deathSprite1.setColor(WYColor3B.make(140, 0, 0));
			}
		}
		
		node = null;
		
		node = GetSpriteBooldNode2();
		if (node == null) {
			// True means the second blood animation has finished.
			return true;
		}
		_deathSprite2.setAlpha(255);
		WYRect rect = WYRect.make(node.x, node.y, node.w, node.h);
		_deathSprite2.setTextureRect(rect);
		_deathSprite2.setPosition(x + node.off_x , y + node.off_y);
		if (skill == Monster.MONSTER_SPECIAL_SKILL.MONSTER_SKILL_GREED_BLOOD) {
			_deathSprite2.setColor(WYColor3B.make(0, 255, 255));
		}else{
			_deathSprite2.setColor(WYColor3B.make(140, 0, 0));
		}
		return false;
	}
	
	public boolean DeathMonster(float x,float y,Monster.MONSTER_DIRECTION_TYPE _direction)
	{
		// Live sprites, effects and the shield are detached before the blood starts, so the
		// monster body disappears at once.
		removeMonster();
		if (effect != null) {
			effect.RemoveEffect();
			effect = null;
		}
		direction = _direction;
		// The health bar is emptied and made transparent rather than removed.
		_bloodClass.refreshValue(0);
		_bloodClass.refreshValueTest("0");
		_bloodClass.refreshOPA(0);
		boolean a = RunMonsterDeathBlood((int)x, (int)y);
		_moneyClass.Run();
		return a;
	}
	
	public void CloseShield()
	{
		if (_shieldClass != null) {
			_shieldClass.CloseShield();
			_shieldClass.dealloc();
			_shieldClass = null;
		}
	}
	
	public void ShowShield(float x,float y,String key,int direction)
	{
		if (_shieldClass != null) {
			// Shield animation names are the caller's key prefixed with "shield-".
			_shieldClass.ShowShield(x, y,String.format("shield-%s", key) ,direction);
		}
	}
	
	/**
	 * Sprites are detached from the layer but the references stay set, so dealloc can still
	 * release them.
	 */
	public void removeMonster()
	{
		if (effect != null) {
			effect.RemoveEffect();
			effect = null;
		}
		if (_booldEffect != null) {
			_booldEffect.RemoveEffect();
			_booldEffect = null;
		}
		CloseShield();
		_bloodClass.removeSprite();
		_layer.removeChild(_selectSprite, true);
		_layer.removeChild(_spriteShadow, true);
		_layer.removeChild(_sprite, true);
	}
	
	public void ShowBlood()
	{
		_bloodClass.ShowBlood();
	}
	
	public void runBlood(float value)
	{
		_bloodClass.refreshValue(value);
	}
	public void runBloodTest(String value)
	{
		_bloodClass.refreshValueTest(value);
	}
	
	/**
	 * Does nothing without an active effect; each call shows one frame named "<effect>-<key>".
	 */
	public void EffectMonster(float x, float y,Monster.MONSTER_DIRECTION_TYPE direction,String key)
	{
		if (effect == null) {
			return;
		}
		String name = "";
		switch (effectType) {
		// These cases leave the name empty, so the animation name becomes "-" followed by the key.
		case EFFECT_NONE:
		case EFFECT_BOMBCHANGE:
		default:
			break;
		case EFFECT_BISMAECK:
			name = "bombpur";
			break;
		case EFFECT_BOMB:
			name = "bomb";
			break;
		case EFFECT_MAGNETIC:
			name = "magnetic";
			break;
		case EFFECT_DIZZINESS:
			name = "dizziness";
			break;
		case EFFECT_FIRE:
		// Several effect types share one animation prefix, matching the shared classes chosen in
		// initMonsterEffect.
		case EFFECT_SKRRUNNER:	
			name = "fire";
			break;
		case EFFECT_FLASHING:
			name = "flashing";
			break;
		case EFFECT_FLAME:
		case EFFECT_FLAMING:
			name = "flame";
			break;
		case EFFECT_TOXIC:
		case EFFECT_SKRRUNNERAIR:
			name = "toxicsky";
			break;
		case EFFECT_THOR:
			name = "thorground";
			break;
		case EFFECT_THORAIR:
			name = "thorair";
			break;
		case EFFECT_FREEZE:
			name = "freeze";
			break;
		}
		String name2 = String.format("%s-%s", name,key);
		boolean isDone = effect.ShowEffect(x, y, direction, name2);
		if (isDone) {
			// One-shot effects are disposed when finished; looping ones restart at frame 0 and
			// show their first frame again in the same call, so no tick is blank.
			if (effect.loop == false) {
				effect.RemoveEffect();
				effect.dealloc();
				effect = null;
			}else
			{
				effect.index = 0;
				name2 = String.format("%s-%s", name,key);
				effect.ShowEffect(x, y, direction, name2);
			}
		}
		
	}
	public void EffectAddBlood(float x, float y,Monster.MONSTER_DIRECTION_TYPE direction,String key)
	{
		// The healing animation always plays once and is disposed when done.
		if (_booldEffect == null) {
			return;
		}
		String name = "addBlood";
		String name2 = String.format("%s-%s", name,key);
		boolean isDone = _booldEffect.ShowEffect(x, y, direction, name2);
		if (isDone) {
			_booldEffect.RemoveEffect();
			_booldEffect.dealloc();
			_booldEffect = null;
		}
	}
	
	public void initMonsterEffect(float x,float y,Effect.EFFECT_TYPE type)
	{
		
		// Only a freeze may replace an effect that is already running.
		if (effect != null) {
			switch (type) {
			case EFFECT_FREEZE:
				// A running freeze is also replaced, so a fresh freeze restarts its animation.
				resetEffect();
				break;
			default:
				return;
			}
		}
		// The type is recorded even when no class matches below, in which case effect stays null
		// and EffectMonster does nothing.
		effectType = type;
		switch (effectType) {
		case EFFECT_BISMAECK:
			effect = new MonsterEffectPurColor().initWithLayer(_layer);
			break;
		case EFFECT_BOMB:
			effect = new MonsterEffectBomb().initWithLayer(_layer);
			break;
		case EFFECT_MAGNETIC:
			effect = new MonsterEffectMagnetic().initWithLayer(_layer);
			break;
		case EFFECT_DIZZINESS:
			effect = new MonsterEffectDizziness().initWithLayer(_layer);
			break;
		case EFFECT_FIRE:
			effect = new MonstereffectFire().initWithLayer(_layer);
			break;
		case EFFECT_FLASHING:
			effect = new MonsterEffectFlashing().initWithLayer(_layer);
			break;
		case EFFECT_FLAME:
			effect = new MonsterEffectFlame().initWithLayer(_layer);
			break;
		case EFFECT_FLAMING:
			effect = new MonsterEffectFlaming().initWithLayer(_layer);
			break;
		case EFFECT_BOMBCHANGE:
			effect = new MonsterEffectBombColor().initWithLayer(_layer);
			break;
		case EFFECT_TOXIC:
			effect = new MonsterEffectSky().initWithLayer(_layer);
			break;
		// Some types reuse another type's class: this one uses the fire class, thunder uses the
		// bomb-color class and the air variant uses the sky class.
		case EFFECT_SKRRUNNER:
			effect = new MonstereffectFire().initWithLayer(_layer);
			break;
		case EFFECT_THOR:
			effect = new MonsterEffectBombColor().initWithLayer(_layer);
			break;
		case EFFECT_THORAIR:
			effect = new MonsterEffectThorAir().initWithLayer(_layer);
			break;
		case EFFECT_SKRRUNNERAIR:
			effect = new MonsterEffectSky().initWithLayer(_layer);
			break;
		case EFFECT_FREEZE:
			effect = new MonsterEffectFreeze().initWithLayer(_layer);
			break;
		default:
			break;
		}
	}
	
	public void initMonsterAddBloodEffect()
	{
		// An add-blood effect that is still playing is left to finish, not restarted.
		if (_booldEffect == null) {
			_booldEffect = new MonsterEffectAddBlood().initWithLayer(_layer);
		}
	}
	
	public void resetSpeedEffect()
	{
		if (effect != null) {
			// Clearing loop lets the current cycle finish, after which EffectMonster disposes the
			// effect.
			effect.loop = false;
		}
	}
	
	public void resetEffect()
	{
		// Unlike resetSpeedEffect, this stops and disposes the effect immediately.
		if (effect != null) {
			effect.loop = false;
			effect.StopEffect();
			effect.RemoveEffect();
			effect.dealloc();
			effect = null;
		}
	}
	
	public void removeBloodEffect()
	{
		_layer.removeChild(_deathSprite1,  true);
		_layer.removeChild(_deathSprite2,  true);
	}
	
	public void addBloodEffect()
	{
		initMonsterAddBloodEffect();
	}
	
	public void isStealth(int value)
	{
		// Only alpha is changed; aniMonster overwrites the body's alpha each frame for the none
		// and hidden skills.
		_sprite.setAlpha(value);
		_spriteShadow.setAlpha(value);
	}
	
	public Map<String,List<PicNode>> SaveData()
	{
		// Returns the live blood-frame map itself, which dealloc later clears.
		return _bloodDict;
	}
	
	public void dealloc()
	{
		// Frame tables are cleared before the references are dropped, so anyone holding the map
		// from SaveData sees it empty afterwards.
		if (_bloodDict != null)
		{
			_bloodDict.clear();
			_bloodDict = null;
		}
		
		if (actionDict1 != null)
		{
			actionDict1.clear();
			actionDict1 = null;
		}
		if (actionDict2 != null)
		{
			actionDict2.clear();
			actionDict2 = null;
		}
		if (actionDict3 != null)
		{
			actionDict3.clear();
			actionDict3 = null;
		}
		if (actionDict0 != null)
		{
			actionDict0.clear();
			actionDict0 = null;
		}
		if (_bloodClass != null)
		{
			_bloodClass.dealloc();
			_bloodClass = null;
		}
		
		if (effect != null)
		{
			effect.dealloc();
			effect = null;
		}
		
		if (_deathSprite1 != null)
		{
			_deathSprite1.cleanup();
			_deathSprite1.autoRelease();
			_deathSprite1 = null;
		}
		
		if (_deathSprite2 != null)
		{
			_deathSprite2.cleanup();
			_deathSprite2.autoRelease();
			_deathSprite2 = null;
		}
		
		if (_booldEffect != null)
		{
			_booldEffect.dealloc();
			_booldEffect = null;
		}
		
		if (_shieldClass != null)
		{
			_shieldClass.dealloc();
			_shieldClass = null;
		}
		if (_moneyClass != null)
		{
			_moneyClass.dealloc();
			_moneyClass = null;
		}
		
		// The body and shadow are released without being removed from the layer here;
		// removeMonster is the method that detaches them.
		if (_sprite != null)
		{
			_sprite.autoRelease();
			_sprite = null;
		}
		
		if (_spriteShadow != null)
		{
			_spriteShadow.autoRelease();
			_spriteShadow = null;
		}
		if (_layer != null)
		{
			// Only the reference is dropped; the layer itself is not released here.
			_layer = null;
		}
		
		if (_texture1 != null)
		{
			_texture1.autoRelease();
			_texture1 = null;
		}
		if (_texture2 != null)
		{
			_texture2.autoRelease();
			_texture2 = null;
		}
		if (_texture3 != null)
		{
			_texture3.autoRelease();
			_texture3 = null;
		}
	}
}
