/*
 * Keeps the mechanic technology state. For each row of the "mechanictechnology" config table it
 * holds an unlocked flag, an EP cost, a description and a warning, and then lays saved flags over
 * them. The constructor runs init, which reads all twelve rows and ends with restore, so saved
 * flags win while EP costs and texts always come from config. savedata writes the factory count
 * and twelve flags to the private file "mecha_barrak", and restore reads that name back by
 * position, so the two orders must stay in step. attackPower turns the four attack level flags
 * into one number.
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

public class MechanicTechnology {

	public int mechanicFactory;
	
	public boolean isSpitFire;
	public int SpitFireEP;
	
	public boolean isSiegeTank;
	public int SiegeTankEP;
	
	public boolean isThor;
	public int ThorEP;
	
	public boolean isMechanicInstitute;
	public int MechanicInstituteEP;
	
	public boolean isSeigeMode;
	public int SeigeModeEP;
	
	public boolean isCanon;
	public int _CanonEP;
	public int CanonEP;
	
	public boolean isMechanicWorkshop;
	public int MechanicWorkshopEP;
	
	public boolean isMagazine;
	public int MagazineEP;
	
	public boolean LV1;
	public int LV1EP;
	
	public boolean LV2;
	public int LV2EP;
	
	public boolean LV3;
	public int LV3EP;
	
	public boolean LV4;
	public int LV4EP;
	
	public String mechanicFactoryWarning;
	public String SpitFireDesc;
	public String SpitFireWarning;
	public String SiegeTankDesc;
	public String SiegeTankWarning;
	public String ThorDesc;
	public String ThorWarning;
	public String MechanicInstituteDesc;
	public String MechanicInstituteWarning;
	public String SeigeModeDesc;
	public String SeigeModeWarning;
	public String CanonDesc;
	public String CanonWarning;
	public String MagazineDesc;
	public String MechanicWorkshopDesc;
	public String MechanicWorkshopWarning;
	public String MagazineWarning;
	public String LV1Desc;
	public String LV1Warning;
	public String LV2Desc;
	public String LV2Warning;
	public String LV3Desc;
	public String LV3Warning;
	public String LV4Desc;
	public String LV4Warning;
	
	public MechanicTechnology(){
		init();
	}
	
	void init(){
		Map<String, List<String>> dict = ConfigClass.GetTechnologyAllInfo("mechanictechnology");
		
		List<String> array = null;
		String skey = null;

		skey = "SpitFire";
		array = dict.get(skey);
		// The factory count has no config row. It is 0 until a saved value replaces it.
		mechanicFactory = 0;
		// Every flag in this class needs exactly "1" to be unlocked. Any other text, including "0"
		// or "2", reads as locked.
		isSpitFire = "1".equals(array.get(0));
		SpitFireEP = Integer.valueOf(array.get(1));
		SpitFireDesc = array.get(2);
		SpitFireWarning = array.get(3);
		
		skey = "Siege-Tank";
		array = dict.get(skey);
		isSiegeTank = "1".equals(array.get(0));
		SiegeTankEP = Integer.valueOf(array.get(1));
		SiegeTankDesc = array.get(2);
		SiegeTankWarning = array.get(3);
		
		skey = "Thor";
		array = dict.get(skey);
		isThor = "1".equals(array.get(0));
		ThorEP = Integer.valueOf(array.get(1));
		ThorDesc = array.get(2);
		ThorWarning = array.get(3);
		
		skey = "MechanicInstitute";
		array = dict.get(skey);
		isMechanicInstitute = "1".equals(array.get(0));
		MechanicInstituteEP = Integer.valueOf(array.get(1));
		MechanicInstituteDesc = array.get(2);
		MechanicInstituteWarning = array.get(3);
		
		skey = "Seige-Mode";
		array = dict.get(skey);
		isSeigeMode = "1".equals(array.get(0));
		SeigeModeEP = Integer.valueOf(array.get(1));
		SeigeModeDesc = array.get(2);
		SeigeModeWarning = array.get(3);
		
		skey = "250mmLaserCanon";
		array = dict.get(skey);
		isCanon = "1".equals(array.get(0));
		// The row's EP value is stored in CanonEP.
		CanonEP = Integer.valueOf(array.get(1));
		CanonDesc = array.get(2);
		CanonWarning = array.get(3);
		
		skey = "MechanicWorkshop";
		array = dict.get(skey);
		isMechanicWorkshop = "1".equals(array.get(0));
		MechanicWorkshopEP = Integer.valueOf(array.get(1));
		MechanicWorkshopDesc = array.get(2);
		MechanicWorkshopWarning = array.get(3);
		
		skey = "Magazine";
		array = dict.get(skey);
		isMagazine = "1".equals(array.get(0));
		MagazineEP = Integer.valueOf(array.get(1));
		MagazineDesc = array.get(2);
		MagazineWarning = array.get(3);
		
		skey = "MechanicAttackLV1";
		array = dict.get(skey);		
		LV1 = "1".equals(array.get(0));
		LV1EP = Integer.valueOf(array.get(1));
		LV1Desc = array.get(2);
		LV1Warning = array.get(3);
		
		skey = "MechanicAttackLV2";
		array = dict.get(skey);		
		LV2 = "1".equals(array.get(0));
		LV2EP = Integer.valueOf(array.get(1));
		LV2Desc = array.get(2);
		LV2Warning = array.get(3);
		
		skey = "MechanicAttackLV3";
		array = dict.get(skey);		
		LV3 = "1".equals(array.get(0));
		LV3EP = Integer.valueOf(array.get(1));
		LV3Desc = array.get(2);
		LV3Warning = array.get(3);
		
		skey = "MechanicAttackLV4";
		array = dict.get(skey);		
		LV4 = "1".equals(array.get(0));
		LV4EP = Integer.valueOf(array.get(1));
		LV4Desc = array.get(2);
		LV4Warning = array.get(3);
		
		// This runs last so that saved flags override the config flags just read. When nothing is
		// saved, the config values remain.
		restore();
	}
	
	public int attackPower(){
		// LV4 gives 3, LV3 gives 2, LV2 gives 1, LV1 gives 0, and no level gives -1. The highest
		// set level decides, so LV2 and LV4 both set give 3.
		return LV4 ? 3 : LV3 ? 2 : LV2 ? 1 : LV1 ? 0 : -1; 
	}
	
	public void savedata(){
		try{
			// MODE_PRIVATE overwrites the previous save. Any exception is caught and dropped, and
			// the finally block still closes both streams.
			FileOutputStream fout = StarbunkerClass.getInstance().openFileOutput("mecha_barrak",Context.MODE_PRIVATE);
			DataOutputStream dout= new DataOutputStream(fout);
			try{
				// The layout is the int at position 0 followed by twelve flags at positions 1 to
				// 12, the same order restore reads them.
				dout.writeInt(mechanicFactory);
				dout.writeBoolean(isSpitFire);
				dout.writeBoolean(isSiegeTank);
				dout.writeBoolean(isThor);
				dout.writeBoolean(isMechanicInstitute);
				dout.writeBoolean(isSeigeMode);
				dout.writeBoolean(isCanon);
				dout.writeBoolean(isMechanicWorkshop);
				dout.writeBoolean(isMagazine);
				dout.writeBoolean(LV1);
				dout.writeBoolean(LV2);
				dout.writeBoolean(LV3);
				dout.writeBoolean(LV4);
				dout.flush();
			}catch(Exception e){
				
			}finally{
				Tools.closeQuietly(dout);
				Tools.closeQuietly(fout);
			}
		}catch(Exception e){
			
		}
	}
	
	public void restore(){
		List<String> arr = STConfig.readMutableArrayWithName("mecha_barrak");
		// An empty list means no save exists and init's values stay. Otherwise thirteen entries
		// are read. Boolean.parseBoolean gives true only for "true", ignoring case.
		if(!arr.isEmpty()){
			mechanicFactory = Integer.parseInt(arr.get(0));
			isSpitFire = Boolean.parseBoolean(arr.get(1));
			isSiegeTank = Boolean.parseBoolean(arr.get(2));
			isThor = Boolean.parseBoolean(arr.get(3));
			isMechanicInstitute = Boolean.parseBoolean(arr.get(4));
			isSeigeMode = Boolean.parseBoolean(arr.get(5));
			isCanon = Boolean.parseBoolean(arr.get(6));
			isMechanicWorkshop = Boolean.parseBoolean(arr.get(7));
			isMagazine = Boolean.parseBoolean(arr.get(8));
			LV1 = Boolean.parseBoolean(arr.get(9));
			LV2 = Boolean.parseBoolean(arr.get(10));
			LV3 = Boolean.parseBoolean(arr.get(11));
			LV4 = Boolean.parseBoolean(arr.get(12));
		}
	}
}
