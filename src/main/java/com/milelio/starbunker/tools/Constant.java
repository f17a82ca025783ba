package com.milelio.starbunker.tools;

/**
 * Values shared across the game. The art is laid out on a 1024 x 768 design screen (bg_i) at twice
 * the size it is drawn, hence F_SMALL_SCALE; the map is a grid of 16 x 12 cells of 64 design pixels.
 * screenWidth/screenHeight and scaleX/scaleY are set by the scenes once the window size is known.
 */
public class Constant {
	public static float screenWidth = 0;
	public static float screenHeight = 0;
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static final float F_SMALL_SCALE = 0.5f;

	public static final int MAP_BLOCK_CELL = 64;
	public static final int MAP_BLOCK_WNUM = 16;
	public static final int MAP_BLOCK_HNUM = 12;
	public static int MAP_BLOCK_CELL_WIDTH = MAP_BLOCK_CELL;
	public static int MAP_BLOCK_CELL_HEIGHT = MAP_BLOCK_CELL;

	public static final float TOWER_MENU_SCALE_TIME = 0.2f;
	public static final float TOWER_MENU_MAX_SCALE = 1.0f;

	/** EP the technology data starts with before anything is saved. */
	public static final int TENCH_RESUME = 0;

	public static final String LOGIC_DATA_ARRAY = "logicDataArray";
	public static final String TOWEER_SELECT_ARRAY = "towerSelectArray";
	public static final String TECHNOLOGY_DATA_ARRAY = "technologyDataArray";
	public static final String WAVE_ARMS_ARRAY = "waveArmsArray";
	public static final String SINA_USER = "sinaUser";
	public static final String RENREN_USER = "renrenUser";

	public static final int ZORDER_TOWER_ENRITY = 10;
	public static final int ZORDER_MONSTER_LAND_SHADOW = 20;
	public static final int ZORDER_MONSTER_LAND_ENRITY = 30;
	public static final int ZORDER_BULLET_LAND_SHADOW = 40;
	public static final int ZORDER_MONSTER_BLOOD_EFFECT_DOWN = 50;
	public static final int ZORDER_MONSTER_EFFECT = 60;
	public static final int ZORDER_MONSTER_BLOOD_EFFECT_UP = 70;
	public static final int ZORDER_MONSTER_AIR_SHADOW = 80;
	public static final int ZORDER_MONSTER_AIR_ENRITY = 90;
	public static final int ZORDER_BuLLET_AIR_ENRITY = 100;
	public static final int ZORDER_MONSTER_BLOOD = 110;
	public static final int ZORDER_MONSTER_MONEY = 120;
	public static final int ZORDER_TOWER_UI = 130;
	public static final int ZORDER_GAME_UI = 140;
}
