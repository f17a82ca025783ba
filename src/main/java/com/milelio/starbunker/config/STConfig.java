/*
 * Loads game tables from raw resources and saves or restores player progress as binary files in
 * the app's private storage. Each raw table is read as text: the first line is skipped and every
 * later line is split on ";". Many table and save names start with the prefix from
 * getModeTypeString, so the difficulty mode held by STLogic decides which file is read or written.
 * Save files use DataOutputStream and DataInputStream, so each reader must read fields in exactly
 * the order and types they were written: writeMutableArray pairs with readMutableArrayWithTower,
 * and writeEarthLevelInfoArray with getEarthLevelInfoArray. Errors are caught rather than thrown,
 * so callers get the rows read so far, an empty list, null or false, depending on the method.
 */
package com.milelio.starbunker.config;

import android.content.Context;
import android.content.res.Resources;

import com.milelio.starbunker.StarbunkerApplication;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.level.STArmsStartData;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.types.WYPoint;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class STConfig {
	
	private static final String TECHNOLOGY_DATA_ARRAY = "technologyDataArray";
	/**
	 * Base name of two level-info save files: one carries the mode prefix, and the other has no
	 * prefix and is shared by every mode.
	 */
	private static final String LEVEL_INFO_ARRAY = "levelInfoArray";
	
	/**
	 * Maps the current mode to a two-character file-name prefix. Any other mode gives an empty
	 * prefix, so for example "levelwave_ch" is opened instead of "n_levelwave_ch".
	 */
	public static String getModeTypeString(){
		String modeStr = "";
			switch (STLogic.shareLogic().getModeType()) {
			case Mode_EasyType:
				modeStr = "e_";
				break;
			case Mode_NormalType:
				modeStr = "n_";
				break;
			case Mode_HardType:
				modeStr = "h_";
				break;
			default:
				break;
			}
		return modeStr;
	}
	
	/**
	 * Taken once, when the class is initialized, from the application object; most raw-resource
	 * reads in this class go through it.
	 */
	public static Context context = StarbunkerApplication.getApplication();
	
	/**
	 * Reads raw table "map<i>" and cuts each data row into groups of three consecutive fields, so
	 * a row "a;b;c;d;e;f" becomes [[a,b,c],[d,e,f]].
	 */
	public static List<List<List<String>>> getMapDataAtLevel(final int i) {
		List<List<List<String>>> data = new ArrayList<List<List<String>>>();
		if (STLogic.shareLogic().isContinue()) {
			String fileName = new StringBuilder("map").append(i).toString();
			InputStream in = null;
			try {
				Resources res = context.getResources();
				in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				// The first line is a header and is discarded before parsing.
				br.readLine();
				while (br.ready()) {
					String[] bufs = br.readLine().split(";");
					final int count = bufs.length;
					List<List<String>> line = new ArrayList<List<String>>(8);
					// Stepping by three needs a field count that is a multiple of three. A row
					// with 4 fields throws ArrayIndexOutOfBoundsException on the second group; the
					// catch ends parsing and keeps only the rows finished before it.
					for (int m = 0; m < count; m = m + 3) {
						List<String> entry = new ArrayList<String>();
						entry.add( bufs[m]);
						entry.add( bufs[m+1]);
						entry.add( bufs[m+2]);
						line.add(entry);
					}
					data.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else {
			String fileName = new StringBuilder("map").append(i).toString();
			InputStream in = null;
			try {
				Resources res = context.getResources();
				in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				br.readLine();
				while (br.ready()) {
					String[] bufs = br.readLine().split(";");
					final int count = bufs.length;
					List<List<String>> line = new ArrayList<List<String>>(8);
					for (int m = 0; m < count; m = m + 3) {
						List<String> entry = new ArrayList<String>();
						entry.add( bufs[m]);
						entry.add( bufs[m+1]);
						entry.add( bufs[m+2]);
						line.add(entry);
					}
					data.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	public static List<String[]> getLevelInfoData() {
		List<String[]> array = new ArrayList<String[]>();
		// In hard mode, for example, this builds "h_levelwave_ch".
		String fileName = new StringBuilder(getModeTypeString()).append("levelwave_ch").toString();
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));//以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				// Rows are kept as raw String arrays; field meaning is left to the caller.
				array.add(bufs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	
	
	/**
	 * Record format: an int count, then for each element a UTF key string followed by the x and y
	 * floats of its position. Null or empty input returns false before the file is opened, so an
	 * existing save is left as it was.
	 */
	@SuppressWarnings("unchecked")
	public static boolean writeMutableArray(List<?> array, String filename) {
		// 写入数组
		FileOutputStream fs = null;
		try {
			if (array == null || array.isEmpty()) {
				return false;
			}
			fs = StarbunkerClass.getInstance().openFileOutput(filename, Context.MODE_PRIVATE);
			DataOutputStream output = new DataOutputStream(fs);
			output.writeInt(array.size());
			// Each element must be a map holding "TOWER_INFO_KEY", a map with a String "key", and
			// "TOWER_ACTION_KEY", a map with a WYPoint "position". A missing entry or a wrong type
			// throws; the catch turns that into false, and records written before it stay in the
			// file.
			Iterator<Map<String, Object>> iterator = ((List<Map<String, Object>>) array).iterator();
			while (iterator.hasNext()) {
				Map<String, Object> dic = iterator.next();
				Map<String, Object> info = (Map<String, Object>) dic.get("TOWER_INFO_KEY");
				output.writeUTF((String) info.get("key"));
				Map<String, Object> action = (Map<String, Object>) dic.get("TOWER_ACTION_KEY");
				WYPoint point = (WYPoint) action.get("position");
				output.writeFloat(point.x);
				output.writeFloat(point.y);
			}
			output.flush();
			output.close();
			fs.close();
			return true;
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(fs);
		}
		return false;
	}

	/**
	 * Reads the format of writeMutableArray back into the same nested map shape, holding only
	 * "key" and "position". A missing file gives an empty list, and a short file gives the entries
	 * read before the failure.
	 */
	public static ArrayList<Map<String, Object>> readMutableArrayWithTower(String filename) {
		ArrayList<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();
		FileInputStream fs = null;
		try {
			fs = StarbunkerClass.getInstance().openFileInput(filename);
			DataInputStream input = new DataInputStream(fs);
			int count = input.readInt();
			for (int index = 0; index < count; index++) {
				Map<String, Object> dic = new HashMap<String, Object>();
				Map<String, Object> content = new HashMap<String, Object>();
				content.put("key", input.readUTF());
				Map<String, Object> contet = new HashMap<String, Object>();
				// Java evaluates arguments left to right, so the first float read becomes x and
				// the second y, matching the write order.
				contet.put("position", WYPoint.make(input.readFloat(), input.readFloat()));
				dic.put("TOWER_INFO_KEY", content);
				dic.put("TOWER_ACTION_KEY", contet);
				myData.add(dic);
			}
			input.close();
			fs.close();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(fs);
		}
		return myData;
	}
	
	public static boolean writeSTLogicArray(List<Integer> data, String fileName){
		
		return true;
	}

	public static List<String> getLogicSaveData() {
		String fileName = Constant.LOGIC_DATA_ARRAY;
		return readMutableArrayWithName(fileName);
	}
	
	/**
	 * Picks a fixed record layout by file name and returns every value as a String. Logic data
	 * holds ten ints. Technology data holds two ints, two booleans and one UTF string.
	 * "tech_barrak" and "air_barrak" hold an int and thirteen booleans, "mecha_barrak" an int and
	 * twelve booleans, "propsLevel" four UTF strings, and "ep" one int. An unknown name gives an
	 * empty list.
	 */
	public static List<String> readMutableArrayWithName(String filename) {
		List<String> myData = new ArrayList<String>();
		FileInputStream fs = null;
		if (filename.equals(Constant.LOGIC_DATA_ARRAY)) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				// Concatenating with "" yields the decimal text, so callers must parse values
				// back. Booleans become "true" or "false". A file that ends early keeps the values
				// read so far; for example, four stored ints give a four-element list.
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals(Constant.TECHNOLOGY_DATA_ARRAY)) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add("" + input.readInt());
				myData.add("" + input.readInt());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add(input.readUTF());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals("tech_barrak")) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add("" + input.readInt());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals("mecha_barrak")) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add("" + input.readInt());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals("air_barrak")) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add("" + input.readInt());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				myData.add("" + input.readBoolean());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals("propsLevel")) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add(input.readUTF());
				myData.add(input.readUTF());
				myData.add(input.readUTF());
				myData.add(input.readUTF());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		} else if (filename.equals("ep")) {
			try {
				fs = StarbunkerClass.getInstance().openFileInput(filename);
				DataInputStream input = new DataInputStream(fs);
				myData.add("" + input.readInt());
				input.close();
				fs.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		}
		// Runs after any branch because every exception is caught inside the branches; it closes
		// the stream if an error skipped the explicit close.
		Tools.closeQuietly(fs);
		return myData;
	}
	
	/**
	 * Reads an int count followed by that many ints. Unlike the other readers, a missing file or
	 * any read error returns null rather than an empty or partial list.
	 */
	public static List<Integer> readSelectTowerArrayWithName(String filename) {
		List<Integer> myData = new ArrayList<Integer>();
		FileInputStream fs = null;
		try {
			fs = StarbunkerClass.getInstance().openFileInput(filename);
			DataInputStream input = new DataInputStream(fs);
			int count = input.readInt();
			for (int index = 0; index < count; index++) {
				myData.add(new Integer(input.readInt()));

			}
			input.close();
			fs.close();
			return myData;
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(fs);
		}
		return null;
	}
	
	/**
	 * Reads "<prefix>level<level>" and keeps only the rows whose first field, parsed as an
	 * integer, equals wave; asking for wave 2 keeps the rows starting "2;". A non-numeric first
	 * field throws NumberFormatException, which stops parsing with the matches found so far.
	 */
	public static List<String[]> GetArmsFileAtLevel(int level, int wave) {
		List<String[]> armsArray = new ArrayList<String[]>();
		String fileName = new StringBuilder(getModeTypeString()).append("level").append(level).toString();
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String bufs[] = br.readLine().split(";");
				int _wave = Integer.valueOf(bufs[0]);
				if (_wave == wave) {
					armsArray.add(bufs);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return armsArray;
	}
	
	public static List<STArmsStartData> GetArmsSaveData() {
		String fileName = Constant.WAVE_ARMS_ARRAY;
		return readSTArmsStartDataWithName(fileName);
	}
	
	/**
	 * Looks in the app's private files directory; nothing happens when the file does not exist.
	 */
	public static void removeFileWithName(String filename) {
		File file = StarbunkerClass.getInstance().getFileStreamPath(filename);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static List<STArmsStartData> readSTArmsStartDataWithName(String filename) {
		List<STArmsStartData> myData = new ArrayList<STArmsStartData>();
		
		return myData;
	}
	
	/**
	 * Each element added is a String[] row, so callers must cast elements of the returned
	 * List<Object>.
	 */
	public static List<Object> getTechnologyFactors() {
		List<Object> array = new ArrayList<Object>(10);
		String fileName = "technoloy";
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				array.add(bufs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	
	/**
	 * Uses the technology layout of readMutableArrayWithName: two ints, two booleans and one
	 * string, all as text.
	 */
	public static List<String> getTechnologyData() {
		String fileName = Constant.TECHNOLOGY_DATA_ARRAY;
		List<String> array = readMutableArrayWithName(fileName);
		return array;
	}
	
	public static Map<String, List<Object>> getSkill() {
		return null;
	}
	
	/**
	 * Only runs when the game is not continuing; otherwise returns null. Collects field 3 of each
	 * row into one list per wave, taken from field 0, with wave w at index w-1.
	 */
	public static List<List<String>> getLevelArmsArrayAt(final int level) {
		if (!STLogic.shareLogic().isContinue) {
			List<List<String>> armsArray = null;
			String fileName = String.format("%slevel%d", getModeTypeString(), level);
			InputStream in = null;
			try {
				armsArray = new ArrayList<List<String>>();
				Resources res = context.getResources();
				in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				br.readLine();
				while (br.ready()) {
					String bufs[] = br.readLine().split(";");
					int _wave = Integer.valueOf(bufs[0]);
					List<String> array = null;
					// A new list is appended whenever the count of lists is below the wave number,
					// so rows are expected in ascending wave order starting at 1 with no gaps.
					// Waves 1, 1, 2 with third fields a, b, c give [[a,b],[c]].
					if (armsArray.size() < _wave) {
						array = new ArrayList<String>();
						armsArray.add(array);
					} else {
						array = armsArray.get(_wave - 1);
					}
					array.add(bufs[3]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return armsArray;
		}
		return null;
	}
	
	/**
	 * Level 1 is read from raw resource "mappath_1". Other levels are opened as a file whose path
	 * Tools.getResString builds from "mapPath_<level>.csv". Every data row becomes a list of its
	 * fields.
	 */
	public static ArrayList<ArrayList<String>> getMapPathAt(final int level) {
		ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
		String filename = null;
		if (level == 1) {
			filename = String.format("mappath_%d", level);
		} else {
			filename = String.format("mapPath_%d.csv", level);
		}
		InputStream in =null;
		try {
			if (level == 1) {
				Resources res = context.getResources();
				in = res.openRawResource(Tools.getResId(filename, 1));	
			}else{
				File f = new File(Tools.getResString(filename, 1));
				in = new FileInputStream(f);
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			// The header line is skipped here as in the other table readers; an exception returns
			// the rows collected so far.
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				ArrayList<String> values = new ArrayList<String>();
				for (int i1 = 0; i1 < bufs.length; i1++) {
					values.add(bufs[i1]);
				}
				array.add(values);
			}
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			Tools.closeQuietly(in);
		}
		
		return array;
	}
	
	/**
	 * Merges two save files record by record. The record count comes only from the mode-prefixed
	 * file, which also supplies positions 2 to 4. Positions 0 and 1 come from the shared
	 * unprefixed file, which has no count of its own and must hold at least as many records.
	 */
	public static List<List<Object>> getEarthLevelInfoArray() {
		List<List<Object>> _array = new ArrayList<List<Object>>();
		FileInputStream fs = null;
		FileInputStream fs1 = null;
		try {
			fs = StarbunkerClass.getInstance().openFileInput(new StringBuilder(getModeTypeString()).append(LEVEL_INFO_ARRAY).toString());
			DataInputStream input = new DataInputStream(fs);

			fs1 = StarbunkerClass.getInstance().openFileInput(LEVEL_INFO_ARRAY);
			DataInputStream input1 = new DataInputStream(fs1);
			
			int count = input.readInt();
			for (int index = 0; index < count; index++) {
				List<Object> array = new ArrayList<Object>();
				array.add(input1.readInt());	// 0
				array.add(input1.readBoolean());// 1
				array.add(input.readInt());		// 2
				array.add(input.readUTF());		// 3
				array.add(input.readUTF());		// 4
				_array.add(array);
			}
			input1.close();
			fs1.close();
			
			input.close();
			fs.close();
			// Returned only when both files were read fully; a missing file or one that ends early
			// leads to null.
			return _array;
		} catch (FileNotFoundException e) {
		}catch (Exception e) {
		}finally{
			Tools.closeQuietly(fs1);
			Tools.closeQuietly(fs);
		}
		return null;
	}
	
	/**
	 * Writes the layout read by getEarthLevelInfoArray. Each inner list must hold Integer,
	 * Boolean, Integer, String and String at positions 0 to 4. A wrong type or a null number
	 * throws and is swallowed, leaving both files partly written. A null array returns before
	 * either file is opened.
	 */
	public static void writeEarthLevelInfoArray(List<List<Object>> array){
		// 写入数组
		FileOutputStream fs = null;
		FileOutputStream fs1 = null;
		try {
			if (array == null) {
				return ;
			}
			fs = StarbunkerClass.getInstance().openFileOutput(new StringBuilder(getModeTypeString()).append(LEVEL_INFO_ARRAY).toString(), Context.MODE_PRIVATE);
			DataOutputStream output = new DataOutputStream(fs);
			
			fs1 = StarbunkerClass.getInstance().openFileOutput(LEVEL_INFO_ARRAY, Context.MODE_PRIVATE);
			DataOutputStream output1 = new DataOutputStream(fs1);
			
			int count = array.size();
			// The count is written only to the mode-prefixed file; the shared file stores bare
			// records.
			output.writeInt(count);
			for (int index = 0; index < count; index++) {
				List<Object> _array = array.get(index);
				
				// The shared file is rewritten on every save from whichever mode is active, so
				// positions 0 and 1 always reflect the last mode that saved.
				output1.writeInt((Integer) _array.get(0)); // 0
				output1.writeBoolean((Boolean) _array.get(1)); // 1
				
				output.writeInt((Integer) _array.get(2)); // 2
				output.writeUTF((String) _array.get(3)); // 3
				output.writeUTF((String) _array.get(4)); // 4
			}
			output1.flush();
			output1.close();
			fs1.close();
			
			output.flush();
			output.close();
			fs.close();
		} catch (Exception e) {
		}finally{
			Tools.closeQuietly(fs1);
			Tools.closeQuietly(fs);
		}
		return;
	}
	
	/**
	 * Reads any named raw table, keeping each data row as a String array.
	 */
	public static List<String[]> getWiKiArray(String fileName){
		InputStream in = null;
		List<String[]> enemyArray = new ArrayList<String[]>();
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				enemyArray.add(bufs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		return enemyArray;
	}
	
	/**
	 * Reads the raw table "unlocklevel" with one String array per data row.
	 */
	public static List<String[]> getUnlockArray(){
		String filePath = "unlocklevel";
		InputStream in = null;
		List<String[]> unlockArray = new ArrayList<String[]>();
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(filePath, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				unlockArray.add(bufs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return unlockArray;
	}

	/**
	 * Collects the distinct pairs of fields 8 and 9 from the level table in first-seen order.
	 * Pairs (3,4), (5,6), (3,4) give [(3,4),(5,6)]. A row with fewer than ten fields throws and
	 * stops parsing.
	 */
	public static List<String[]> getExportAtLevel(final int level){
		String fileName = String.format("%slevel%d", getModeTypeString(), level);
		List<String[]> exportArray = new ArrayList<String[]>();
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				String[] array = {bufs[8], bufs[9]};
				if (exportArray.isEmpty()) {
					exportArray.add(array);
				}else {
					boolean ifAdd = true;
					// A linear scan compares both fields as strings; the pair is added only when
					// no stored pair matches both.
					for (String[] _array : exportArray) {
						if (_array[0].equals(array[0]) && _array[1].equals(array[1])) {
							ifAdd = false;
						}
					}
					if (ifAdd) {
						exportArray.add(array);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return exportArray;
	}
	
	/**
	 * Passes on the null that readSelectTowerArrayWithName returns when the file is missing or
	 * unreadable.
	 */
	public static List<Integer> getTowerSelectArray(){
		return readSelectTowerArrayWithName(Constant.TOWEER_SELECT_ARRAY);
	}
	
	
	public static List<List<String>> getMapBubbleAt(final int level){
		return null;
	}
	
	/**
	 * Flattens every field of every data row into one list of unique strings in first-seen order;
	 * contains keeps repeats out.
	 */
	public static List<String> getTaskResume(){
		String fileName = "taskresume.csv";
		List<String> exportArray = new ArrayList<String>();
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				for (String str : bufs) {
					if (!exportArray.contains(str)) {
						exportArray.add(str);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return exportArray;
	}
	
	/**
	 * Reads the raw table "propsresum", keeping each data row as a String array.
	 */
	public static List<String[]> getPropsResume(){
		String fileName = "propsresum";
		List<String[]> exportArray = new ArrayList<String[]>();
		InputStream in = null;
		try {
			Resources res = context.getResources();
			in = res.openRawResource(Tools.getResId(fileName, 1));// 以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				exportArray.add(bufs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return exportArray;
	}
	
	/**
	 * Resolves resources through the StarbunkerClass instance instead of the shared context, so
	 * that instance must exist when this is called. Each data row becomes a list of its fields.
	 */
	public static List<List<String>> getProps(){
		String fileName = "props";		

		List<List<String>> exportArray = new ArrayList<List<String>>();
		InputStream in = null;
		try {
			in = StarbunkerClass.getInstance().getResources().openRawResource(Tools.getResId(fileName, 1));//以原始格式打开raw下的一个资源文件,注意此处不带后缀
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			br.readLine();
			while (br.ready()) {
				String[] bufs = br.readLine().split(";");
				ArrayList<String> values = new ArrayList<String>();
				for (int i1 = 0; i1 < bufs.length; i1++) {
					values.add(bufs[i1]);
				}
				exportArray.add(values);
			}
			return exportArray;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			Tools.closeQuietly(in);
		}
		
		return exportArray;
	}
}
