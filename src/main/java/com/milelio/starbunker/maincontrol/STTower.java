/*
 * Builds tower objects from string keys or menu IDs and sets them up on the grid. Both factories
 * pick a concrete tower class by type, construct it, and hand it to upgradeTower. upgradeTower
 * casts the tower back to that class and calls its GradeTower with the shared scene layer, the
 * grid position, the direction, the level and an attack-power factor from the StarbunkerTechnology
 * singleton. creatTowerMenuNodeWithID works apart from these and only fills a TowerMenuNode with a
 * key and prices.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkertower.tower.BismarckTower;
import com.milelio.starbunker.starbunkertower.tower.BloodravenTower;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.ThorTower;
import com.milelio.starbunker.starbunkertower.tower.ToxicTower;
import com.milelio.starbunker.starbunkertower.tower.firebat.FirebatTower;
import com.milelio.starbunker.starbunkertower.tower.marine.MarineTower;
import com.milelio.starbunker.starbunkertower.tower.rapidfire.RapidFireTower;
import com.milelio.starbunker.starbunkertower.tower.shining.ShiningTower;
import com.milelio.starbunker.starbunkertower.tower.tank.TankTower;
import com.milelio.starbunker.starbunkertower.tower.virgin.VirginTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenuNode;

public class STTower {

	/**
	 * Resolves the type from key, casts tower to the matching class and calls its GradeTower; the
	 * factories pass column as key1, row as key2, level as key4 and the four-direction flag as
	 * key5. A type matching no branch does nothing; a tower of another class makes the cast throw
	 * ClassCastException, and a null tower throws NullPointerException.
	 */
	public static void upgradeTower(Object tower,int key1,int key2,Tower.TOWER_DIRECTION key3,String key,int key4,boolean key5) {
		
		String _type = TowerAttribute.ShareAttribute().getTowerTypeKey(key);
		
		// These four values go unchanged into every GradeTower call, so each tower starts at wave
		// index 0, able to attack, with no changed wait time.
		int _nextWaveIndex = 0;
		
		Tower.TOWER_STATUS towerStatus = Tower.TOWER_STATUS.TOWER_CAN_ATTACK;

		boolean _isChangeWaitTime = false;
		
		int _changeWaitTime = 0;
	
		// The power factor depends on the type: foot power for marine, firebat and shining;
		// mechanical for rapidfire, tank and thor; flight for toxic, bloodraven and skyrunner; a
		// fixed 1.0 for bismarck, tankG and skyrunnerG.
		if("marine".equals(_type)){
			((MarineTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFootAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("rapidfire".equals(_type)){
			((RapidFireTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getMechanicalAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("firebat".equals(_type)){
			((FirebatTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFootAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("shining".equals(_type)){
			((ShiningTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFootAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("tank".equals(_type)){
			((TankTower)tower)._type = 1;
			((TankTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getMechanicalAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("thor".equals(_type)){
			((ThorTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getMechanicalAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("toxic".equals(_type)){
			((ToxicTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFlightAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("bloodraven".equals(_type)){
			((BloodravenTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFlightAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("skyrunner".equals(_type)){
			((VirginTower)tower)._type = 1;
			((VirginTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, StarbunkerTechnology.ShareInfo().getFlightAttackPower(), key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("bismarck".equals(_type)){
			((BismarckTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, 1.0F, key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("tankG".equals(_type)){
			((TankTower)tower)._type = 2;
			((TankTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, 1.0F, key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}else if("skyrunnerG".equals(_type)){
			((VirginTower)tower)._type = 2;
			((VirginTower)tower).GradeTower(STGameScene.shareScene().shareLayer(), key1, 1.0F, key2, key3, key4, key5, _nextWaveIndex, towerStatus, _isChangeWaitTime, _changeWaitTime);
		}
	}
	
	/**
	 * Builds a tower of any level: the resolved type selects the class, and upgradeTower then
	 * receives that type and level. tankG and skyrunnerG reuse the tank and skyrunner classes and
	 * differ only in the _type that upgradeTower sets. An unknown type leaves tower null.
	 */
	public static StarbunkerTower createMonsterWithKey(String key,int towerColumn,int towerRow,Tower.TOWER_DIRECTION aDirection,int level,boolean isFourDirection) {
		
		StarbunkerTower tower = null;
		
		String _type = TowerAttribute.ShareAttribute().getTowerTypeKey(key);

		if("marine".equals(_type)){
		 	tower = new MarineTower();
		 	StarbunkerTechnology.ShareInfo().GetStinger();
		}else if("rapidfire".equals(_type)){
		 	tower = new RapidFireTower();
		}else if("firebat".equals(_type)){
			tower = new FirebatTower(); 
		}else if("shining".equals(_type)){	
			tower = new ShiningTower();
		}else if("tank".equals(_type)){
			// TankTower and VirginTower take their result from init(); the other classes use the
			// constructor alone.
			tower = new TankTower().init();
		}else if("tankG".equals(_type)){
			tower = new TankTower().init();
		}else if("thor".equals(_type)){
			tower = new ThorTower();
		}else if("toxic".equals(_type)){
			tower = new ToxicTower();
		}else if("bloodraven".equals(_type)){
			tower = new BloodravenTower();
		}else if("skyrunner".equals(_type)){
			tower = new VirginTower().init();
		}else if("skyrunnerG".equals(_type)){
			tower = new VirginTower().init();
		}else if("bismarck".equals(_type)){
			tower = new BismarckTower();
		}

		upgradeTower(tower, towerColumn, towerRow, aDirection, _type, level, isFourDirection);

		return tower;
	}
	
	/**
	 * Level-1 variant that matches exact keys such as "marine-1". The raw key goes to
	 * upgradeTower, which resolves the type itself, and the level is fixed at 1. There is no
	 * tankG-1 or skyrunner-1 branch, so those keys leave tower null.
	 */
	public static StarbunkerTower createMonsterWithKey(String key,int towerColumn,int towerRow,Tower.TOWER_DIRECTION aDirection,boolean isFourDirection){
		
		StarbunkerTower tower = null;
		
		if("marine-1".equals(key)){
		 	tower = new MarineTower();
		 	StarbunkerTechnology.ShareInfo().GetStinger();
		}else if("rapidfire-1".equals(key)){
		 	tower = new RapidFireTower();
		}else if("firebat-1".equals(key)){
			tower = new FirebatTower(); 
		}else if("shining-1".equals(key)){	
			tower = new ShiningTower();
		}else if("tank-1".equals(key)){
			tower = new TankTower().init();
		}else if("thor-1".equals(key)){
			tower = new ThorTower();
		}else if("toxic-1".equals(key)){
			tower = new ToxicTower();
		}else if("bloodraven-1".equals(key)){
			tower = new BloodravenTower();
		}else if("skyrunnerG-1".equals(key)){
			tower = new VirginTower().init();
		}else if("bismarck-1".equals(key)){
			tower = new BismarckTower();
		}
		
		upgradeTower(tower, towerColumn, towerRow, aDirection, key, 1, isFourDirection);
		
		return tower;
	}
	
	/**
	 * IDs 1 to 10 give marine, firebat, rapidfire, tank, shining, thor, toxic, bloodraven,
	 * skyrunnerG and bismarck in that order. Any other ID, including 0 or a negative one, falls
	 * back to thor, and every entry costs 100 and sells for 50.
	 */
	public static TowerMenuNode creatTowerMenuNodeWithID(int ID) {
		TowerMenuNode towerMenu = new TowerMenuNode();
		
		switch (ID) {
		case 1:
			towerMenu.key = "marine";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 2:
			towerMenu.key = "firebat";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 3:
			towerMenu.key = "rapidfire";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 4:
			towerMenu.key = "tank";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 5:
			towerMenu.key = "shining";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 6:
			towerMenu.key = "thor";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 7:
			towerMenu.key = "toxic";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 8:
			towerMenu.key = "bloodraven";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 9:
			towerMenu.key = "skyrunnerG";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		case 10:
			towerMenu.key = "bismarck";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		default:
			towerMenu.key = "thor";
			towerMenu.buyPrice  = 100;
			towerMenu.sellPrice = 50;
			break;
		}
		return towerMenu;
	}
	
	
}
