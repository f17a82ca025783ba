package com.milelio.starbunker.starbunkermonster.monster.queen;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

/**
 * 蛛魔-皇后
 * Queen
 *
 */
public class QueenAction extends MonsterActionClass{

}
