/*
 * A single shared object holds the player's technology progress: main base and mutant core levels,
 * three special builds described in config, four prop levels, and three branch objects for the
 * barrack, mechanic and air trees. Construction reads config tables, then restore() reloads saved
 * values and derives one attack multiplier per branch, while saveData() asks each branch to save
 * itself and writes two private files. Most Get/Open/Upgrade methods read or set fields on the
 * branch objects. The Check*CanBuild methods turn an unlocked flag, a prerequisite and the
 * resource count from STLogic into a three-state result, which the aggregate isXxxCanUpdate
 * queries reduce to one boolean.
 */
package com.milelio.starbunker.starbunkerclass;

import android.content.Context;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarbunkerTechnology {
	
	/**
	 * Three-state answer of every Check*CanBuild method: None when the item is already unlocked or
	 * its prerequisite is unmet, CondOnly when the prerequisite is met but resources fall short,
	 * CondMoney when both are satisfied.
	 */
	public static enum openEnabledType{
		openEnabled_None,
		openEnabled_CondOnly,
		openEnabled_CondMoney
	};
	
	/**
	 * Declared volatile so that the unsynchronized null check in ShareInfo sees a fully
	 * constructed instance published by syncInit.
	 */
	public static volatile StarbunkerTechnology _info = null;
	
	/**
	 * Lazily creates the instance on first use; the cheap null test skips locking once the object
	 * exists, and syncInit repeats the test under the lock so two racing threads still build only
	 * one instance.
	 */
	public static StarbunkerTechnology ShareInfo(){
		if (null == _info) {
			syncInit();
		}
		return _info;
	}
	
	public static synchronized void syncInit() {
		if (null == _info) {
			_info = new StarbunkerTechnology();
		}
	}
	
	/**
	 * Only releases the references held inside the instance through dealloc; _info itself is left
	 * assigned.
	 */
	public static void free() {
		if (null != _info) {
			_info.dealloc();
		}
	}
	
	/**
	 * Saved as a decimal string by saveData and reloaded by restore, defaulting to
	 * Constant.TENCH_RESUME; GetEP does not read this field but asks STLogic for the resource
	 * count.
	 */
	int _ep;
	/**
	 * Main base level, defaulting to 1 when no saved data exists.
	 */
	int _mainBase;
	/**
	 * Mutant core level, defaulting to 0; CheckBismarckCanBuild and CheckSpiritBombCanBuild
	 * require it to be at least 1.
	 */
	int _mutantCore;
	
	/**
	 * Branch objects that own the per-tree unlock flags, EP costs, descriptions and warnings; most
	 * methods below forward to their fields, so these must be non-null when those methods run.
	 */
	BarrackTechnology _barrack;
	MechanicTechnology _mechanic;
	AirTechnology _air;
	
	/**
	 * Filled from the "mutantcoretechnology" config table in init; restore then overwrites the
	 * Bismarck and Spirit Bomb flags when saved data exists, but not the mutant core flag.
	 */
	public boolean isMutantCoreBuild,isBismarckBuild,isSpiritBombBuild;
	public int mutantCoreEP,bismarckEP,spiritBombEP;
	public String mutantCoreDesc,mutatnCoreWarning,bismarckDesc,bismarckWarning,spiritBombDesc,spiritBombWarning;
	
	/**
	 * One string per prop, read by propsTextWithID as a 1-based position into scriptTextArray.
	 */
	List<String> _propsTextIndexArray;


	/**
	 * Exactly four decimal strings, one level per prop, each kept between 1 and 4 by restore's
	 * default and updataPropsLvel's cap.
	 */
	List<String> _propsLevelArray;
	List<String> scriptTextArray;
	/**
	 * Multiplier tables indexed by attack level minus one, so level 1 maps to index 0 and level 4
	 * to index 3; the foot table differs only at level 3 (1.6 instead of 1.7).
	 */
	float mAttackPowe[] = {1.2f,1.4f,1.7f,2.0f};
	float fAttackPowe[] = {1.2f,1.4f,1.7f,2.0f};
	float bAttackPowe[] = {1.2f,1.4f,1.6f,2.0f};
	
	/**
	 * Current multiplier per branch, 1.0 when no attack upgrade is active; set by restore and
	 * replaced by each Open*AttackLVn call.
	 */
	float mechanicalAttackPowe;
	float flightAttackPower;
	float footAttackPower;
	
	/**
	 * Private so that ShareInfo is the only way to obtain an instance.
	 */
	private StarbunkerTechnology(){
		init();
	}
	
	/**
	 * Order matters: the branch objects must exist before restore() runs, because restore asks
	 * each of them for its attack level.
	 */
	void init(){
		scriptTextArray = ConfigClass.GetScriptList();
		_propsTextIndexArray = ConfigClass.propsTextIndexArray();
		_dict = ConfigClass.GetTechnologyAllInfo("mutantcoretechnology");
		_mutantCore = 0;
		_barrack = new BarrackTechnology();
		_mechanic = new MechanicTechnology();
		_air = new AirTechnology();
		// Each named entry is a list whose positions are fixed: 0 is the built flag, 1 the EP
		// cost, 2 the description and 3 the warning text; a missing key or a list shorter than
		// four entries would throw here.
		Map<String, List<String>> dict = ConfigClass.GetTechnologyAllInfo("mutantcoretechnology");
		List<String> array = dict.get("MutantCore");
		// Only the exact string "1" counts as built; any other value, including null, yields false
		// without throwing.
		isMutantCoreBuild = "1".equals(array.get(0));
		// Integer.valueOf throws NumberFormatException if the config cost is not a plain integer,
		// which would abort construction.
		mutantCoreEP = Integer.valueOf(array.get(1));
		mutantCoreDesc = array.get(2);
		mutatnCoreWarning = array.get(3);
		
		array = dict.get("Bismarck");
		isBismarckBuild = "1".equals(array.get(0));
		bismarckEP = Integer.valueOf( array.get(1) );
		bismarckDesc = array.get(2);
		bismarckWarning = array.get(3);
		
		array = dict.get("SpiritBomb");
		isSpiritBombBuild = "1".equals(array.get(0));
		spiritBombEP = Integer.valueOf( array.get(1) );
		spiritBombDesc = array.get(2);
		spiritBombWarning = array.get(3);
		
		// Runs last so saved progress overrides the config defaults set above.
		restore();
	}
	
	/**
	 * 保存数据
	 **/
	public void saveData(){
		// Each branch saves its own state before this object writes its two files; a failure in a
		// branch save is not caught here.
		_barrack.saveData();
		_mechanic.savedata();
		_air.saveData();
		
		FileOutputStream file = null;
		try {
			/*Tower base数据*/
			file = StarbunkerClass.getInstance().openFileOutput(Constant.TECHNOLOGY_DATA_ARRAY, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(file);
			
			// Field order here (int, int, boolean, boolean, UTF string) matches the positions
			// restore reads from STConfig.getTechnologyData: 0 main base, 1 mutant core, 2
			// Bismarck flag, 3 Spirit Bomb flag, 4 EP.
			dos.writeInt(_mainBase);
			dos.writeInt(_mutantCore);
			dos.writeBoolean(isBismarckBuild);
			dos.writeBoolean(isSpiritBombBuild);
			dos.writeUTF(_ep +"");
			dos.flush();
			dos.close();
			file.close();
			
		}catch(Exception e) {
		}finally {
			Tools.closeQuietly(file);
		}
		
		file = null;
		try {
			/*propseLevel数据存储*/
			file = StarbunkerClass.getInstance().openFileOutput("propsLevel", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(file);
			
			// Writes exactly four entries, so _propsLevelArray must hold at least four; restore's
			// default supplies four "1" strings.
			for (int i=0; i<4; i++){
				dos.writeUTF(_propsLevelArray.get(i));
			}
			
			dos.flush();
			dos.close();
			file.close();
			
		}catch(Exception e) {
		}finally {
			Tools.closeQuietly(file);
		}
	}
	
	/** 
	 * 恢复数据
	 **/
	public void restore(){
		
		// An empty list means nothing was saved yet, which selects the defaults below.
		List<String> array = STConfig.getTechnologyData();
		
		if (!array.isEmpty()) {
			// Entries are strings: integers go through Integer.parseInt and flags through
			// Boolean.parseBoolean, which yields true only for "true" ignoring case.
			_mainBase = Integer.parseInt(array.get(0));
			_mutantCore = Integer.parseInt(array.get(1));
			isBismarckBuild = Boolean.parseBoolean(array.get(2));
			isSpiritBombBuild = Boolean.parseBoolean(array.get(3));
			_ep = Integer.parseInt(array.get(4));
			
		}else {
			_mainBase = 1;
			_mutantCore = 0;
			_ep = Constant.TENCH_RESUME;
		}
		
		_propsLevelArray = null;
		_propsLevelArray = STConfig.readMutableArrayWithName("propsLevel");
		// Both a null result and an empty list fall back to four props at level 1.
		if (_propsLevelArray == null || _propsLevelArray.isEmpty()) {
			_propsLevelArray = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				_propsLevelArray.add("1");
			}
		}
		
		// Each branch reports its attack level as a table index; a negative value means no upgrade
		// and maps to 1.0, and a non-negative value must be 0 to 3 because each table has four
		// entries. For example, a barrack result of 2 gives footAttackPower = 1.6f, while -1 gives
		// 1.0f.
		int _b = _barrack.attackPower();
		int _m = _mechanic.attackPower();
		int _a = _air.attackPower();
		if (_b >= 0) {
			footAttackPower = bAttackPowe[_b];
		}else {
			footAttackPower = 1.0f;
		}
		if (_m >= 0) {
			mechanicalAttackPowe = mAttackPowe[_m];
		}else {
			mechanicalAttackPowe = 1.0f;
		}
		if (_a >= 0) {
			flightAttackPower = fAttackPowe[_a];
		}else {
			flightAttackPower = 1.0f;
		}
	}

	/**
	 * Takes a 1-based prop id, looks up its text position, which is also 1-based, and returns null
	 * when that position lies past the end of scriptTextArray. Example: id 1, whose stored entry
	 * is "5", with 10 script lines returns scriptTextArray.get(4).
	 */
	public String propsTextWithID(int i){
		int n = Integer.valueOf(_propsTextIndexArray.get(i-1)); 
		if (n > scriptTextArray.size()){
			return null;
		}
		return scriptTextArray.get(n-1);
	}
	
	/**
	 * Unlike propsTextWithID, this index is 0-based (0 to 3).
	 */
	public int currPropsLevel(int i){
		return Integer.parseInt(_propsLevelArray.get(i));
	}
	
	/**
	 * Raises one prop's level by one and caps it at 4: "3" becomes "4", while "4" stays unchanged.
	 * The change is only persisted by the next saveData.
	 */
	public void updataPropsLvel(int i) {
		int m = Integer.valueOf(_propsLevelArray.get(i));
		if (m < 4) {
			m ++;
			_propsLevelArray.set(i, m+"");
		}
	}
	
	
	/**
	 * Clears the text fields and branch references; the numeric fields and lists are left as they
	 * are.
	 */
	void dealloc(){
		mutantCoreDesc = null;
		mutatnCoreWarning=null;
		bismarckDesc = null;
		bismarckWarning=null;
		spiritBombDesc=null;
		spiritBombWarning=null;
		
		_barrack = null;
		_mechanic = null;
		_air = null;
	}
	Map<String,List<String>> _dict;

	public int GetMutantCoreLV()
	{
		return _mutantCore;
	}
	
	public void UpgradeMutantCoreLV()
	{
		_mutantCore++;
	}
	
	public int GetMainBaseLV()
	{
		return _mainBase;
	}
	
	public void UpgradeMainBaseLV()
	{
		_mainBase++;
	}
	
	/**
	 * Reads the live resource count from STLogic, which every Check*CanBuild compares against its
	 * cost.
	 */
	public int GetEP()
	{
		return STLogic.shareLogic().getResourceNum();
	}
	
	/**
	 * Forwards the amount unchanged to STLogic's resource counter; the _ep field is not touched.
	 */
	public void ChangeEP(int ep)
	{
		STLogic.shareLogic().addResourceWithNumber(ep);
	}
	
	//************************ Barrack Data*************************************//
	
	public int GetBarrackLV()
	{
		return _barrack.barrack;
	}
	
	public void UpgradeBarrackLV()
	{
		// Increments without an upper bound, so callers gate the upgrade themselves.
		_barrack.barrack++;
	}
	
	public boolean GetFootInstitute()
	{
		return _barrack.isFootInstitute;
	}
	
	public void OpenFootInstitute()
	{
		_barrack.isFootInstitute = true;
	}
	
	public void OpenEngineering()
	{
		_barrack.isEngineering = true;
	}
	
	public void OpenAirInstitute()
	{
		_air.isAirInstitute = true;
	}
	
	public String GetFootInstituteDesc()
	{
		return _barrack.FootInstituteDesc;
	}
	
	public String GetFootInstituteWarning()
	{
		return _barrack.FootInstituteWarning;
	}
	
	public boolean GetPhantom()
	{
		return _barrack.isPhantom;
	}
	
	public String GetPhantomDesc()
	{
		return _barrack.PhantomDesc;
	}
	
	public String GetPhantomWarning()
	{
		return _barrack.PhantomWarning;
	}
	
	public void OpenPhantom()
	{
		_barrack.isPhantom = true;
	}
	
	public boolean GetEngineering()
	{
		return _barrack.isEngineering;
	}
	
	public String GetEngineeringDesc()
	{
		return _barrack.EngineeringDesc;
	}
	
	public String GetEngineeringWarning()
	{
		return _barrack.EngineeringWarning;
	}
	
	public boolean GetReaper()
	{
		return _barrack.isReaper;
	}
	
	public int GetReaperEP()
	{
		return _barrack.ReaperEP;
	}
	
	public boolean GetShining()
	{
		return _barrack.isShining;
	}
	
	public int GetShiningEP()
	{
		return _barrack.ShiningEP;
	}
	
	public String GetAssaultDesc()
	{
		return _barrack.AssaultDesc;
	}
	
	public String GetReaperDesc()
	{
		return _barrack.ReaperDesc;
	}
	
	public String GetShiningDesc()
	{
		return _barrack.ShiningDesc;
	}
	
	public String GetStingerDesc()
	{
		return _barrack.StingerDesc;
	}
	
	public String GetGshockDesc()
	{
		return _barrack.GshockDesc;
	}
	
	public boolean GetAssault()
	{
		return _barrack.isAssault;
	}
	
	public String GetAssaultWarning()
	{
		return _barrack.AssaultWarning;
	}
	
	public String GetReaperWarning()
	{
		return _barrack.ReaperWarning;
	}
	
	public String GetShiningWarning()
	{
		return _barrack.ShiningWarning;
	}
	
	public String GetStingerWarning()
	{
		return _barrack.StingerWarning;
	}
	
	public String GetGshockWarning()
	{
		return _barrack.GshockWarning;
	}
	
	public boolean GetStinger()
	{
		return _barrack.isStinger;
	}
	
	public int GetStingerEP()
	{
		return _barrack.StingerEP;
	}
	
	
	//************ Mechanic Data ***************************************//
	
	public int GetMechanicLV()
	{
		// Mechanic factory level, compared against 2 by CheckTankCanBuild.
		return _mechanic.mechanicFactory;
	}
	
	public boolean GetMechanicInstitute()
	{
		return _mechanic.isMechanicInstitute;
	}	
	
	public boolean GetMechanicWorkshop()
	{
		return _mechanic.isMechanicWorkshop;
	}
	
	
	public boolean GetMagazine()
	{
		return _mechanic.isMagazine;
	}
	
	////////////////////////////////////////////
	///*Air********////////////////////////////
	////////////////////////////////////////////
	
	public int GetAirLV()
	{
		// Air factory level, compared against 1 and 2 by the sky runner, toxic and blood raven
		// checks.
		return _air.AirFactory;
	}
	
	public boolean GetMonthership()
	{
		return _air.isMonthership;
	}
	
	public boolean GetAirWorkshop()
	{
		return _air.isAirWorkshop;
	}
	
	public boolean GetAirInstitute()
	{
		return _air.isAirInstitute;
	}
	
	public boolean GetSpitFire()
	{
		return _mechanic.isSpitFire;
	}
	
	public int GetSpitFireEP()
	{
		return _mechanic.SpitFireEP;
	}
	
	public String GetSpitFireDesc()
	{
		return _mechanic.SpitFireDesc;
	}
	
	public String GetSpitFireWarning()
	{
		return _mechanic.SpitFireWarning;
	}
	
	public void OpenSpitFire()
	{
		_mechanic.isSpitFire = true;
	}
	
	public boolean GetSiegeTank()
	{
		return _mechanic.isSiegeTank;
	}
	
	public void OpenSiegeTank()
	{
		_mechanic.isSiegeTank = true;
	}
	
	public int GetSiegeTankEP()
	{
		return _mechanic.SiegeTankEP;
	}
	
	public String GetSiegeTankDesc()
	{
		return _mechanic.SiegeTankDesc;
	}
	
	public String GetSiegeTankWarning()
	{
		return _mechanic.SiegeTankWarning;
	}
	
	public boolean GetThor()
	{
		return _mechanic.isThor;
	}
	
	public int GetThorEP()
	{
		return _mechanic.ThorEP;
	}
	
	public String GetThorDesc()
	{
		return _mechanic.ThorDesc;
	}
	
	public String GetThorWarning()
	{
		return _mechanic.ThorWarning;
	}
	
	public boolean GetFootLV1()
	{
		return _barrack.LV1;
	}
	
	public boolean GetFootLV2()
	{
		return _barrack.LV2;
	}
	
	public boolean GetFootLV3()
	{
		return _barrack.LV3;
	}
	
	public boolean GetFootLV4()
	{
		return _barrack.LV4;
	}
	
	public String GetFootAttackLV1Desc()
	{
		return _barrack.LV1Desc;
	}
	
	public String GetFootAttackLV2Desc()
	{
		return _barrack.LV2Desc;
	}
	
	public String GetFootAttackLV3Desc()
	{
		return _barrack.LV3Desc;
	}
	
	public String GetFootAttackLV4Desc()
	{
		return _barrack.LV4Desc;
	}
	
	public String GetFootAttackLV1Warning()
	{
		return _barrack.LV1Warning;
	}
	
	public String GetFootAttackLV2Warning()
	{
		return _barrack.LV2Warning;
	}
	
	public String GetFootAttackLV3Warning()
	{
		return _barrack.LV3Warning;
	}
	
	public String GetFootAttackLV4Warning()
	{
		return _barrack.LV4Warning;
	}
	
	public boolean FootAttackLV1()
	{
		return _barrack.LV1;
	}
	
	public boolean FootAttackLV2()
	{
		return _barrack.LV2;
	}	
	
	public boolean FootAttackLV3()
	{
		return _barrack.LV3;
	}
	
	public boolean FootAttackLV4()
	{
		return _barrack.LV4;
	}
	
	public int GetFootAttackLV1EP()
	{
		return _barrack.LV1EP;
	}
	
	public int GetFootAttackLV2EP()
	{
		return _barrack.LV2EP;
	}
	
	public int GetFootAttackLV3EP()
	{
		return _barrack.LV3EP;
	}
	
	public int GetFootAttackLV4EP()
	{
		return _barrack.LV4EP;
	}
	
	
	/**
	 * Besides setting the unlock flag, each OpenFootAttackLVn applies the matching multiplier at
	 * once, so the new power takes effect without a call to restore; opening level 3 gives 1.6f.
	 */
	public void OpenFootAttackLV1()
	{
		_barrack.LV1 = true;
		footAttackPower = bAttackPowe[0];
	}
	
	public void OpenFootAttackLV2()
	{
		_barrack.LV2 = true;
		footAttackPower = bAttackPowe[1];
	}
	
	public void OpenFootAttackLV3()
	{
		_barrack.LV3 = true;
		footAttackPower = bAttackPowe[2];
	}
	
	public void OpenFootAttackLV4()
	{
		_barrack.LV4 = true;
		footAttackPower = bAttackPowe[3];
	}	
	
	public boolean GetGshock()
	{
		return _barrack.isGshock;
	}
	
	public int GetGshockEP()
	{
		return _barrack.GshockEP;
	}
	
	public void OpenGshock()
	{
		_barrack.isGshock = true;
	}
	
	public boolean GetSeigeMode()
	{
		return _mechanic.isSeigeMode;
	}
	
	public void OpenSeigeMode()
	{
		_mechanic.isSeigeMode = true;
	}
	
	public int GetSeigeModeEP()
	{
		return _mechanic.SiegeTankEP;
	}
	
	public String GetSeigeModeDesc()
	{
		return _mechanic.SeigeModeDesc;
	}
	
	public String GetSeigeModeWarning()
	{
		return _mechanic.SeigeModeWarning;
	}
	
	public boolean GetCanon()
	{
		return _mechanic.isCanon;
	}	
	
	public int GetCanonEP()
	{
		return _mechanic.CanonEP;
	}
	
	public String GetCanonDesc()
	{
		return _mechanic.CanonDesc;
	}
	
	public String GetCanonWarning()
	{
		return _mechanic.CanonWarning;
	}
	
	public boolean GetSkyRunner()
	{
		return _air.isSkyRunner;
	}
	
	public int GetSkyRunnerEP()
	{
		return _air.SkyRunnerEP;
	}
	
	public boolean GetToxic()
	{
		return _air.isToxic;
	}
	
	public int GetToxicEP()
	{
		return _air.ToxicEP;
	}
	
	public boolean GetBloodRaven()
	{
		return _air.isBloodRaven;
	}
	
	public int GetBloodRavenEP()
	{
		return _air.BloodRavenEP;
	}
	
	public boolean GetRushMode()
	{
		return _air.isRushMode;
	}
	
	public int GetRushModeEP()
	{
		return _air.RushModeEP;
	}
	
	public boolean GetFeedBack()
	{
		return _air.isFeedBack;
	}
	
	public String GetFeedBackDesc()
	{
		return _air.FeedBackDesc;
	}
	
	public String GetFeedBackWarning()
	{
		return _air.FeedBackWarning;
	}
	
	public int GetFeedBackEP()
	{
		return _air.FeedBackEP;
	}
	
	public boolean GetImmune()
	{
		return _air.isImmune;
	}
	
	public String GetImmuneDesc()
	{
		return _air.ImmuneDesc;
	}
	
	public String GetImmuneWarning()
	{
		return _air.ImmuneWarning;
	}
	
	public int GetImmuneEP()
	{
		return _air.ImmuneEP;
	}
	
	
	public boolean MechanicAttackLV1()
	{
		return _mechanic.LV1;
	}	
	
	/**
	 * Applies mAttackPowe[0] = 1.2f immediately; later levels overwrite it with 1.4f, 1.7f and
	 * 2.0f.
	 */
	public void OpenMechanicAttackLV1()
	{
		_mechanic.LV1 = true;
		mechanicalAttackPowe = mAttackPowe[0];
	}	
	
	public int GetMechanicAttackLV1EP()
	{
		return _mechanic.LV1EP;
	}
	
	public String GetMechanicAttackLV1Desc()
	{
		return _mechanic.LV1Desc;
	}
	
	public String GetMechanicAttackLV1Warning()
	{
		return _mechanic.LV1Warning;
	}
	
	
	public boolean MechanicAttackLV2()
	{
		return _mechanic.LV2;
	}	
	
	public void OpenMechanicAttackLV2()
	{
		_mechanic.LV2 = true;
		mechanicalAttackPowe = mAttackPowe[1];
	}	
	
	public int GetMechanicAttackLV2EP()
	{
		return _mechanic.LV2EP;
	}
	
	public String GetMechanicAttackLV2Desc()
	{
		return _mechanic.LV2Desc;
	}
	
	public String GetMechanicAttackLV2Warning()
	{
		return _mechanic.LV2Warning;
	}
	
	
	public boolean MechanicAttackLV3()
	{
		return _mechanic.LV3;
	}	
	
	public void OpenMechanicAttackLV3()
	{
		_mechanic.LV3 = true;
		mechanicalAttackPowe = mAttackPowe[2];
	}	
	
	public int GetMechanicAttackLV3EP()
	{
		return _mechanic.LV3EP;
	}
	
	public String GetMechanicAttackLV3Desc()
	{
		return _mechanic.LV3Desc;
	}
	
	public String GetMechanicAttackLV3Warning()
	{
		return _mechanic.LV3Warning;
	}
	
	public boolean MechanicAttackLV4()
	{
		return _mechanic.LV4;
	}
	
	public void OpenMechanicAttackLV4()
	{
		_mechanic.LV4 = true;
		mechanicalAttackPowe = mAttackPowe[3];
	}	
	
	public int GetMechanicAttackLV4EP()
	{
		return _mechanic.LV4EP;
	}
	
	public String GetMechanicAttackLV4Desc()
	{
		return _mechanic.LV4Desc;
	}
	
	public String GetMechanicAttackLV4Warning()
	{
		return _mechanic.LV4Warning;
	}	
	
	public void OpenShining()
	{
		_barrack.isShining = true;
	}
	
	public void OpenReaper()
	{
		_barrack.isReaper = true;
	}	
	
	public void OpenStinger()
	{
		_barrack.isStinger = true;
	}

	public void UpgradeMechanicLV()
	{
		_mechanic.mechanicFactory++;
	}
	
	public void OpenMechanicWorkshop()
	{
		_mechanic.isMechanicWorkshop = true;
	}
	
	public void OpenMechanicInstitute()
	{
		_mechanic.isMechanicInstitute = true;
	}
	
	public boolean GetFirebomb()
	{
		return _barrack.isFirebomb;
	}
	
	public int GetFirebombEP()
	{
		return _barrack.GFirebombEP;
	}
	
	public void OpenFirebomb()
	{
		_barrack.isFirebomb =true;
	}
	
	public String GetFirebombDesc()
	{
		return _barrack.GFirebombDesc;
	}
	
	public String GetFirebombWarning()
	{
		return _barrack.GFirebombWarning;
	}
	
	public boolean AirAttackLV1()
	{
		return _air.LV1;
	}
	
	/**
	 * Applies fAttackPowe[0] = 1.2f immediately; opening level 2 afterwards replaces it with 1.4f.
	 */
	public void OpenAircAttackLV1()
	{
		_air.LV1 = true;
		flightAttackPower = fAttackPowe[0];
	}
	
	public int GetAirAttackLV1EP()
	{
		return _air.LV1EP;
	}
	
	public String GetAirAttackLV1Desc()
	{
		return _air.LV1Desc;
	}
	
	public String GetAirAttackLV1Warning()
	{
		return _air.LV1Warning;
	}	
	
	public boolean AirAttackLV2()
	{
		return _air.LV2;
	}
	
	public void OpenAircAttackLV2()
	{
		_air.LV2 = true;
		flightAttackPower = fAttackPowe[1];
	}
	
	public int GetAirAttackLV2EP()
	{
		return _air.LV2EP;
	}
	
	public String GetAirAttackLV2Desc()
	{
		return _air.LV2Desc;
	}
	
	public String GetAirAttackLV2Warning()
	{
		return _air.LV2Warning;
	}
	
	public boolean AirAttackLV3()
	{
		return _air.LV3;
	}
	
	public void OpenAircAttackLV3()
	{
		_air.LV3 = true;
		flightAttackPower = fAttackPowe[2];
	}
	
	public int GetAirAttackLV3EP()
	{
		return _air.LV3EP;
	}
	
	public String GetAirAttackLV3Desc()
	{
		return _air.LV3Desc;
	}
	
	public String GetAirAttackLV3Warning()
	{
		return _air.LV3Warning;
	}
	
	public boolean AirAttackLV4()
	{
		return _air.LV4;
	}
	
	public void OpenAircAttackLV4()
	{
		_air.LV4 = true;
		flightAttackPower = fAttackPowe[3];
	}
	
	public int GetAirAttackLV4EP()
	{
		return _air.LV4EP;
	}
	
	public String GetAirAttackLV4Desc()
	{
		return _air.LV4Desc;
	}
	
	public String GetAirAttackLV4Warning()
	{
		return _air.LV4Warning;
	}	
	
	
	public String GetBloodRavenDesc()
	{
		return _air.BloodRavenDesc;
	}
	
	public String GetBloodRavenWarning()
	{
		return _air.BloodRavenWarning;
	}
	
	public String GetToxicDesc()
	{
		return _air.ToxicDesc;
	}
	
	public String GetSkyRunnerDesc()
	{
		return _air.SkyRunnerDesc;
	}
	
	public String GetSkyRunnerWarning()
	{
		return _air.SkyRunnerWarning;
	}
	
	public String GetRunModeDesc()
	{
		return _air.RushModeDesc;
	}
	
	public String GetRunModeWarning()
	{
		return _air.RushModeWarning;
	}
	
	public void OpenCanon()
	{
		_mechanic.isCanon = true;
	}
	
	public void OpenSkyRunner()
	{
		_air.isSkyRunner = true;
	}
	
	public void OpenToxic()
	{
		_air.isToxic = true;
	}	
	
	public void OpenBloodRaven()
	{
		_air.isBloodRaven = true;
	}	
	
	public void OpenRunMode()
	{
		_air.isRushMode = true;
	}	
	
	public void OpenFeedback()
	{
		_air.isFeedBack = true;
	}
	
	public void OpenImmune()
	{
		_air.isImmune = true;
	}
	
	public void OpenMagazine()
	{
		_mechanic.isMagazine=true;
	}
	
	public void UpgradeAirLV()
	{
		_air.AirFactory++;
	}
	
	public void OpenMonthership()
	{
		_air.isMonthership = true;
	}
	
	public void OpenAirWorkshop()
	{
		_air.isAirWorkshop = true;
	}
	
	public void OpenThor()
	{
		_mechanic.isThor = true;
	}
	
	/**
	 * Returns whatever restore or the most recent OpenMechanicAttackLVn call set, defaulting to
	 * 1.0f.
	 */
	public float getMechanicalAttackPower() {
		return mechanicalAttackPowe;
	}
	
	public float getFlightAttackPower() {
		return flightAttackPower;
	}
	
	public float getFootAttackPower() {
		return footAttackPower;
	}
	
	/**
	 * 当前已开启的炮台
	 **/
	public List<Integer> getCurrTowerArray() {
		// Adds one tower id per unlocked tower in a fixed order. Blood Raven (8) is added before
		// Toxic (7), so the list is not sorted: with Assault, Toxic and Blood Raven unlocked the
		// result is [1, 8, 7].
		List<Integer> array = new ArrayList<Integer>();
		if (GetAssault()) {
			array.add(1);
		}
		
		if (GetReaper()) {
			array.add(2);
		}
		
		if (GetSpitFire()) {
			array.add(3);
		}
		
		if (GetSiegeTank()) {
			array.add(4);
		}
		
		if (GetShining()) {
			array.add(5);
		}
		
		if (GetThor()) {
			array.add(6);
		}
		
		if (GetBloodRaven()) {
			array.add(8);
		}
		
		if (GetToxic()) {
			array.add(7);
		}
		
		if (GetSkyRunner()) {
			array.add(9);
		}
		
		if (isBismarckBuild) {
			array.add(10);
		}
		return array;
	}
	
	/**
	 * 是否存在塔可以更新科技
	 **/
	public boolean isTowersCanUpdate() {
		// The first check is evaluated on its own, and each later check runs only while the
		// earlier ones returned something other than CondMoney.
		openEnabledType isCanUpdate = CheckShiningCanBuild();
		// The || chain stops at the first tower that is both unlocked by prerequisites and
		// affordable; the assignments to isCanUpdate only hold intermediate results and do not
		// affect the returned value.
		return isCanUpdate == openEnabledType.openEnabled_CondMoney ||
			   (isCanUpdate = CheckReaperCanBuild()) == openEnabledType.openEnabled_CondMoney   || 
			   (isCanUpdate = CheckFirebatCanBuild()) == openEnabledType.openEnabled_CondMoney  || 
			   (isCanUpdate = CheckTankCanBuild()) == openEnabledType.openEnabled_CondMoney     ||
			   (isCanUpdate = CheckThorCanBuild()) == openEnabledType.openEnabled_CondMoney     ||
			   (isCanUpdate = CheckSkyRunnerCanBuild()) == openEnabledType.openEnabled_CondMoney||
			   (isCanUpdate = CheckToxicCanBuild()) == openEnabledType.openEnabled_CondMoney    ||
			   (isCanUpdate = CheckBloodRavenCanBuild()) == openEnabledType.openEnabled_CondMoney   ||
			   (isCanUpdate = CheckBismarckCanBuild()) == openEnabledType.openEnabled_CondMoney;
	}
	
	/**
	 * 是否存在技能可以更新科技
	 **/
	public boolean isSkillsCanUpdate() {
		openEnabledType isCanUpdate = CheckStingerCanBuild();
		// Same short-circuit pattern as isTowersCanUpdate, applied to the skill checks: the result
		// is true as soon as one skill is both available and affordable.
		return isCanUpdate == openEnabledType.openEnabled_CondMoney || 
			   (isCanUpdate = CheckGshockCanBuild()) == openEnabledType.openEnabled_CondMoney || 
			   (isCanUpdate = CheckFirebombCanBuild()) == openEnabledType.openEnabled_CondMoney || 
			   (isCanUpdate = CheckSeigeModeBuild()) == openEnabledType.openEnabled_CondMoney || 
			   (isCanUpdate = CheckCanonBuild()) == openEnabledType.openEnabled_CondMoney ||
			   (isCanUpdate = CheckRushModeCanBuild()) == openEnabledType.openEnabled_CondMoney ||
			   (isCanUpdate = CheckFeedbackCanBuild()) == openEnabledType.openEnabled_CondMoney ||
			   (isCanUpdate = CheckImmuneCanBuild()) == openEnabledType.openEnabled_CondMoney;
	}
	
	/**
	 * 是否存在一套道具可以更新级别
	 **/
	public boolean isPropsCanUpdate() {
		boolean isCanUpdate = false;
		// Rows of the resume table are indexed by level minus one, and the cost for prop i sits in
		// column i + 8. Example: prop 2 at level 3 reads row 2, column 10, and the method returns
		// true if EP is at least that value. A prop at level 4 is still compared against row 3.
		List<String[]> array = STLogic.shareLogic().propsResumeArray();
		for (int i = 0; i < 4; i++) {
			int level = currPropsLevel(i);
			if (GetEP() >= Integer.parseInt(array.get(level - 1)[i + 8])) {
				isCanUpdate = true;
				break;
			}
		}
		return isCanUpdate;
	}
	
	/**
	 * 是否可以进行科技升级
	 **/
	public boolean isTechnologyCanUpdate() {
		// Props are checked first; the tower and skill scans run only if no prop can be upgraded.
		return isPropsCanUpdate() || isTowersCanUpdate() || isSkillsCanUpdate();
	}
	
	/**
	 * 闪光塔是否可以构建
	 **/
	public openEnabledType CheckShiningCanBuild()
	{
		// Shared pattern of every check below: tOpen requires the item to be still locked and its
		// prerequisite met (here Phantom), and tMoney additionally requires cost <= EP. Example:
		// cost 300 with 200 EP gives CondOnly, and with exactly 300 EP gives CondMoney because the
		// comparison is inclusive.
		boolean tOpen = (!GetShining() && GetPhantom());
		boolean tMoney = tOpen && (GetShiningEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 拾荒者是否可以构建
	 **/
	public openEnabledType CheckReaperCanBuild()
	{
		// The prerequisite is a barrack level of at least 2.
		boolean tOpen = (!GetReaper() && GetBarrackLV()>=2);
		boolean tMoney = tOpen && (GetReaperEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}
	
	/**
	 * 小号爆弹是否可以构建
	 **/
	public openEnabledType CheckStingerCanBuild()
	{
		// No prerequisite: availability depends only on the unlock flag and the cost.
		boolean tOpen = !GetStinger();
		boolean tMoney = tOpen && (GetStingerEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}
	
	/**
	 * 磁爆步兵是否可以构建
	 **/
	public openEnabledType CheckGshockCanBuild()
	{
		boolean tOpen = !GetGshock();
		boolean tMoney = tOpen && (GetGshockEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 燃烧弹是否可以构建
	 **/
	public openEnabledType CheckFirebombCanBuild()
	{
		boolean tOpen = !GetFirebomb();
		boolean tMoney = tOpen && (GetFirebombEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 喷火战车是否可以构建
	 **/
	public openEnabledType CheckFirebatCanBuild()
	{
		boolean tOpen = !GetSpitFire();
		boolean tMoney = tOpen && (GetSpitFireEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 攻城战车是否可以构建
	 **/
	public openEnabledType CheckTankCanBuild()
	{
		// The prerequisite is a mechanic factory level of at least 2.
		boolean tOpen = (!GetSiegeTank() && GetMechanicLV()>=2);
		boolean tMoney = tOpen && (GetSiegeTankEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 雷神是否可以构建
	 **/
	public openEnabledType CheckThorCanBuild()
	{
		// The prerequisite is that Magazine is already open.
		boolean tOpen = (!GetThor() && GetMagazine());
		boolean tMoney = tOpen && (GetThorEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 机械攻击1是否可以构建
	 **/
	public openEnabledType CheckMechanicAttackLV1CanBuild()
	{
		boolean tOpen = !MechanicAttackLV1();
		boolean tMoney = tOpen && (GetMechanicAttackLV1EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 机械攻击2是否可以构建
	 **/
	public openEnabledType CheckMechanicAttackLV2CanBuild()
	{
		// Attack levels form a chain: level n can only be opened after level n-1, so with only LV1
		// open, LV3 reports None and LV2 reports CondOnly or CondMoney.
		boolean tOpen = (!MechanicAttackLV2() && MechanicAttackLV1());
		boolean tMoney = tOpen && (GetMechanicAttackLV2EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 机械攻击3是否可以构建
	 **/
	public openEnabledType CheckMechanicAttackLV3CanBuild()
	{
		boolean tOpen = (!MechanicAttackLV3() && MechanicAttackLV2());
		boolean tMoney = tOpen && (GetMechanicAttackLV3EP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 机械攻击4是否可以构建
	 **/
	public openEnabledType CheckMechanicAttackLV4CanBuild()
	{
		boolean tOpen = (!MechanicAttackLV4() && MechanicAttackLV3());
		boolean tMoney = tOpen && (GetMechanicAttackLV4EP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 攻城模式是否可以构建
	 **/
	public openEnabledType CheckSeigeModeBuild()
	{
		boolean tOpen = !GetSeigeMode();
		// The cost used here comes from GetSeigeModeEP.
		boolean tMoney = tOpen && (GetSeigeModeEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 武裝领事號是否可以构建
	 **/
	public openEnabledType CheckCanonBuild()
	{
		boolean tOpen = !GetCanon();
		boolean tMoney = tOpen && (GetCanonEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 天空驱逐是否可以构建
	 **/
	public openEnabledType CheckSkyRunnerCanBuild()
	{
		// Sky Runner requires an air factory level of at least 1, while Toxic requires at least 2.
		boolean tOpen = (!GetSkyRunner() && GetAirLV()>=1);
		boolean tMoney = tOpen && (GetSkyRunnerEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 毒液极光是否可以构建
	 **/
	public openEnabledType CheckToxicCanBuild()
	{
		boolean tOpen = (!GetToxic() && GetAirLV()>=2);
		boolean tMoney = tOpen && (GetToxicEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 血色渡鸦是否可以构建
	 **/
	public openEnabledType CheckBloodRavenCanBuild()
	{
		// Needs all three conditions: still locked, air factory level at least 2, and Monthership
		// open.
		boolean tOpen = (!GetBloodRaven() && GetAirLV()>=2 && GetMonthership());
		boolean tMoney = tOpen && (GetBloodRavenEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 超載模式是否可以构建
	 **/
	public openEnabledType CheckRushModeCanBuild()
	{
		boolean tOpen = !GetRushMode();
		boolean tMoney = tOpen && (GetRushModeEP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 反馈机能是否可以构建
	 **/
	public openEnabledType CheckFeedbackCanBuild()
	{
		boolean tOpen = !GetFeedBack();
		boolean tMoney = tOpen && (GetFeedBackEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}
	
	
	/**
	 * 空間能膜是否可以构建
	 **/
	public openEnabledType CheckImmuneCanBuild()
	{
		boolean tOpen = !GetImmune();
		boolean tMoney = tOpen && (GetImmuneEP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}
	
	
	/**
	 * 空军攻击1是否可以构建
	 **/
	public openEnabledType CheckAirAttackLV1CanBuild()
	{
		boolean tOpen = !AirAttackLV1();
		boolean tMoney = tOpen && (GetAirAttackLV1EP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 空军攻击2是否可以构建
	 **/
	public openEnabledType CheckAirAttackLV2CanBuild()
	{
		boolean tOpen = (!AirAttackLV2() && AirAttackLV1());
		boolean tMoney = tOpen && (GetAirAttackLV2EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 空军攻击3是否可以构建
	 **/
	public openEnabledType CheckAirAttackLV3CanBuild()
	{
		boolean tOpen = (!AirAttackLV3() && AirAttackLV2());
		boolean tMoney = tOpen && (GetAirAttackLV3EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 空军攻击4是否可以构建
	 **/
	public openEnabledType CheckAirAttackLV4CanBuild()
	{
		boolean tOpen = (!AirAttackLV4() && AirAttackLV3());
		boolean tMoney = tOpen && (GetAirAttackLV4EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 俾斯麦是否可以构建
	 **/
	public openEnabledType CheckBismarckCanBuild()
	{
		// Uses the built flag and cost read from config in init (and possibly overwritten by
		// restore) instead of a branch object, and requires a mutant core level of at least 1.
		boolean tOpen = (!isBismarckBuild && GetMutantCoreLV()>=1);
		boolean tMoney = tOpen && (bismarckEP <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 幽灵轰炸机是否可以构建
	 **/
	public openEnabledType CheckSpiritBombCanBuild()
	{
		// Same rule as Bismarck, using the Spirit Bomb flag and cost.
		boolean tOpen = (!isSpiritBombBuild && GetMutantCoreLV()>=1);
		boolean tMoney = tOpen && (spiritBombEP <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 步兵攻击1是否可以构建
	 **/
	public openEnabledType CheckFootAttackLV1CanBuild()
	{
		boolean tOpen = !FootAttackLV1();
		boolean tMoney = tOpen && (GetFootAttackLV1EP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 步兵攻击2是否可以构建
	 **/
	public openEnabledType CheckFootAttackLV2CanBuild()
	{
		// Chained like the mechanic and air attack levels: level 2 requires level 1 to be open
		// already.
		boolean tOpen = (!FootAttackLV2() && FootAttackLV1());
		boolean tMoney = tOpen && (GetFootAttackLV2EP() <= GetEP());
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 步兵攻击3是否可以构建
	 **/
	public openEnabledType CheckFootAttackLV3CanBuild()
	{
		boolean tOpen = (!FootAttackLV3() && FootAttackLV2());
		boolean tMoney = tOpen && (GetFootAttackLV3EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * 步兵攻击4是否可以构建
	 **/
	public openEnabledType CheckFootAttackLV4CanBuild()
	{
		boolean tOpen = (!FootAttackLV4() && FootAttackLV3());
		boolean tMoney = tOpen && (GetFootAttackLV4EP() <= GetEP());
		
		return !tOpen?openEnabledType.openEnabled_None:(!tMoney?openEnabledType.openEnabled_CondOnly:openEnabledType.openEnabled_CondMoney);
	}

	/**
	 * Returns the same flag as GetFootLV4 and FootAttackLV4.
	 */
	public boolean footAttackLV4Open() {
		return _barrack.LV4;
	}

	public boolean mechanicAttackLV4Open() {
		return _mechanic.LV4;
	}

	public boolean airAttackLV4Open() {
		return _air.LV4;
	}
}
