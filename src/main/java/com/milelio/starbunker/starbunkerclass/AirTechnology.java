/*
 * Keeps the air technology state. For each row of the "airtechnology" config table it holds an
 * unlocked flag, an EP cost, a description and a warning, and then lays the flags saved on the
 * device over them. The constructor runs init, which fills every field from config and ends by
 * calling restoreData, so saved flags win while EP costs and texts always come from config.
 * saveData writes the factory count and thirteen flags to the private file "air_barrak", and
 * restoreData reads that name back by position, so the two must change together.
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

public class AirTechnology {
	
	public int AirFactory;
	
	public boolean isSkyRunner;
	public int SkyRunnerEP;
	
	public boolean isToxic;
	public int ToxicEP;
	
	public boolean isBloodRaven;
	public int BloodRavenEP;
	
	public boolean isAirInstitute;
	public int AirInstituteEP;
	
	public boolean isRushMode;
	public int RushModeEP;
	
	public boolean isFeedBack;
	public int FeedBackEP;
	
	public boolean isImmune;
	public int ImmuneEP;
	
	public int AirWorkshopEP;
	
	public boolean LV1;
	public int LV1EP;
	
	public boolean LV2;
	public int LV2EP;
	
	public boolean LV3;
	int LV3EP;
	
	public boolean LV4;
	public int LV4EP;
	
	public boolean isMonthership;
	public int MonthershipEP;
	
	public boolean isAirWorkshop;
	
	public String airFactoryWarning;
	public String SkyRunnerDesc;
	public String SkyRunnerWarning;
	public String ToxicDesc;
	public String ToxicWarning;
	public String BloodRavenDesc;
	public String BloodRavenWarning;
	public String AirInstituteDesc;
	public String AirInstituteWarning;
	public String RushModeDesc;
	public String RushModeWarning;
	public String FeedBackDesc;
	public String FeedBackWarning;
	public String AirWorkshopDesc;
	public String ImmuneDesc;
	public String ImmuneWarning;
	public String AirWorkshopWarning;
	public String LV1Desc;
	public String LV1Warning;
	public String LV2Desc;
	public String LV2Warning;
	public String LV3Desc;
	public String LV3Warning;
	public String LV4Desc;
	public String LV4Warning;
	public String MothershipDesc;
	public String MothershipWarning;
	
	public AirTechnology(){
		init();
	}
	
	void init(){
		// Each config row is read by position: index 0 is the unlocked flag, 1 the EP cost parsed
		// as an integer, 2 the description and 3 the warning. Every key below must be present, or
		// the following array.get has no list to read.
		Map<String, List<String>> dict = ConfigClass.GetTechnologyAllInfo("airtechnology");
		
		List<String> array = null;
		String skey = null;

		skey = "AirFactory";
		array = dict.get(skey);
		// The factory count has no config value. It starts at 0 and only a saved count replaces
		// it, while its row supplies just the warning.
		AirFactory = 0;
		airFactoryWarning = array.get(3);
		
		skey = "Sky-Runner";
		array = dict.get(skey);
		// Any flag text other than "0" counts as unlocked here, so "1" and "2" both give true.
		isSkyRunner = !"0".equals(array.get(0));
		SkyRunnerEP = Integer.valueOf(array.get(1));
		SkyRunnerDesc = array.get(2);
		SkyRunnerWarning = array.get(3);
				
		skey = "Toxic";
		array = dict.get(skey);
		isToxic = !"0".equals(array.get(0));
		ToxicEP = Integer.valueOf(array.get(1));
		ToxicDesc = array.get(2);
		ToxicWarning = array.get(3);
		
		skey = "Blood-Raven";
		array = dict.get(skey);
		isBloodRaven = !"0".equals(array.get(0));
		BloodRavenEP = Integer.valueOf(array.get(1));
		BloodRavenDesc = array.get(2);
		BloodRavenWarning = array.get(3);
		
		skey = "AirInstitute";
		array = dict.get(skey);
		isAirInstitute = !"0".equals(array.get(0));
		AirInstituteEP = Integer.valueOf(array.get(1));
		AirInstituteDesc = array.get(2);
		AirInstituteWarning = array.get(3);
		
		skey = "Rush-Mode";
		array = dict.get(skey);
		isRushMode = !"0".equals(array.get(0));
		RushModeEP = Integer.valueOf(array.get(1));
		RushModeDesc = array.get(2);
		RushModeWarning = array.get(3);
		
		skey = "FeedBack";
		array = dict.get(skey);
		isFeedBack = !"0".equals(array.get(0));
		FeedBackEP = Integer.valueOf(array.get(1));
		FeedBackDesc = array.get(2);
		FeedBackWarning = array.get(3);
		
		skey = "Immune";
		array = dict.get(skey);
		isImmune = !"0".equals(array.get(0));
		ImmuneEP = Integer.valueOf(array.get(1));
		ImmuneDesc = array.get(2);
		ImmuneWarning = array.get(3);
		
		skey = "AirWorkshop";
		array = dict.get(skey);
		isAirWorkshop = !"0".equals(array.get(0));
		AirWorkshopEP = Integer.valueOf(array.get(1));
		AirWorkshopDesc = array.get(2);
		AirWorkshopWarning = array.get(3);
		
		skey = "AirAttackLV1";
		array = dict.get(skey);
		LV1 = !"0".equals(array.get(0));
		LV1EP = Integer.valueOf(array.get(1));
		LV1Desc = array.get(2);
		LV1Warning = array.get(3);
		
		skey = "AirAttackLV2";
		array = dict.get(skey);
		LV2 = !"0".equals(array.get(0));
		LV2EP = Integer.valueOf(array.get(1));
		LV2Desc = array.get(2);
		LV2Warning = array.get(3);
		
		skey = "AirAttackLV3";
		array = dict.get(skey);
		LV3 = !"0".equals(array.get(0));
		LV3EP = Integer.valueOf(array.get(1));
		LV3Desc = array.get(2);
		LV3Warning = array.get(3);
		
		skey = "AirAttackLV4";
		array = dict.get(skey);
		LV4 = !"0".equals(array.get(0));
		LV4EP = Integer.valueOf(array.get(1));
		LV4Desc = array.get(2);
		LV4Warning = array.get(3);
		
		skey = "Mothership";
		array = dict.get(skey);
		isMonthership = !"0".equals(array.get(0));
		MonthershipEP = Integer.valueOf(array.get(1));
		MothershipDesc = array.get(2);
		MothershipWarning = array.get(3);
		
		// This must run last so that saved flags replace the config defaults just set. When
		// nothing is saved, the config values stay.
		restoreData();
	}
	
	public void saveData(){
		try{
			// MODE_PRIVATE replaces any earlier contents, so each save holds only the current
			// state.
			FileOutputStream fout = StarbunkerClass.getInstance().openFileOutput("air_barrak",Context.MODE_PRIVATE);
			DataOutputStream dout= new DataOutputStream(fout);
			try{
				// The write order is the record layout: the int comes first, then the flags in the
				// order restoreData reads them at indexes 1 through 13.
				dout.writeInt(AirFactory);
				dout.writeBoolean(isSkyRunner);
				dout.writeBoolean(isToxic);
				dout.writeBoolean(isBloodRaven);
				dout.writeBoolean(isAirInstitute);
				dout.writeBoolean(isRushMode);
				dout.writeBoolean(isFeedBack);
				dout.writeBoolean(isAirWorkshop);
				dout.writeBoolean(isImmune);
				dout.writeBoolean(LV1);
				dout.writeBoolean(LV2);
				dout.writeBoolean(LV3);
				dout.writeBoolean(LV4);
				dout.writeBoolean(isMonthership);
				// Any exception is caught and dropped, so the caller gets no sign of a failed
				// save; the finally block closes both streams in every case.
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
		// Returns the highest unlocked level minus one: LV4 gives 3, LV3 gives 2, LV2 gives 1, LV1
		// gives 0, and none gives -1. Higher levels are tested first, so with LV1 and LV2 set and
		// LV3 unset the result is 1.
		return LV4 ? 3 : LV3 ? 2 : LV2 ? 1 : LV1 ? 0 : -1;
	}
	
	public void restoreData(){
		List<String> arr = STConfig.readMutableArrayWithName("air_barrak");
		// An empty list means nothing was saved, and init's config values are kept. Otherwise the
		// list is read at indexes 0 to 13, so it needs fourteen entries and an integer string at
		// index 0. Boolean.parseBoolean gives true only for "true" in any case.
		if(!arr.isEmpty()){
			AirFactory = Integer.parseInt(arr.get(0));
			isSkyRunner = Boolean.parseBoolean(arr.get(1));
			isToxic = Boolean.parseBoolean(arr.get(2));
			isBloodRaven = Boolean.parseBoolean(arr.get(3));
			isAirInstitute = Boolean.parseBoolean(arr.get(4));
			isRushMode = Boolean.parseBoolean(arr.get(5));
			isFeedBack = Boolean.parseBoolean(arr.get(6));
			isAirWorkshop = Boolean.parseBoolean(arr.get(7));
			isImmune = Boolean.parseBoolean(arr.get(8));
			LV1 = Boolean.parseBoolean(arr.get(9));
			LV2 = Boolean.parseBoolean(arr.get(10));
			LV3 = Boolean.parseBoolean(arr.get(11));
			LV4 = Boolean.parseBoolean(arr.get(12));
			isMonthership = Boolean.parseBoolean(arr.get(13));
		}
	}
}
