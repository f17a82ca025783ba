/*
 * Holds the map grid, one storage cell per block indexed [x][y], plus a parallel grid of per-cell
 * occupant lists under the keys "tower" and "monster". initWithArray must run first: it fills
 * every cell from level data and groups bunker cells into blocks of up to four.
 * updataMapTypeAtMapPoint is the single write path for occupancy. It keeps a cell's type code in
 * step with its occupant lists and, when a tower is placed, fills that tower's attack cell list
 * sorted by pathTag. The lookup and removal methods read both grids and treat a Bismarck tower as
 * a 2x2 block anchored at its placement cell.
 */
package com.milelio.starbunker.map;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMap.MapType;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.milelio.starbunker.tools.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STMapData {
	public STMapStorageData[][]			mapStorageData;
	/**
	 * Per-cell maps are created only when a tower or monster is first recorded there, so a cell
	 * with no occupant history holds null.
	 */
	Map<String, List<Object>>[][]		aniDic;
	List<List<STMapPoint>>				bunkData;// 存放碉堡群的点集合
	
	public STMapData() {
		// Cells stay null until initWithArray fills them, and the getters dereference cells
		// without a null check.
		mapStorageData = new STMapStorageData[ Constant.MAP_BLOCK_WNUM ][ Constant.MAP_BLOCK_HNUM ];
		aniDic = new HashMap[ Constant.MAP_BLOCK_WNUM ][ Constant.MAP_BLOCK_HNUM ];
		bunkData = null;
	}
	
	public MapType getMapTypeAtMapPoint( STMapPoint p ) {
		return getMapTypeAtMapPointX( p.x, p.y );
	}
	
	/**
	 * Stored codes are enum ordinals, since writes use ordinal(), so these cases only hold while
	 * MapType declares its constants in this order. An unknown code, or an x or y at or past the
	 * grid size, gives null.
	 */
	public MapType getMapTypeAtMapPointX( int x, int y ) {
		if( x < Constant.MAP_BLOCK_WNUM && y < Constant.MAP_BLOCK_HNUM ) {
			switch( mapStorageData[ x ][ y ].type ) {
				case 0: {
					return MapType.MAP_ALLYES_TYPE;
				}
				case 1: {
					return MapType.MAP_CREEP_TYPE;
				}
				case 2: {
					return MapType.MAP_TOWER_TYPE;
				}
				case 3: {
					return MapType.MAP_HIGHT_TYPE;
				}
				case 4: {
					return MapType.MAP_BUNKER_TYPE;
				}
				case 5: {
					return MapType.MAP_ALLNO_TYPE;
				}
				case 6: {
					return MapType.MAP_CREEP_ON_TYPE;
				}
				case 7: {
					return MapType.MAP_TOWER_ON_TYPE;
				}
				case 8: {
					return MapType.MAP_SATRT_TYPE;
				}
				case 9: {
					return MapType.MAP_End_TYPE;
				}
				case 10: {
					return MapType.MAP_HIGHT_ON_TYPE;
				}
				case 11: {
					return MapType.MAP_BUNKER_ON_TYPE;
				}
				// 俾斯麦占位点类型
				case 12: {
					return MapType.MAP_BISMARCK_ON_TYPE;
				}
				default:
				break;
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 only when x or y reaches the grid width or height.
	 */
	public int getDirctionAtMapPoint( int x, int y ) {
		if( x < Constant.MAP_BLOCK_WNUM && y < Constant.MAP_BLOCK_HNUM ) {
			return mapStorageData[ x ][ y ].dirction;
		}
		return -1;
	}
	
	public int getDirctionAtMapPoint( STMapPoint p ) {
		return getDirctionAtMapPoint( p.x, p.y );
	}
	
	public void updataMapStorageData( Object sender ) {
		
	}
	
	/**
	 * Tower senders are handled and returned early: that branch sets the cell type itself and uses
	 * the type argument only to choose between placing and removing. Monster senders and null
	 * senders fall through to the type write at the end.
	 */
	public void updataMapTypeAtMapPoint( STMapPoint p, MapType type, Object _sender ) {
		if( _sender != null ) {
			// 塔
			if( _sender instanceof StarbunkerTower ) {
				// 获取塔对象
				StarbunkerTower sender = ( StarbunkerTower )_sender;
				// 放置塔时记录到aniDic，否则从aniDic对应点中移除
				if( type == MapType.MAP_TOWER_ON_TYPE || type == MapType.MAP_BISMARCK_ON_TYPE ) {
					// 如果塔对应的数组没有数据，初始化
					if( null == aniDic[ p.x ][ p.y ] ) {
						aniDic[ p.x ][ p.y ] = new HashMap< String, List< Object > >();
					}
					// 如果没有当前塔的key对应的对象数组，初始化
					if( !aniDic[ p.x ][ p.y ].containsKey( "tower" ) ) {
						List< Object > array = new ArrayList< Object >(); 
						array.add( sender );
						aniDic[ p.x ][ p.y ].put(  "tower", array );
					}
					else {
						List< Object > array = aniDic[ p.x ][ p.y ].get( "tower" );
						array.clear();
						array.add( sender );
					}
					// 获取等级对象
					TowerClass tower = sender.GetCurrentTowerByGrade();
					// Range bounds are in cells. A tower whose ground range rounds to 0 uses its
					// air range instead.
					int startp = 0;
					int endp = 0;
					if( Math.round( tower.attribute.maxRangeGround ) == 0 ) {
						startp = Math.round( tower.attribute.minRangeAir );
						endp = Math.round( tower.attribute.maxRangeAir );
					}
					else {
						startp = Math.round( tower.attribute.minRangeGround );
						endp = Math.round( tower.attribute.maxRangeGround );
					}	
					// The scan box is endp cells each way, clipped at 0 below. The upper bound may
					// equal the grid size, which getMapTypeAtMapPointX turns into null, so those
					// cells are skipped.
					int nx = p.x - endp;
					int x = p.x + endp;
					int ny = p.y - endp;
					int y = p.y + endp;
					if( nx <= 0 ) {
						nx = 0;
					}
					if( x >= Constant.MAP_BLOCK_WNUM ) {
						x = Constant.MAP_BLOCK_WNUM;
					}
					if( ny <= 0 ) {
						ny = 0;
					}
					if( y >= Constant.MAP_BLOCK_HNUM ) {
						y = Constant.MAP_BLOCK_HNUM;
					}
					// 如果被放置的点类型是HIGHT..
					if( mapStorageData[ p.x ][ p.y ].type == MapType.MAP_HIGHT_TYPE.ordinal() ||
							mapStorageData[ p.x ][ p.y ].type == MapType.MAP_HIGHT_ON_TYPE.ordinal() ) {
						mapStorageData[ p.x ][ p.y ].type = MapType.MAP_HIGHT_ON_TYPE.ordinal();
					}
					// 如果被放置的点类型是BUNKER..
					else if( mapStorageData[ p.x ][ p.y ].type == MapType.MAP_BUNKER_TYPE.ordinal() ||
							mapStorageData[ p.x ][ p.y ].type == MapType.MAP_BUNKER_ON_TYPE.ordinal() ) {
						mapStorageData[ p.x ][ p.y ].type = MapType.MAP_BUNKER_ON_TYPE.ordinal();	
						// Bunker cells also get a tower drawn by the scene layer, keyed by the
						// tower's current grade.
						STGameScene.shareScene().shareLayer().placeTowerAt( p, sender.GetCurrentTowerByGrade().key() );
					}
					// 否则是普通塔、BISMARCK
					else {
						mapStorageData[ p.x ][ p.y ].type = MapType.MAP_TOWER_ON_TYPE.ordinal();
					}
					// 如果当前塔是BISMARCK
					if( sender.key().startsWith( "bismarck" ) ) {
						STMapPoint towerP = p;
						// 当前放置的点是左上角点 
						if( mapStorageData[ p.x ][ p.y ].type != MapType.MAP_BISMARCK_ON_TYPE.ordinal() ) {
							// 根据炮塔默认位置四个点修改成 BISMARCK_ON
							for( int i = p.x; i <= p.x + 1; i++ ) {
								for( int j = p.y; j >= p.y - 1; j-- ) {
									STMapPoint _p = STMapPoint.getConvertWithXY( i, j );
									mapStorageData[ _p.x ][ _p.y ].type = MapType.MAP_BISMARCK_ON_TYPE.ordinal();
								}
							}
						}
						// The Bismarck scan reaches one cell further in x and y than the clipped
						// box, covering its wider footprint.
						for( int i = x + 1; i >= nx ; i-- ) {
							for( int j = y + 1; j >= ny; j-- ) {
								// One offset must reach startp, so the cells nearer than startp
								// in both directions are left out.
								if( Math.abs( towerP.x - i ) >= startp || Math.abs( towerP.y -j ) >= startp ) {
									if( i != p.x || j != p.y ) {
										MapType type1 = getMapTypeAtMapPointX( i, j );
										if( type1 != null ) {
											switch( type1 ) {
											case MAP_ALLYES_TYPE: case MAP_CREEP_TYPE:case MAP_CREEP_ON_TYPE:
												tower.addAttackMap( STMapPoint.getConvertWithXY( i, j ) );
											break;
											
											default:
											break;
										}
										}
									}
								}
							}
						}
					}
					// 不是bis
					else {
						for( int i = x ; i >= nx ; i-- ) {
							for( int j = y; j >= ny; j-- ) {
								// Example: with p at (5,5), startp 2 and endp 2, the scan covers x
								// and y from 3 to 7 and keeps only cells where an offset is at
								// least 2, the outer ring of 16. With startp 0 or 1, every cell
								// but p itself qualifies.
								if( Math.abs( p.x - i ) >= startp || Math.abs( p.y -j ) >= startp ) {
									if( i != p.x || j != p.y ) {
										MapType type1 = getMapTypeAtMapPointX( i, j );
										if( type1 != null ) {
											switch( type1 ) {
											// Only open ground and creep path cells become attack
											// cells; any other type is left out.
											case MAP_ALLYES_TYPE: case MAP_CREEP_TYPE: case MAP_CREEP_ON_TYPE:
												tower.addAttackMap( STMapPoint.getConvertWithXY( i, j ) );
											break;
											
											default:
											break;
										}
										}
									}
								}
							}
						}
					}
					int count = tower.getAttackMapArray().size();
					// 按pathTag排序
					List< STMapPoint > array = tower.getAttackMapArray();
					// Insertion pass: each point moves in front of the first earlier point with a
					// larger pathTag, leaving the list in ascending pathTag order with ties kept
					// in scan order. Example: tags 5,2,7,1 become 2,5,7,1 and then 1,2,5,7.
					for( int i = 0; i < count ; i++ ) {
						STMapPoint p1 = array.get( i );
						for( int j = 0; j < i ; j++ ) {
							STMapPoint p2 = array.get( j );
							if( mapStorageData[ p1.x ][ p1.y ].pathTag < mapStorageData[ p2.x ][ p2.y ].pathTag ) {
								array.remove( p1 );
								array.add( j, p1 );
								break;
							}
						}
					}
				}
				// 其他类型
				else {
					// 移除当前塔
					List< Object > array = aniDic[ p.x ][ p.y ].get( "tower" );
					array.remove( sender );
				}
				return;
			}
			// 怪物
			else if( _sender instanceof MonsterClass ) {
				MonsterClass sender = ( MonsterClass )_sender;
				// If other monsters remain after a removal, the cell stays marked CREEP_ON;
				// otherwise the requested type is written below.
				if( type != MapType.MAP_CREEP_ON_TYPE ) {// 本次是移除，不再是添加 monster
					List< Object > array = aniDic[ p.x ][ p.y ].get( "monster" );
					array.remove( sender );
					if( array.size() > 0 ) {
						type = MapType.MAP_CREEP_ON_TYPE;
					}
				}
				else { // 本次是添加
					if( null == aniDic[ p.x ][ p.y ] ) {
						aniDic[ p.x ][ p.y ] = new HashMap< String, List< Object > >();
					}
					if( !aniDic[ p.x ][ p.y ].containsKey( "monster" ) ) {
						List< Object > array = new ArrayList< Object >();
						array.add( sender );
						aniDic[ p.x ][ p.y ].put( "monster", array );
					}
					else {
						List< Object > array = aniDic[ p.x ][ p.y ].get( "monster" );
						// A monster is listed at most once per cell, even if it is added
						// repeatedly.
						if( !array.contains( sender ) ) {
							array.add( sender );
						}
					}
				}
			}
		}
		// A null sender with TOWER_TYPE means a tower was removed. Occupied high-ground and bunker
		// cells revert to their base types, and a Bismarck block reverts to plain tower cells.
		if( _sender == null && type == MapType.MAP_TOWER_TYPE ) {
			if( mapStorageData[ p.x ][ p.y ].type == MapType.MAP_HIGHT_ON_TYPE.ordinal() ) {
				mapStorageData[ p.x ][ p.y ].type = MapType.MAP_HIGHT_TYPE.ordinal();
			}
			else if( mapStorageData[ p.x ][ p.y ].type == MapType.MAP_BUNKER_ON_TYPE.ordinal() ) {
				mapStorageData[ p.x ][ p.y ].type = MapType.MAP_BUNKER_TYPE.ordinal();
				STGameScene.shareScene().shareLayer().removeTowerAt( p, null );
			}
			// 俾斯麦占位点恢复为塔位
			else if( mapStorageData[ p.x ][ p.y ].type == MapType.MAP_BISMARCK_ON_TYPE.ordinal() ) {
				// Clears the same 2x2 block that placement marks, skipping cells outside the map
				// or no longer marked BISMARCK_ON.
				for( int i = p.x; i <= p.x + 1; i++ ) {
					for( int j = p.y; j >= p.y - 1; j-- ) {
						STMapPoint _p = STMapPoint.getConvertWithXY( i, j );
						if( _p.isInMap() && mapStorageData[ i ][ j ].type == MapType.MAP_BISMARCK_ON_TYPE.ordinal() ) {
							mapStorageData[ i ][ j ].type = MapType.MAP_TOWER_TYPE.ordinal();
						}
					}
				}
			}
			// 普通情况
			else {
				mapStorageData[ p.x ][ p.y ].type = type.ordinal();
			}
		}
		else {
			mapStorageData[ p.x ][ p.y ].type = type.ordinal();
		}
	}
	
	/**
	 * Returns the live list, not a copy, and only when the cell is CREEP_ON and holds at least one
	 * monster. The CREEP_ON test runs first, so the list is looked up only for occupied cells.
	 */
	public List< Object > getMonsterAtMapPoint( STMapPoint p ) {
		if( getMapTypeAtMapPoint( p )== MapType.MAP_CREEP_ON_TYPE && !aniDic[ p.x ][ p.y ].get("monster").isEmpty() )
			return aniDic[ p.x ][ p.y ].get("monster");
		return null;
	}
	
	public StarbunkerTower getTowerAtMapPoint( STMapPoint p ) {
		MapType mType = getMapTypeAtMapPoint( p );
		if( mType == MapType.MAP_BISMARCK_ON_TYPE ) {
			// The block spans one column right of its anchor and one row lower in y. From any of
			// its four cells, columns p.x-1 to p.x+1 and rows p.y+1 down to p.y therefore contain
			// the anchor, where placement records the tower.
			for( int i = p.x - 1; i <= p.x + 1; i++ ) {
				for( int j = p.y + 1; j >= p.y; j-- ) {
					if( i < Constant.MAP_BLOCK_WNUM && j < Constant.MAP_BLOCK_HNUM
						&& i >= 0 && j >= 0 ) {
						if( mapStorageData[ i ][ j ].type == MapType.MAP_BISMARCK_ON_TYPE.ordinal() ) {
							if( aniDic[ i ][ j ] != null&& aniDic[ i ][ j ].get("tower") != null &&!aniDic[ i ][ j ].get("tower").isEmpty() ) {
								return ( StarbunkerTower )aniDic[ i ][ j ].get("tower").get( 0 );
							}
						}
					}
				}
			}
		}
		else if( mType == MapType.MAP_TOWER_ON_TYPE || mType == MapType.MAP_BUNKER_ON_TYPE || mType == MapType.MAP_HIGHT_ON_TYPE ) {
			if( !aniDic[ p.x ][ p.y ].get("tower").isEmpty() )
				return ( StarbunkerTower )aniDic[ p.x ][ p.y ].get("tower").get( 0 );
		}
		return null;
	}
	
	/**
	 * Uses the same search as getTowerAtMapPoint but returns the anchor cell's position instead of
	 * its tower.
	 */
	public STMapPoint getBisAtMapPoint( STMapPoint p ) {
		MapType mType = getMapTypeAtMapPoint( p );
		if( mType == MapType.MAP_BISMARCK_ON_TYPE ) {
			for( int i = p.x - 1; i <= p.x + 1; i++ ) {
				for( int j = p.y + 1; j >= p.y; j-- ) {
					if( i < Constant.MAP_BLOCK_WNUM && j < Constant.MAP_BLOCK_HNUM
						&& i >= 0 && j >= 0 ) {
						if( mapStorageData[ i ][ j ].type == MapType.MAP_BISMARCK_ON_TYPE.ordinal() ) {
							if( aniDic[ i ][ j ] != null&& aniDic[ i ][ j ].get("tower") != null &&!aniDic[ i ][ j ].get("tower").isEmpty() ) {
								return STMapPoint.getConvertWithXY( i, j );
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Drops the tower from the cell's list and removes the key, then reverts the cell type through
	 * updataMapTypeAtMapPoint with a null sender. For a Bismarck, it finds the anchor as
	 * getTowerAtMapPoint does, reverts the whole block and stops at the first match.
	 */
	public void removeTowerAt( STMapPoint p ) {
		MapType mType = getMapTypeAtMapPoint( p );
		if( mType == MapType.MAP_TOWER_ON_TYPE || mType == MapType.MAP_BUNKER_ON_TYPE || mType == MapType.MAP_HIGHT_ON_TYPE  ) {
			if( !aniDic[ p.x ][ p.y ].get("tower").isEmpty() ) {
				aniDic[ p.x ][ p.y ].get("tower").remove( 0 );
				aniDic[ p.x ][ p.y ].remove( "tower" );
				updataMapTypeAtMapPoint( p, MapType.MAP_TOWER_TYPE, null );
			}
		}
		if( mType == MapType.MAP_BISMARCK_ON_TYPE ) {
			for( int i = p.x - 1; i <= p.x + 1; i++ ) {
				for( int j = p.y + 1; j >= p.y; j-- ) {
					if( i < Constant.MAP_BLOCK_WNUM && j < Constant.MAP_BLOCK_HNUM
						&& i >= 0 && j >= 0 ) {
						if( mapStorageData[ i ][ j ].type == MapType.MAP_BISMARCK_ON_TYPE.ordinal() 
							&& aniDic[ i ][ j ] != null && aniDic[ i ][ j ].get("tower") != null
							&& !aniDic[ i ][ j ].get("tower").isEmpty() ) {
							aniDic[ i ][ j ].get("tower").remove( 0 );
							aniDic[ i ][ j ].remove( "tower" );
							updataMapTypeAtMapPoint( STMapPoint.getConvertWithXY( i, j ), MapType.MAP_TOWER_TYPE, null );
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Upgrading is removal followed by placement with the new sender. The cell is reverted first,
	 * so placement reads its base type; for example, a bunker reverts to BUNKER and becomes
	 * BUNKER_ON again.
	 */
	public void upTowerAt( STMapPoint p, Object sender ) {
		removeTowerAt( p );
		updataMapTypeAtMapPoint( p, MapType.MAP_TOWER_ON_TYPE, sender );
	}
	
	/**
	 * Rows of data are y and entries within a row are x. Each entry holds type, direction and
	 * pathTag as decimal strings, parsed with Integer.valueOf, which throws on anything else.
	 * Entries past the grid are ignored.
	 */
	public STMapData initWithArray( List< List< List< String > > > data ) {
		int m = data.size();
		for( int i = 0; i < m ; i++ ) {
			List< List< String > > array = data.get( i );
			int n = array.size();
			for( int j = 0; j < n; j++ ) {
				if( i < Constant.MAP_BLOCK_HNUM && j < Constant.MAP_BLOCK_WNUM ) {
					// 初始化
					mapStorageData[ j ][ i ] = new STMapStorageData();
					mapStorageData[ j ][ i ].type = Integer.valueOf( array.get( j ).get( 0 ) );
					mapStorageData[ j ][ i ].dirction = Integer.valueOf( array.get( j ).get( 1 ) );
					mapStorageData[ j ][ i ].pathTag = Integer.valueOf( array.get( j ).get( 2 ) );
					// 特殊一点，碉堡群放一起
					if( mapStorageData[ j ][ i ].type == MapType.MAP_BUNKER_TYPE.ordinal() ) {
						if( bunkData == null ) {
							bunkData = new ArrayList< List< STMapPoint > >( 4 );
						}
						boolean t = false;
						int count = bunkData.size();
						if( count > 0 ) {
							for( int p = 0; p < count; p++ ) {
								List< STMapPoint > arrays = bunkData.get( p );
								int acount = arrays.size();
								STMapPoint fp = arrays.get( 0 );
								if( acount < 4 ) {
									switch( acount ) {
										case 1: {
											if( j - fp.x == 1 ) {
												t = true;
											}
										}
										break;
										case 2: {
											if( i - fp.y == 1 ) {
												t = true;
											}
										}
										break;
										case 3: {
											if( j - fp.x == 1 && i - fp.y == 1 ) {
												t = true;
											}
										}
										break;
										default:
										break;
									}
								}
								if( t ) {
									arrays.add( STMapPoint.getConvertWithXY( j, i ) );
									break;
								}
							}
							if( !t  ) {
								List< STMapPoint > points = new ArrayList< STMapPoint >( 4 );
								points.add( STMapPoint.getConvertWithXY( j, i ) );
								bunkData.add( points );
							}
						}
						else {
							List< STMapPoint > points = new ArrayList< STMapPoint >( 4 );
							points.add( STMapPoint.getConvertWithXY( j, i ) );
							bunkData.add( points );
						}
					}
				}
			}
		}
		return this;
	}
	
	/**
	 * Occupant maps are cleared only when the storage grid exists. Cells are set to null, so
	 * initWithArray must run again before reuse.
	 */
	public void dealloc() {
		if( mapStorageData != null ) {
			for( int i = 0; i < Constant.MAP_BLOCK_WNUM; i++ ) {
				for( int j = 0; j < Constant.MAP_BLOCK_HNUM; j++ ) {
					if( aniDic[ i ][ j ] != null ) {
						aniDic[ i ][ j ].clear();
					}
					if( mapStorageData[ i ][ j ] != null ) {
						mapStorageData[ i ][ j ].dealloc();
						mapStorageData[ i ][ j ] = null;
					}
				}
			}
		}
		if( bunkData != null ) {
			bunkData.clear();
			bunkData = null;
		}
	}
	
	/**
	 * Returns the live group list, or null when the map has no bunker cells or after dealloc.
	 */
	public List< List< STMapPoint > > getBunkerPoint() {
		return bunkData;
	}
}
