/*
 * Keeps the barracks technology state. For each row of the "barracktechnology" config table it
 * holds an unlocked flag, an EP cost, a description and a warning, and then lays saved flags over
 * them. The constructor runs init, which reads every row and ends with restoreData, so saved flags
 * override config while EP costs and texts always come from config. saveData writes the barrack
 * count and thirteen flags to the private file "tech_barrak", and restoreData reads that name back
 * by position, so their orders must match. attackPower turns the four foot attack level flags into
 * a single level number.
 */
package com.milelio.starbunker.starbunkerclass;

import android.content.Context;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.tools.Tools;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class BarrackTechnology {
	
	public int barrack;
	
	public boolean isAssault;
	public int AssaultEP;
	
	public boolean isReaper;
	public int ReaperEP;
	
	public boolean isShining;
	public int ShiningEP;
	
	public boolean isFootInstitute;
	public int FootInstituteEP;
	
	public boolean isStinger;
	public int StingerEP;
	
	public boolean isGshock;
	public int GshockEP;
	
	public boolean isPhantom;
	public int PhantomEP;
	
	public boolean isEngineering;
	public int EngineeringEP;
	
	public boolean LV1;
	public int LV1EP;
	
	public boolean LV2;
	public int LV2EP;
	
	public boolean LV3;
	public int LV3EP;
	
	public boolean LV4;
	public int LV4EP;
	
	public boolean isFirebomb;
	public int GFirebombEP;
	
	public String AssaultDesc;
	public String AssaultWarning;
	public String ReaperDesc;
	public String ReaperWarning;
	public String ShiningDesc;
	public String ShiningWarning;
	public String FootInstituteDesc;
	public String FootInstituteWarning;
	public String StingerDesc;
	public String StingerWarning;
	public String GshockDesc;
	public String GshockWarning;
	public String PhantomDesc;
	public String PhantomWarning;
	public String EngineeringDesc;
	public String EngineeringWarning;
	public String LV1Desc;
	public String LV1Warning;
	public String LV2Desc;
	public String LV2Warning;
	public String LV3Desc;
	public String LV3Warning;
	public String LV4Desc;
	public String LV4Warning;
	public String GFirebombDesc;
	public String GFirebombWarning;
	
	public BarrackTechnology(){
		init();
	}
	
	void init(){
		// The rows share one layout: index 0 is the flag, 1 the EP cost as an integer string, 2
		// the description and 3 the warning. Each key used below must be present in this table.
		Map<String, List<String>> dict = ConfigClass.GetTechnologyAllInfo("barracktechnology");
		
		List<String> array = null;

		String skey = "Assault";
		array = dict.get(skey);
		// The barrack count starts at 1 before any saved value replaces it; it takes nothing from
		// the Assault row.
		barrack = 1;
		// Unlike the rows below, Assault counts as unlocked only when its flag text is exactly
		// "1". A flag of "2" leaves it locked, while the other rows treat anything but "0" as
		// unlocked.
		isAssault = "1".equals(array.get(0));
		AssaultEP = Integer.valueOf(array.get(1));
		AssaultDesc = array.get(2);
		AssaultWarning = array.get(3);
		
		skey = "Reaper";
		array = dict.get(skey);
		isReaper = !"0".equals(array.get(0));
		ReaperEP = Integer.valueOf(array.get(1));
		ReaperDesc = array.get(2);
		ReaperWarning = array.get(3);
		
		skey = "Shining";
		array = dict.get(skey);
		isShining = !"0".equals(array.get(0));
		ShiningEP = Integer.valueOf(array.get(1));
		ShiningDesc = array.get(2);
		ShiningWarning = array.get(3);
		
		skey = "FootInstitute";
		array = dict.get(skey);
		isFootInstitute = !"0".equals(array.get(0));
		FootInstituteEP = Integer.valueOf(array.get(1));
		FootInstituteDesc = array.get(2);
		FootInstituteWarning = array.get(3);
		
		skey = "Stinger";
		array = dict.get(skey);
		isStinger = !"0".equals(array.get(0));
		StingerEP = Integer.valueOf(array.get(1));
		StingerDesc = array.get(2);
		StingerWarning = array.get(3);
		
		skey = "G-shock";
		array = dict.get(skey);
		isGshock = !"0".equals(array.get(0));
		GshockEP = Integer.valueOf(array.get(1));
		GshockDesc = array.get(2);
		GshockWarning = array.get(3);
		
		skey = "PhantomAcadamy";
		array = dict.get(skey);
		isPhantom = !"0".equals(array.get(0));
		PhantomEP = Integer.valueOf(array.get(1));
		PhantomDesc = array.get(2);
		PhantomWarning = array.get(3);
		
		skey = "EngineeringBay";
		array = dict.get(skey);
		isEngineering = !"0".equals(array.get(0));
		EngineeringEP = Integer.valueOf(array.get(1));
		EngineeringDesc = array.get(2);
		EngineeringWarning = array.get(3);
		
		skey = "footAttackLV1";
		array = dict.get(skey);
		LV1 = !"0".equals(array.get(0));
		LV1EP = Integer.valueOf(array.get(1));
		LV1Desc = array.get(2);
		LV1Warning = array.get(3);
		
		skey = "footAttackLV2";
		array = dict.get(skey);
		LV2 = !"0".equals(array.get(0));
		LV2EP = Integer.valueOf(array.get(1));
		LV2Desc = array.get(2);
		LV2Warning = array.get(3);
		
		skey = "footAttackLV3";
		array = dict.get(skey);
		LV3 = !"0".equals(array.get(0));
		LV3EP = Integer.valueOf(array.get(1));
		LV3Desc = array.get(2);
		LV3Warning = array.get(3);
		
		skey = "footAttackLV4";
		array = dict.get(skey);
		LV4 = !"0".equals(array.get(0));
		LV4EP = Integer.valueOf(array.get(1));
		LV4Desc = array.get(2);
		LV4Warning = array.get(3);
		
		skey = "Firebomb";
		array = dict.get(skey);
		isFirebomb = !"0".equals(array.get(0));
		GFirebombEP = Integer.valueOf(array.get(1));
		GFirebombDesc = array.get(2);
		GFirebombWarning = array.get(3);
		
		// This runs after all the config reads so that saved flags win. EP costs, descriptions and
		// warnings are never saved and keep their config values.
		restoreData();
		
	}
	
	public void saveData(){
		try{
			FileOutputStream fout = StarbunkerClass.getInstance().openFileOutput("tech_barrak",Context.MODE_PRIVATE);
			DataOutputStream dout= new DataOutputStream(fout);
			try{
				// Position in this stream defines the record: index 0 is the barrack int, 1 is
				// isAssault, and so on through 13, which is isFirebomb, matching restoreData.
				dout.writeInt(barrack);
				dout.writeBoolean(isAssault);
				dout.writeBoolean(isReaper);
				dout.writeBoolean(isShining);
				dout.writeBoolean(isFootInstitute);
				dout.writeBoolean(isStinger);
				dout.writeBoolean(isGshock);
				dout.writeBoolean(isPhantom);
				dout.writeBoolean(isEngineering);
				dout.writeBoolean(LV1);
				dout.writeBoolean(LV2);
				dout.writeBoolean(LV3);
				dout.writeBoolean(LV4);
				dout.writeBoolean(isFirebomb);
				dout.flush();
			}catch(Exception e){
				
			}finally{
				Tools.closeQuietly(dout);
				Tools.closeQuietly(fout);
			}
		}catch(Exception e){
			
		}
	}
	
	public int attackPower(){
		// Uses the same mapping as the other technology classes. For example, with only LV1 and
		// LV3 set the result is 2, because LV3 is tested before LV2 and LV1.
		return LV4 ? 3 : LV3 ? 2 : LV2 ? 1 : LV1 ? 0 : -1;
	}
	
	public void restoreData(){
		List<String> arr = STConfig.readMutableArrayWithName("tech_barrak");
		// An empty list keeps init's values. A non-empty list is read at indexes 0 to 13, so it
		// needs fourteen entries. Only the text "true", in any case, turns a flag on.
		if(!arr.isEmpty()){
			barrack = Integer.parseInt(arr.get(0));
			isAssault = Boolean.parseBoolean(arr.get(1));
			isReaper = Boolean.parseBoolean(arr.get(2));
			isShining = Boolean.parseBoolean(arr.get(3));
			isFootInstitute = Boolean.parseBoolean(arr.get(4));
			isStinger = Boolean.parseBoolean(arr.get(5));
			isGshock = Boolean.parseBoolean(arr.get(6));
			isPhantom = Boolean.parseBoolean(arr.get(7));
			isEngineering = Boolean.parseBoolean(arr.get(8));
			LV1 = Boolean.parseBoolean(arr.get(9));
			LV2 = Boolean.parseBoolean(arr.get(10));
			LV3 = Boolean.parseBoolean(arr.get(11));
			LV4 = Boolean.parseBoolean(arr.get(12));
			isFirebomb = Boolean.parseBoolean(arr.get(13));
		}
	}
}
