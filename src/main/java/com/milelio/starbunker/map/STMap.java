/*
 * Wraps a level's grid data and background sprite, checks where towers may go and computes walking
 * routes. Most queries delegate to data, which initWithID creates. Routes come either from an A*
 * search, cached per start/end pair, or from routes listed in the level config and looked up by
 * ID; both kinds share pathDic. getPathArry marks each route point with its outgoing direction and
 * whether it turns there. Cells are addressed as (x, y) or as the number x + MAP_BLOCK_WNUM * y.
 */
package com.milelio.starbunker.map;

import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STMap {
	
	/**
	 * Order matters: the search compares ordinals, treating the first two constants and
	 * MAP_CREEP_ON_TYPE as walkable, so reordering or inserting constants changes which cells
	 * routes may cross.
	 */
	public enum MapType {

		MAP_ALLYES_TYPE,
		MAP_CREEP_TYPE,
		MAP_TOWER_TYPE,
		MAP_HIGHT_TYPE,
		MAP_BUNKER_TYPE,
		
		MAP_ALLNO_TYPE,
		MAP_CREEP_ON_TYPE,
		MAP_TOWER_ON_TYPE,
		
		MAP_SATRT_TYPE,
		MAP_End_TYPE,
		
		MAP_HIGHT_ON_TYPE,
		MAP_BUNKER_ON_TYPE,
		MAP_BISMARCK_ON_TYPE
	}

	public Sprite img;
	
	/**
	 * Null until initWithID and after dealloc; every delegating method dereferences it.
	 */
	STMapData data;
	
	/**
	 * Config routes are loaded only if getPathWithID is the first to create this map;
	 * getPathFrom's entries share it.
	 */
	Map<String , List<STMapPoint>> pathDic;
	
	public Object   getDirctionAtMapPoint(STMapPoint aPoint) {
		return data.getDirctionAtMapPoint(aPoint);
	}
	
	public MapType getMapTypeAtMapPoint(STMapPoint aPoint) {
		return data.getMapTypeAtMapPoint(aPoint);
	}
	
	public void    updataMapTypeAtMapPoint(STMapPoint atPoint,MapType aType,Object invokeSender) {
		data.updataMapTypeAtMapPoint(atPoint, aType, invokeSender);
	}
	
	/**
	 * With a sender, the whole block (x..x+1, y..y+1) must lie in the map and be MAP_TOWER_TYPE;
	 * without one, only this cell is checked, and bunker and high cells pass too.
	 */
	public boolean isPlaceTowerEnabledAtMapPoint(STMapPoint aPoint,Object invokeSender) {
		MapType mapType = getMapTypeAtMapPoint(aPoint);

		if(invokeSender != null){
			for (int i = aPoint.x; i <= aPoint.x + 1; i++) {
				for (int j = aPoint.y; j <= aPoint.y + 1; j++) {
					STMapPoint _aPoint = STMapPoint.getConvertWithXY(i, j);
					if(!_aPoint.isInMap() || getMapTypeAtMapPoint(_aPoint) != MapType.MAP_TOWER_TYPE){
						return false;
					}
				}
			}
			
			return true;
		}

		return mapType == MapType.MAP_TOWER_TYPE || mapType == MapType.MAP_BUNKER_TYPE || mapType == MapType.MAP_HIGHT_TYPE;
	}
	
	/**
	 * Visits (x,y), (x,y-1), (x+1,y), (x+1,y-1) and stops at the first cell that is outside the
	 * map or not MAP_TOWER_TYPE. So 4 means the whole block is free, while a blocked (x,y-1) gives
	 * 1 whatever the x+1 cells hold.
	 */
	public int placeNumAtMapPoint(STMapPoint aPoint) {
		int num = 0;
		for (int i = aPoint.x; i <= aPoint.x + 1; i++) {
			for (int j = aPoint.y; j >= aPoint.y - 1; j--) {
				STMapPoint _aPoint = STMapPoint.getConvertWithXY(i, j);
				if(!_aPoint.isInMap() || getMapTypeAtMapPoint(_aPoint) != MapType.MAP_TOWER_TYPE){
					return num;
				}
				
				num++;
			}
		}
		
		return num;
	}
	
    int  count;
	// neighbour offsets (dx, dy) tried by the path search
	int dirction[][]={{0,1},{-1,0},{0,-1},{1,0}};
	
	
	List<?>     aSearchPath;
	
	/**
	 * Indexed by cell number: best holds the fewest steps found (-1 if unreached), pre the cell
	 * each was reached from. The grid must have at most 600 cells.
	 */
	int pre[] = new int[600];
	int best[] = new int[600];
	
	QueData que[] = new QueData[600];
	
	int  start;
	int  end;
	int  goCount;
	
	public List<?> getAsearchPath() {
		if (aSearchPath == null) {
			aSearchPath = new ArrayList<Object>();
		}
		return aSearchPath;
	}

	/**
	 * Shifts larger entries right so the new last entry lands in sorted place by w, then step. For
	 * example, weights [3,5,7] plus 4 become [3,4,5,7].
	 */
	void push_heap(QueData a[],int size) {
		int 	 i = size - 1;
		QueData tmp = a[size - 1];
		for (; i > 0 && (a[i - 1].w > tmp.w || (a[i - 1].w == tmp.w && a[i - 1].step > tmp.step)); i--)
			a[i] = a[i - 1];
		a[i]    = tmp;
	}

	/**
	 * Removes a[0] from the sorted array: the last entry is never smaller, so each later entry
	 * shifts left once, turning [3,4,5,7] into [4,5,7]. Callers read a[0] first.
	 */
	void pop_heap(QueData a[],int size) {
		int 	 i = 1;
		QueData tmp = a[size - 1];
		for (; i < size - 1 && (tmp.w > a[i].w || (tmp.w == a[i].w && (tmp.step > a[i].step || tmp.step == a[i].step))); i++)
			a[i - 1] = a[i];
		a[i - 1] = tmp;
	}
	
	boolean inside(int x, int y) {
		return x >= 0 && x < Constant.MAP_BLOCK_WNUM && y >= 0 && y < Constant.MAP_BLOCK_HNUM;
	}

	/**
	 * Manhattan distance to end. With a width of 20, end 45 is (5,2), so from (1,1) the distance
	 * is 4 + 1 = 5.
	 */
	int diff(int x, int y) {
		return Math.abs(x - end % Constant.MAP_BLOCK_WNUM) + Math.abs(y - end / Constant.MAP_BLOCK_WNUM);
	}

	/**
	 * Called with state equal to end; each call prepends the predecessor, and reaching start
	 * appends end. S to A to E yields [A], then [S,A], then [S,A,E]; if start equals end the
	 * result is [end].
	 */
	public void getPath(int state,List<STMapPoint> pathArray) {
		if (state == start) {
			pathArray.add(STMapPoint.convertWithNum(end));
		} else {
			STMapPoint point;
			point = STMapPoint.convertWithNum(pre[state]);
			pathArray.add(0, point);
			getPath(pre[state],pathArray);
		}
	}
	
	// A* search from start to end over the walkable cells; returns 1 when a path was found
	public int	aStartSearch(List<STMapPoint> aserachArray) {
		for(int i=0;i < best.length ;i++){
			best[i] =-1;
		}
		
		int 	  i, sz = 0;
		QueData[] cur = que;
		
		cur[sz] = new QueData();
		cur[sz].step = 0;
		cur[sz].state = start;
		cur[sz].w = 0;
		cur[sz].x = start % Constant.MAP_BLOCK_WNUM;
		cur[sz].y = start / Constant.MAP_BLOCK_WNUM;
		best[cur[sz].state] = 0;
		++sz;
		while (sz > 0) {
			++goCount;
			QueData s = cur[0];
			pop_heap(cur,sz--);
			if (s.state == end) {
				getPath(s.state,aserachArray);
				return 1;
			} else if (best[s.state] != s.step) {
				continue;
			}
			for (i = 0; i < 4; i++) {
				QueData 		   t = new QueData();
				t.x = s.x + dirction[i][0];
				t.y = s.y + dirction[i][1];
				if(data == null){
					return 0;
				}
				
				// The start cell itself is never tested for walkability.
				if (inside(t.x, t.y) && (data.getMapTypeAtMapPointX(t.x, t.y).ordinal() <= MapType.MAP_CREEP_TYPE.ordinal() || data.getMapTypeAtMapPointX(t.x, t.y).ordinal() == MapType.MAP_CREEP_ON_TYPE.ordinal())) {
					t.state = t.x + Constant.MAP_BLOCK_WNUM * t.y;
					
					t.step  = s.step   + 1;
					if (best[t.state] != -1 && best[t.state] <= t.step) {
						continue;
					}

					best	 [t.state] = t.step;
					t.w = t.step + diff(t.x, t.y);
					cur[sz++] = t;
										
					push_heap(cur,sz);
					
					pre[t.state] = s.state;
				}
			}
		}

		return 0;
	}
	
	/**
	 * Sets cDirction and cTurn on the points in place: 0 toward x+1, 1 toward x-1, 3 toward y+1, 2
	 * toward y-1. The first point never turns, and the last keeps the previous direction without a
	 * turn. For example, (0,0),(1,0),(1,1) gives 0, then 3 with a turn, then 3.
	 */
	public List<STMapPoint> getPathArry(List<STMapPoint> pathArray) {

		List<STMapPoint> _pathArray = new ArrayList<STMapPoint>();

		STMapPoint _prePoint;
		int acount = pathArray.size();
		int cDirction = 0;
		boolean cTurn = false;
		for (int i = 0; i < acount; i++) {
			STMapPoint point = pathArray.get(i);
			if(i == acount - 1){
				cTurn = false;
			}else if(i == 0){
				if(pathArray.size() > 1){
					_prePoint = pathArray.get(1);
					if(_prePoint.x - point.x == - 1){//从右向左
						cDirction = 1;
					}else if(_prePoint.x - point.x == 1){//重左向右
						cDirction = 0;
					}else if(_prePoint.y - point.y == 1){//从下向上
						cDirction = 3;
					}else if(_prePoint.y - point.y == -1){//从上向下
						cDirction = 2;
					}
					cTurn = false;
				}
			}else{
				_prePoint = pathArray.get(i + 1);
				int _pDirction = _pathArray.get(_pathArray.size()-1).cDirction;
				if(_prePoint.x - point.x == 1){//重左向右
					cDirction = 0;
				}else if(_prePoint.x - point.x == -1){//从右向左
					cDirction = 1;
				}else if(_prePoint.y - point.y == 1){//从下向上
					cDirction = 3;
				}else if(_prePoint.y - point.y == -1){//从上向下
					cDirction = 2;
				}
				
				if(cDirction != _pDirction){
					cTurn = true;
				}else{
					cTurn = false;
				}
			}

			point.cTurn = cTurn;
			
			point.cDirction = cDirction;
			
			_pathArray.add(point);
		}

		return _pathArray;
	}

	/**
	 * Returns null if either point is off the map or no route exists. start and end must be set
	 * first because aStartSearch, diff and getPath read them.
	 */
	public List<STMapPoint> getASearchPath(STMapPoint _start,STMapPoint _end) {

		List<STMapPoint>  _pathArray = null;
		
		if( !_start.isInMap() || !_end.isInMap()){
			return _pathArray;
		}
		
		start = _start.convettoNum();
		end   = _end.convettoNum();
		
		List<STMapPoint>  pathArray = new ArrayList<STMapPoint>();
		
		if(aStartSearch(pathArray) == 1){
			_pathArray = getPathArry(pathArray);
		}else{
			pathArray.clear();
			pathArray = null;
		}
		
		return _pathArray;
	}
	
	public List<STMapPoint> getPathFrom(STMapPoint _star,STMapPoint _end) {
		
		if(pathDic == null){
			pathDic = new HashMap<String,List<STMapPoint> >();
		}

		int start = _star.convettoNum();
		int end = _end.convettoNum();
		
		// For example, cells 3 and 45 give "3to45". A failed search is cached as null, so
		// repeating it returns null without searching.
		String key = String.format("%dto%d", start,end);

		List<STMapPoint> _array = null;
		if(pathDic.isEmpty()){
			_array = getASearchPath(_star, _end);
			pathDic.put(key, _array);
		}else{
			if(pathDic.containsKey(key)){
				_array = pathDic.get(key);
			}else{
				_array = getASearchPath(_star, _end);
				pathDic.put(key, _array);
			}
		}
		
		return _array;
	}
	
	public  List<STMapPoint> getPathWithID(int i){
		
		if(pathDic == null){
			pathDic = new HashMap<String,List<STMapPoint> >();
			// Rows are [routeID, x, y], read last to first, so each route's points end up in
			// reverse config order.
			ArrayList<ArrayList<String> > mapPathArray = STConfig.getMapPathAt(STLogic.shareLogic().level);
			int count = mapPathArray.size();
			String key = null;
			for(int j = count - 1; j >= 0; j --){
				ArrayList<String> _array = mapPathArray.get(j);
				key = _array.get(0);

				int x = Integer.parseInt(_array.get(1));
				int y = Integer.parseInt(_array.get(2));
				STMapPoint p = STMapPoint.getConvertWithXY(x, y);

				if(pathDic.isEmpty()){
					ArrayList< STMapPoint> array = new ArrayList<STMapPoint>();
					array.add(p);
					pathDic.put(key, array);
				}else if(pathDic.containsKey(key)){
					pathDic.get(key).add(p);
				}else{
					ArrayList<STMapPoint> array = new ArrayList<STMapPoint>();
					array.add(p);
					pathDic.put(key, array);
				}
			}
		}
		List<STMapPoint> _array = null;
		
		String key = "" + i;
		if(pathDic.containsKey(key)){
			// The stored points get their directions set in place, and the caller then receives
			// the cached list itself.
			_array = getPathArry(pathDic.get(key));
			_array = pathDic.get(key);
		}

		return _array;
	}
	
	public List<Object> getMonsterAtMapPoint(STMapPoint aPoint) {
		return data.getMonsterAtMapPoint(aPoint);
	}
	
	public StarbunkerTower getTowerAtMapPoint(STMapPoint aPoint) {
		return data.getTowerAtMapPoint(aPoint);
	}
	
	public void removeTowerAt(STMapPoint aPoint) {
		data.removeTowerAt(aPoint);
	}
	
	public void upTowerAt(STMapPoint aPoint,Object invokeSender) {
		data.upTowerAt(aPoint, invokeSender);
	}
	
	public STMapPoint getBisAtMapPoint(STMapPoint aPoint) {
		return data.getBisAtMapPoint(aPoint);
	}
	
	public List<List<STMapPoint>> getBunkerPoint(){
		return data.getBunkerPoint();	
	}
	
	public STMap initWithID(int levelID) {
			
		data = new STMapData().initWithArray(STConfig.getMapDataAtLevel(levelID));
	
		// Level 1 builds its texture with Tools.makeTexture; other levels load a PNG file.
		if(levelID == 1){
			img = Sprite.make(Tools.makeTexture(String.format("map_%d", levelID)));
		}else{
			img = Sprite.make(Texture2D.makeFilePNG(Tools.getResString(String.format("map_%d", levelID), 0)));
		}
		
		return this;
	}
	
	/**
	 * Afterwards the delegating methods need initWithID again, and getPathWithID reloads the
	 * config routes.
	 */
	public void dealloc() {
		if(img != null){
			img.removeAllChildren(true);
			img.autoRelease();
			img=null;
		}
		if(pathDic != null){
			pathDic.clear();
			pathDic = null;
		}
		if(data != null){
			data.dealloc();
			data = null;
		}
		if(aSearchPath != null){
			aSearchPath.clear();
			aSearchPath = null;
		}
	}
}
