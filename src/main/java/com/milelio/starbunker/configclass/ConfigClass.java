/*
 * Loads the game's comma-separated configuration tables from Android raw resources, or in one case
 * from assets, into lists and maps. The tables cover sprite frames, animation groups, tower and
 * monster stats, tech-tree entries, effect positions and text. Most loaders open the named
 * resource through the shared application context, discard the header line, split each remaining
 * line on commas and parse fixed column positions into one object per row. Depending on the
 * method, a repeated key either replaces the earlier row or is appended in file order to a per-key
 * list. Tables that carry text store 1-based ids into the line list from GetScriptList, so that
 * list has to be loaded first and passed in. Any exception ends reading: the stack trace is
 * printed, the stream is closed and the rows collected so far are returned, except where one
 * method falls back to a simpler parser.
 */
package com.milelio.starbunker.configclass;

import android.content.Context;
import android.content.res.Resources;

import com.milelio.starbunker.StarbunkerApplication;
import com.milelio.starbunker.picclass.PicClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectNode;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;
import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;
import com.milelio.starbunker.starbunkertower.towereffect.TowerEffectInfoNode;
import com.milelio.starbunker.starbunkertower.towereffect.TowerEffectNode;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigClass{
	/**
	 * Captured once when the class is initialized, and every resource-reading method below goes
	 * through its Resources; if it is null, getResources throws inside each try block and that
	 * loader returns an empty result.
	 */
	public static Context context = StarbunkerApplication.getApplication();
    /**
     * Only CreatePicClassByCSV needs an instance; every other loader is static and is called on
     * the class.
     */
    public ConfigClass() {

    }

	/**
	 * Parses a nine-column frame table into MonsterEffectNode objects kept in file order: the
	 * name, six integer cells and two float cells. A row with fewer than nine fields or a
	 * non-numeric cell throws, which ends the loop and leaves only the rows before it in the
	 * result.
	 */
	public static  List<MonsterEffectNode> CreateMonsterEffectNodeArrayByConfig(String plistPath)
	{
		List<MonsterEffectNode> array = new ArrayList<MonsterEffectNode>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(plistPath, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			// An empty line splits to a one-element array, so reading bufs[1] throws and stops the
			// load at that line.
			while(br.ready())
			{
				// String.split drops trailing empty fields, so a line whose last columns are blank
				// yields a shorter array and the higher indexes throw.
				bufs = br.readLine().split(",");
				// The name cell is not trimmed, unlike the numeric cells, so spaces next to the
				// comma become part of the name.
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				// Column 5 is assigned to source_w and column 6 to source_h below, even though
				// they are read as sw then sh.
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
                MonsterEffectNode tempNode = new MonsterEffectNode();
				tempNode.picName = PicName;
				tempNode.px = x;
				tempNode.py = y;
				tempNode.pw = w;
				tempNode.ph = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;
				array.add(tempNode);
			}

		}
		catch(Exception ex)
		{
			// Any parse or I/O failure ends up here; the method still returns the list with every
			// row added before the failure.
			ex.printStackTrace();
		}
		finally
		{
			// in stays null when openRawResource threw, for example on an unknown resource name,
			// so there is nothing to close.
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return array;
	}


	/**
	 * Groups ten-column frame rows by the action key in column 9, with each key's list in file
	 * order. For example, rows with keys A, B, A give A to [row1, row3] and B to [row2].
	 */
	public static  Map<String,List<PicNode>>	 CreateMonsterActionPicByCSV(String plistPath)
	{
		Map<String,List<PicNode>> dict = new HashMap<String, List<PicNode>>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(plistPath, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
				String key = bufs[9];
				PicNode tempNode = new PicNode();
				tempNode.picName = PicName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;
				List<PicNode> array = dict.get(key);
				if(array == null)
				{
					array = new ArrayList<PicNode>();
				}
				// Adding at index size() appends. Repeating put on every row is harmless for an
				// existing list and is what stores a list the first time its key appears.
				array.add(array.size(),tempNode);
				dict.put(key, array);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}

	public static  List<TowerEffectNode> CreateTowerEffectNodeArrayByConfig(String plistPath, Map<String, Map<String, TowerEffectInfoNode>> dict, String picName)
	{

		List<TowerEffectNode>array = new ArrayList<TowerEffectNode>();

		return array;
	}



	/**
	 * Builds one TowerAttributeClass per row of tower_attribute, keyed by column 0, and a repeated
	 * key replaces the earlier row. Each row needs at least 30 fields (indexes 0 to 29), or
	 * parsing throws and loading stops there.
	 */
	public static  Map<String, TowerAttributeClass> GetTowerAttributes()
	{
		String monsterFileName = "tower_attribute";
		Map<String,TowerAttributeClass> dict = new HashMap<String, TowerAttributeClass>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(monsterFileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int damageGround = Integer.valueOf(bufs[1].trim());
				int damageAir = Integer.valueOf(bufs[2].trim());
				int attackGroundType = Integer.valueOf(bufs[3].trim());
				int attackAirType = Integer.valueOf(bufs[4].trim());
				int speedGround = Integer.valueOf(bufs[5].trim());
				int speedAir = Integer.valueOf(bufs[6].trim());
				int MHZ = Integer.valueOf(bufs[7].trim());
				float minRangeAir = Float.valueOf(bufs[8].trim());
				float maxRangeAir = Float.valueOf(bufs[9].trim());
				float minRangeGround = Float.valueOf(bufs[10].trim());
				float maxRangeGround = Float.valueOf(bufs[11].trim());
				int targets = Integer.valueOf(bufs[12].trim());
				int buyPrice = Integer.valueOf(bufs[13].trim());
				int sellPrice = Integer.valueOf(bufs[14].trim());
				int waitTime = Integer.valueOf(bufs[15].trim());
				int type = Integer.valueOf(bufs[16].trim());
				int attackType = Integer.valueOf(bufs[17].trim());
				// The sound cell is stored untrimmed.
				String sound = bufs[18];
				float value1 = Float.valueOf(bufs[19].trim());
				float value2 = Float.valueOf(bufs[20].trim());
				float value3 = Float.valueOf(bufs[21].trim());
				float value4 = Float.valueOf(bufs[22].trim());
				float value5 = Float.valueOf(bufs[23].trim());
				float value6 = Float.valueOf(bufs[24].trim());
				float coffsetx = Float.valueOf(bufs[25].trim());
				float coffsety = Float.valueOf(bufs[26].trim());
				int lock_x = Integer.valueOf(bufs[27].trim());
				int lock_y = Integer.valueOf(bufs[28].trim());
				float lock_scale = Float.valueOf(bufs[29].trim());

				TowerAttributeClass att = new TowerAttributeClass();
				att.damageGround = damageGround;
				att.damageAir = damageAir;
				// Enum cells are ordinals: 0 selects the first TOWER_ATTACK_TYPE constant, and a
				// value at or beyond the constant count throws ArrayIndexOutOfBoundsException,
				// ending the load at this row.
				att.attackGroundType = Tower.TOWER_ATTACK_TYPE.values()[attackGroundType];
				att.attackAirType = Tower.TOWER_ATTACK_TYPE.values()[attackAirType];
				att.speedGround = speedGround;
				att.speedAir = speedAir;
				att.MHZ = MHZ;
				att.minRangeAir = minRangeAir;
				att.maxRangeAir = maxRangeAir;
				att.minRangeGround = minRangeGround;
				att.maxRangeGround = maxRangeGround;
				att.targets = targets;
				att.buyPrice = buyPrice;
				att.sellPrice = sellPrice;
				att.waitTime = waitTime;
				att.type =  Tower.TOWER_TYPE.values()[type];
				// attackType stays a raw int, unlike the ground and air attack types above, which
				// are converted to enum constants.
				att.attackType = attackType;
				att.sound = sound;
				att.value1 = value1;
				att.value2 = value2;
				att.value3 = value3;
				att.value4 = value4;
				att.value5 = value5;
				att.value6 = value6;
				att.coffsetx = coffsetx;
				att.coffsety = coffsety;
				att.lock_x = lock_x;
				att.lock_y = lock_y;
				att.lock_scale = lock_scale;

				dict.put(key, att);
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}


	/**
	 * Returns every line of script_text in order, including the first line, because no header is
	 * skipped here. Other loaders treat text id n as position n-1 in this list.
	 */
	public static List<String> GetScriptList() {
		String fileName =  "script_text";
		List<String> array = new ArrayList<String>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			while(br.ready())
			{
				String buf = br.readLine();
				array.add(buf.toString());
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
		    if(in!= null)
		    {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		}
		return array;
	}

	/**
	 * Reads tower_info rows into TowerInfoClass objects keyed by column 0, taking the name and
	 * description text from scriptArray. Id 1 selects scriptArray.get(0); id 0 or an id past the
	 * end of the list throws and stops loading at that row.
	 */
	public static  Map<String,TowerInfoClass> GetTowerInfos(List<String> scriptArray)
	{

		String monsterFileName = "tower_info";

		Map<String,TowerInfoClass> dict = new HashMap<String, TowerInfoClass>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(monsterFileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int name_id = Integer.valueOf(bufs[1].trim())-1;
				String name = scriptArray.get(name_id);
				String iconName = bufs[2];//宫格里的Icon名字
				int desc_id = Integer.valueOf(bufs[3].trim())-1;
				String desc = scriptArray.get(desc_id);
				// These two float columns are parsed independently of the values that
				// GetTowerAttributes loads.
				float range = Float.valueOf(bufs[4].trim());
				float damage = Float.valueOf(bufs[5].trim());

				TowerInfoClass att = new TowerInfoClass();
				att.key = key;
				att.name = name;
				att.iconPath = iconName;
				att.desc = desc;
				att.range = range;
				att.damage = damage;

				dict.put(key, att);

			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return dict;
	}

	/**
	 * Has the same nine-column layout as CreatePicNodeArrayByConfig's fuller variants, but rows
	 * are keyed by frame name, so a duplicate name keeps only its last row and file order is not
	 * preserved.
	 */
	public static  Map<String,PicNode> CreatePicNodeArrayByConfigForKey(String plistPath)
	{
		Map<String, PicNode> dict = new HashMap<String, PicNode>();

		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(plistPath, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
				PicNode tempNode = new PicNode();
				tempNode.picName = PicName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;
				dict.put(PicName, tempNode);

			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;

	}
	/**
	 * Opens plistPath through the AssetManager as a path inside the assets folder instead of
	 * resolving a resource id. The argument therefore has to be the full relative file path,
	 * including any folder and extension.
	 */
	public static  Map<String,PicNode> CreatePicNodeArrayByConfigForAssets(String plistPath)
	{
		Map<String, PicNode> dict = new HashMap<String, PicNode>();

		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.getAssets().open(plistPath);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
				PicNode tempNode = new PicNode();
				tempNode.picName = PicName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;
				dict.put(PicName, tempNode);

			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;

	}

	/**
	 * Reads monster_info into MonsterInfoClass objects keyed by column 0, with the same 1-based
	 * text-id convention as GetTowerInfos. Duplicate keys keep the last row.
	 */
	public static  Map<String,MonsterInfoClass> GetAllMonsterInfo(List<String> scriptArray)
	{

		String monsterFileName = "monster_info";

		Map<String,MonsterInfoClass> dict = new HashMap<String, MonsterInfoClass>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(monsterFileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int name_id = Integer.valueOf(bufs[1].toString().trim());
				String name = scriptArray.get(name_id-1);
				String iconName = bufs[2];//宫格里的Icon名字
				int desc_id = Integer.valueOf(bufs[3].toString().trim());
				String desc = scriptArray.get(desc_id-1);
				MonsterInfoClass att = new MonsterInfoClass();
				att.key = key;
				att.name = name;
				att.iconPath = iconName;
				att.desc = desc;
				dict.put(key, att);

			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return dict;
	}
	/**
	 * Reads 17 columns per monster_attribute row. Columns 1, 3, 5 to 10, 13 and 14 are parsed as
	 * ints, so a decimal point in any of them throws NumberFormatException and ends the load.
	 */
	public static  Map<String,MonsterAttributeClass> GetAllMonsterAttribute()
	{
		String monsterFileName = "monster_attribute";

		Map<String,MonsterAttributeClass> dict = new HashMap<String, MonsterAttributeClass>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(monsterFileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int hp = Integer.valueOf(bufs[1].toString().trim());
				float hp_aff = Float.valueOf(bufs[2].toString().trim());
				int shield = Integer.valueOf(bufs[3].toString().trim());
				float shield_aff = Float.valueOf(bufs[4].toString().trim());
				int armortype = Integer.valueOf(bufs[5].toString().trim());
				int armor = Integer.valueOf(bufs[6].toString().trim());
				int mhz = Integer.valueOf(bufs[7].toString().trim());
				int movespeed = Integer.valueOf(bufs[8].toString().trim());
				int monstertype = Integer.valueOf(bufs[9].toString().trim());
				int money = Integer.valueOf(bufs[10].toString().trim());
				float offsetx = Float.valueOf(bufs[11].toString().trim());
				float offsety = Float.valueOf(bufs[12].toString().trim());
				int value1 = Integer.valueOf(bufs[13].toString().trim());
				int value2 = Integer.valueOf(bufs[14].toString().trim());
				float value3 = Float.valueOf(bufs[15].toString().trim());
				float value4 = Float.valueOf(bufs[16].toString().trim());
				MonsterAttributeClass att = new MonsterAttributeClass();
				att.HP = hp;
				att.HP_Aff = hp_aff;
				att.shield = shield;
				att.shield_Aff = shield_aff;
				// Columns 5 and 9 index the enum constant arrays by ordinal; a value at or beyond
				// the constant count throws and stops loading.
				att.armorType = Monster.ARMOR_TYPE.values()[armortype];
				att.armor = armor;
				att.MHZ = mhz;
				att.moveSpeed = movespeed;
				att.monsterType = Monster.MONSTER_TYPE.values()[monstertype];
				att.money = money;
				att.offsetx = offsetx;
				att.offsety = offsety;
				att.value1 = value1;
				att.value2 = value2;
				att.value3 = value3;
				att.value4 = value4;

				dict.put(key, att);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;

	}

	/**
	 * Builds a two-level map from tower_effect: the outer key is column 0 and the inner key is the
	 * direction number as decimal text. For example, a row "k,2,90,10,-4" is stored under
	 * dict.get("k").get("2") with rotation 90, x 10 and y -4, provided 2 is a valid
	 * TOWER_DIRECTION ordinal.
	 */
	static public  Map<String,Map<String, TowerEffectInfoNode> >GetAllTowerEffectInfo(){

		String monsterFileName = "tower_effect";

		Map<String,Map<String, TowerEffectInfoNode>> dict = new HashMap<String, Map<String, TowerEffectInfoNode>>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(monsterFileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int direction = Integer.valueOf(bufs[1].trim());
				int rotation = Integer.valueOf(bufs[2].trim());
				int x = Integer.valueOf(bufs[3].trim());
				int y = Integer.valueOf(bufs[4].trim());

				TowerEffectInfoNode att = new TowerEffectInfoNode();
				att.direction = Tower.TOWER_DIRECTION.values()[direction];
				att.rotation = rotation;
				att.x = x;
				att.y = y;
				Map<String, TowerEffectInfoNode> infoDict = dict.get(key);
				if(infoDict == null)
				{
					infoDict = new HashMap<String, TowerEffectInfoNode>();
				}
				// The inner key is formatted from the parsed int, so "02" and "2" in the file both
				// land under "2", and the later row replaces the earlier one.
				infoDict.put(String.format("%d",direction), att);
				dict.put(key, infoDict);

			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;

	}

	/**
	 * Reads only the five-column form of filePath through CreatePicNodeArrayByConfig and passes
	 * that list, with picName, to PicClass.initWithPic.
	 */
	public PicClass CreatePicClassByCSV(String filePath,String picName)
	{
	        List<PicNode> array =  CreatePicNodeArrayByConfig(filePath);
	PicClass picClass = new PicClass().initWithPic(array, picName);
	        return picClass;
	    }

	/**
	 * Reads only columns 0 to 4, so any extra columns are ignored and source size and offsets are
	 * not set on these nodes. Rows are kept in file order.
	 */
	public static  List<PicNode> CreatePicNodeArrayByConfig(String filePath)
	{
		List<PicNode> array = new ArrayList<PicNode>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(filePath, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				PicNode tempNode = new PicNode();
				tempNode.picName = PicName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				array.add(tempNode);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return array;

	}

	/**
	 * Groups technologytree_info rows by the pKey cell in column 4 rather than by each row's own
	 * key, giving each pKey value a list of TechnologyNode objects in file order.
	 */
	public static  Map<String, List<TechnologyNode>> GetTechnologyInfo(List<String> scriptArray)
	{

		Map<String, List<TechnologyNode>> dict = new HashMap<String, List<TechnologyNode>>();
		String fileName = "technologytree_info";

		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				int grade = Integer.valueOf(bufs[1].trim());
				int price = Integer.valueOf(bufs[2].trim());
				int baseGrade = Integer.valueOf(bufs[3].trim());
				String pKey = bufs[4];
				// Subtracting 1 here means the value passed to get is already zero-based; a file
				// id of 1 reads the first line of the script list.
				int descID = Integer.valueOf(bufs[5].trim())-1;
				String desc = scriptArray.get(descID);
				int warningID = Integer.valueOf(bufs[6].trim())-1;
				String warning = scriptArray.get(warningID);
				TechnologyNode info = new TechnologyNode();
				info.key = key;
				info.grade = grade;
				info.price = price;
				info.mainBaseGrade = baseGrade;
				info.desc = desc;
				info.warning = warning;
				List<TechnologyNode> array = dict.get(pKey);
				if(array == null)
				{
					array = new ArrayList<TechnologyNode>();
				}
				array.add(info);
				dict.put(pKey, array);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}
	/**
	 * Reads effect_positon into a map from name to direction text to a position string; for
	 * example, x=12 and y=-3 become "{12,-3}". The direction cell is untrimmed and a repeated
	 * name/direction pair keeps the last row.
	 */
	public static  Map<String, Map<String,String>> CreateMonsterEffectPositionByConfig()
	{
		Map<String, Map<String,String>> dict = new HashMap<String, Map<String, String>>();
		String fileName = "effect_positon";
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				String direction = bufs[3];
				String position = String.format("{%d,%d}",x,y);
				Map<String, String> keyDict = dict.get(PicName);
				if(keyDict == null)
				{
					keyDict = new HashMap<String, String>();
				}

				keyDict.put(direction, position);
				dict.put(PicName, keyDict);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}
	/**
	 * Parses the same effect_positon resource as CreateMonsterEffectPositionByConfig but stores a
	 * WYPoint per direction instead of text. When both succeed, or both fail at the same row, the
	 * two maps have the same keys.
	 */
	public static  Map<String, Map<String,WYPoint>>CreateMonsterEffectPointByConfig()
	{
		Map<String, Map<String,WYPoint>> dict = new HashMap<String,Map<String, WYPoint>>();
		String fileName = "effect_positon";

		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String PicName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				String direction = bufs[3];
				WYPoint point = WYPoint.make(x, y);
				Map<String, WYPoint> keyDict = dict.get(PicName);
				if(keyDict == null)
				{
					keyDict = new HashMap<String, WYPoint>();
				}
				keyDict.put(direction, point);
				dict.put(PicName, keyDict);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}

	/**
	 * Calls GetScriptList itself, so script_text is re-read on every call. It then maps column 0
	 * to a four-item list whose positions 0 to 3 follow the add order below: isTarget, EP,
	 * description text and warning text.
	 */
	public static  Map<String, List<String>> GetTechnologyAllInfo(String fileName)
	{

		List<String> array = GetScriptList();
		Map<String, List<String>> dict = new HashMap<String, List<String>>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String key = bufs[0];
				// isTarget and EP are kept as raw, untrimmed strings, and only the two id columns
				// are parsed.
				String isTarget = bufs[1];
				String EP = bufs[2];
				int Desc_id = Integer.valueOf(bufs[3].trim());
				String Desc = array.get(Desc_id-1);
				int waring_id = Integer.valueOf(bufs[4].trim());
				String Waring = array.get(waring_id-1);
				List<String> attArray = new ArrayList<String>();
				attArray.add(isTarget);
				attArray.add(EP);
				attArray.add(Desc);
				attArray.add(Waring);
				dict.put(key, attArray);

			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}

	/**
	 * Has the same layout as CreateMonsterActionPicByCSV plus two float map-offset columns at
	 * indexes 10 and 11, which are stored on each PicNode.
	 */
	public static  Map<String,List<PicNode>> CreateMonsterMapActionPicByCSV(String fileName)
	{
		Map<String,List<PicNode>> dict =new HashMap<String, List<PicNode>>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				String picName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
				String key = bufs[9];

				float map_off_x = Float.valueOf(bufs[10].trim());
				float map_off_y = Float.valueOf(bufs[11].trim());

				PicNode tempNode = new PicNode();
				tempNode.picName = picName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;

				tempNode.map_off_x = map_off_x;
				tempNode.map_off_y = map_off_y;

				List<PicNode> array = dict.get(key);
				if(array == null)
				{
					array = new ArrayList<PicNode>();
				}
				array.add(array.size(), tempNode);
				dict.put(key, array);
			}

		}
		catch(Exception ex)
		{
			// The fallback re-reads the whole resource from the start with a new stream and
			// discards any groups built here. A file where only some rows lack columns 10 and 11
			// is therefore loaded without any map offsets, and any other failure, such as a bad
			// number, triggers the same fallback.
			ex.printStackTrace();
			// 没有地图偏移列时按普通动作表读取
			dict = CreateMonsterActionPicByCSV(fileName);
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dict;
	}

	/**
	 * 获得指定文件里的 rectDic
	 */
	static public Map<String, WYRect> getRectDicWithFile(String file)
	{
	    // Converts each frame from CreatePicNodeArrayByConfigForKey into a WYRect of x, y, w and
	    // h, keyed by frame name; source size and offsets are not carried over.
	    Map<String, WYRect> rectDic = new HashMap<String, WYRect>();
	    Map<String, PicNode> frames = ConfigClass.CreatePicNodeArrayByConfigForKey(file);
	    Set<String> keys = frames.keySet();
	    for(String key : keys)
	    {
	        PicNode pNode = frames.get(key);
	        WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
	        rectDic.put(pNode.picName, frame);
	    }
	    // keys is the HashMap's keySet view, so clearing it removes every entry from frames as
	    // well. rectDic holds its own WYRect objects and is not affected.
	    keys.clear();
	    frames.clear();
	    return rectDic;
	}

	/**
	 * Groups eleven-column tower frame rows under a composite key built from columns 9 and 10; for
	 * example, key "a" and grade "2" give "a-2". Neither part is trimmed, so "2 " and "2" form
	 * separate groups.
	 */
	public static  Map<String,List<PicNode>> CreateTowerActionPicByCSV(String filePath)
	{
		Map<String,List<PicNode>> dict = new HashMap<String,List<PicNode>>();
		InputStream in = null;

		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(filePath, 1));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			br.readLine();//跳过第一行
			while(br.ready())
			{
				String buf = br.readLine();
				bufs = buf.split(",");
				String picName = bufs[0];
				int x = Integer.valueOf(bufs[1].trim());
				int y = Integer.valueOf(bufs[2].trim());
				int w = Integer.valueOf(bufs[3].trim());
				int h = Integer.valueOf(bufs[4].trim());
				int sw = Integer.valueOf(bufs[5].trim());
				int sh = Integer.valueOf(bufs[6].trim());
				float off_x = Float.valueOf(bufs[7].trim());
				float off_y = Float.valueOf(bufs[8].trim());
				String key = bufs[9];
				String grade = bufs[10];

				PicNode tempNode = new PicNode();
				tempNode.picName = picName;
				tempNode.x = x;
				tempNode.y = y;
				tempNode.w = w;
				tempNode.h = h;
				tempNode.source_h = sh;
				tempNode.source_w = sw;
				tempNode.off_x = off_x;
				tempNode.off_y = off_y;
				List<PicNode> array = dict.get(String.format("%s-%s", key , grade));
				if(array == null)
				{
					array = new ArrayList<PicNode>();
				}
				array.add(array.size(), tempNode);
				dict.put(String.format("%s-%s", key , grade), array);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in!= null)
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return dict;

	}

	public static  List<String> propsTextIndexArray()
	{
		String fileName = "propstechnology";

		List<String> exportArray = new ArrayList<String>();
		InputStream in = null;
		try
		{
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));

			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String[] bufs;
			// The first line is discarded as a header, as in the other table loaders.
			br.readLine();
			while(br.ready())
			{
				bufs = br.readLine().split(",");
				// Flattens every field of every row into one list in row order; rows "a,b" and "c"
				// give [a, b, c]. Row boundaries are not recorded, and trailing empty fields of a
				// row are dropped by split.
				for (int i = 0, pRestCount = bufs.length; i < pRestCount;i++)
				{
					exportArray.add(bufs[i]);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(in != null )
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return exportArray;
	}


}
