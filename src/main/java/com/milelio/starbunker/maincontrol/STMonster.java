/*
 * Turns a numeric monster type id into a ready monster. Each recognised id builds its own concrete
 * class and passes the same six inputs to that class's init method: the info and attribute maps,
 * the route points, the monster index, the parent layer and the path steps. The init method's
 * result comes back as a MonsterClass. Ids 1 to 24 and 31 to 33 each have a class, and every other
 * id, 25 to 30 included, falls back to the type built for 3.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monster.abyss.AbyssMonster;
import com.milelio.starbunker.starbunkermonster.monster.agama.AgamaMonster;
import com.milelio.starbunker.starbunkermonster.monster.blade.BladeMonster;
import com.milelio.starbunker.starbunkermonster.monster.bomb.BombMonster;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloMonster;
import com.milelio.starbunker.starbunkermonster.monster.cerberus.CerberusMonster;
import com.milelio.starbunker.starbunkermonster.monster.crawler.CrawlerMonster;
import com.milelio.starbunker.starbunkermonster.monster.crixalis.CrixalisMonster;
import com.milelio.starbunker.starbunkermonster.monster.defiler.DefilerMonster;
import com.milelio.starbunker.starbunkermonster.monster.farseer.FarseerMonster;
import com.milelio.starbunker.starbunkermonster.monster.guardian.GuardianMonster;
import com.milelio.starbunker.starbunkermonster.monster.healer.HealerMonster;
import com.milelio.starbunker.starbunkermonster.monster.hydralisk.HydraliskMonster;
import com.milelio.starbunker.starbunkermonster.monster.jumper.JumperMonster;
import com.milelio.starbunker.starbunkermonster.monster.mutant.MutantMonster;
import com.milelio.starbunker.starbunkermonster.monster.nerubian.NerubianMonster;
import com.milelio.starbunker.starbunkermonster.monster.octobrachiata.OctobrachiataMonster;
import com.milelio.starbunker.starbunkermonster.monster.overlord.OverlordMonster;
import com.milelio.starbunker.starbunkermonster.monster.poisonous.PoisonousMonster;
import com.milelio.starbunker.starbunkermonster.monster.queen.QueenMonster;
import com.milelio.starbunker.starbunkermonster.monster.scorpion.ScorpionMonster;
import com.milelio.starbunker.starbunkermonster.monster.spwan.SpwanMonster;
import com.milelio.starbunker.starbunkermonster.monster.stormbird.StormbirdMonster;
import com.milelio.starbunker.starbunkermonster.monster.tyrant.TyrantMonster;
import com.milelio.starbunker.starbunkermonster.monster.venom.VenomMonster;
import com.milelio.starbunker.starbunkermonster.monster.wyvern.WyvernMonster;
import com.milelio.starbunker.starbunkermonster.monster.yeti.YetiMonster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; createMonsterWithID is its single, static entry point.
 */
public class STMonster
{
	/**
	 * mnIndex comes second here but the init methods take it fourth, after the route list, so keep
	 * the order straight when adding a type. Whatever the chosen init method returns, null
	 * included, is passed back unchanged.
	 */
	public static MonsterClass createMonsterWithID( int mtId , int mnIndex , Map<String, MonsterInfoClass> m_monsterInfoDic , 
			Map<String, MonsterAttributeClass> m_monsterAttributeDic , List<STMapPoint> m_routesArray , Layer parentNode ,ArrayList<AStarStep> m_paths )
	{
		// Every path through the switch, default included, assigns this, so it stays null only if
		// the chosen init method itself returns null.
		MonsterClass newMonster = null;
		
		// Ids run 1 to 24 without gaps, then jump to 31 to 33; for example an id of 27 matches no
		// case and goes to default.
		switch ( mtId )
		{
				case 1:
					{
						// Each case wraps its body in braces so the local name mt can be reused
						// with a different type in every case.
						JumperMonster mt = new JumperMonster();
						newMonster = mt.initWithJumper( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						// Each break keeps control from falling into the next case, which would
						// overwrite newMonster with a second monster.
						break;
			
				// Case numbers are the only link between ids and types here, so renumbering a case
				// changes which monster every stored id produces.
				case 2:
					{
						NerubianMonster mt = new NerubianMonster();
						newMonster = mt.initWithNerubian( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 3:
					{
						// Type 3 is also what the default branch builds, so an unknown id yields
						// the same kind of monster as a 3.
						HydraliskMonster mt = new HydraliskMonster();
						newMonster = mt.initWithHydralisk( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
			
				case 4:
					{
						WyvernMonster mt = new WyvernMonster();
						newMonster = mt.initWithWyvern( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
			
				case 5:
					{
						SpwanMonster mt = new SpwanMonster();
						newMonster = mt.initWithSpwan( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
			
				case 6:
					{
						QueenMonster mt = new QueenMonster();
						newMonster = mt.initWithQueen( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 7:
					{
						BuffaloMonster mt = new BuffaloMonster();
						newMonster = mt.initWithBuffalo( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 8:
					{
						YetiMonster mt = new YetiMonster();
						newMonster = mt.initWithYeti( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 9:
					{
						StormbirdMonster mt = new StormbirdMonster();
						newMonster = mt.initWithStormbird( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 10:
					{
						ScorpionMonster mt = new ScorpionMonster();
						newMonster = mt.initWithScorpion( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 11:
					{
						CrawlerMonster mt = new CrawlerMonster();
						newMonster = mt.initWithCrawler( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 12:
					{
						DefilerMonster mt = new DefilerMonster();
						newMonster = mt.initWithDefiler( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 13:
					{
						MutantMonster mt = new MutantMonster();
						newMonster = mt.initWithMutant( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 14:
					{
						TyrantMonster mt = new TyrantMonster();
						newMonster = mt.initWithTyrant( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 15:
					{
						HealerMonster mt = new HealerMonster();
						newMonster = mt.initWithHealer( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode,m_paths );
					}
						break;
				case 16:
					{
						BombMonster mt = new BombMonster();
						newMonster = mt.initWithBomb( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 17:
					{
						FarseerMonster mt = new FarseerMonster();
						newMonster = mt.initWithFarseer( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 18:
					{
						OverlordMonster mt = new OverlordMonster();
						newMonster = mt.initWithOverlord( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 19:
					{
						AbyssMonster mt = new AbyssMonster();
						newMonster = mt.initWithAbyss( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 20:
					{
						VenomMonster mt = new VenomMonster();
						newMonster = mt.initWithVenom( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 21:
					{
						BladeMonster mt = new BladeMonster();
						newMonster = mt.initWithBlade( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
				case 22:
					{
						CerberusMonster mt = new CerberusMonster();
						newMonster = mt.initWithCerberus( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
				case 23:
					{
						AgamaMonster mt = new AgamaMonster();
						newMonster = mt.initWithAgama( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
					// 24 is the last id of the continuous run; 25 to 30 have no case of their own.
					case 24: 
					{
						CrixalisMonster mt = new CrixalisMonster();
						newMonster = mt.initWithCrixalis( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
				// 31 to 33 form a separate block, reached only by those exact ids.
				case 31:
					{
						PoisonousMonster mt = new PoisonousMonster();
						newMonster = mt.initWithPoisonous( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
				case 32:
					{
						GuardianMonster mt = new GuardianMonster();
						newMonster = mt.initWithGuardian( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
				case 33:
					{
						OctobrachiataMonster mt = new OctobrachiataMonster();
						newMonster = mt.initWithOctobrachiata( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
				// Any unmatched id, including 0, negatives and 25 to 30, lands here and builds the
				// same type as case 3 rather than failing, so a wrong id in data raises no error.
				default:
					{
						// A fresh instance is created on each call, so unknown ids never share one
						// monster object.
						HydraliskMonster mt = new HydraliskMonster();
						newMonster = mt.initWithHydralisk( m_monsterInfoDic, m_monsterAttributeDic, m_routesArray, mnIndex, parentNode ,m_paths);
					}
						break;
			
		}
		// The caller gets the object the init method returned, which is what the type-specific
		// init chose to give back, not necessarily the mt instance itself.
		return newMonster;		
	}
}
