package com.milelio.starbunker.starbunkermonster.monster.queen;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

/**
 * 蛛魔-皇后
 * Queen
 *
 */
public class QueenAttribute extends MonsterAttributeClass{

}
