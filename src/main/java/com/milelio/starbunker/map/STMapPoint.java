/*
 * Converts between map grid cells, a row-major cell index and screen positions. The screen side
 * comes from the cell size constants plus the shared layer's start_x offset. convertWithXY is the
 * one step that sets x, y and center together, and every factory and neighbour lookup builds its
 * point through it. The neighbour lookups return null once a step leaves the bounds checked by
 * isInMap.
 */
package com.milelio.starbunker.map;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class STMapPoint {
	public int x;
	public int y;
	/**
	 * Set only by convertWithXY, so a point made with new STMapPoint() alone has a null center
	 * until it is converted.
	 */
	public WYPoint center;

	public boolean cTurn = false;
	public int cDirction = 0;

	public void convertWithXY(int _x, int _y) {
		x = _x;
		y = _y;

		// The center is placed at 0.6 of a cell across and 0.65 of a cell up, not at the half-cell
		// midpoint. Only x carries the layer's start_x offset; y starts at 0.
		center = WYPoint.make(
				(STGameScene.shareScene().shareLayer().start_x + (x + 0.6f) * Constant.MAP_BLOCK_CELL_WIDTH),
				(y + 0.65f) * Constant.MAP_BLOCK_CELL_HEIGHT);
	}

	public WYRect getRect() {
		WYRect rect = WYRect.makeZero();
		rect.origin.x = STGameScene.shareScene().shareLayer().start_x
				+ x * Constant.MAP_BLOCK_CELL_WIDTH;
		rect.origin.y = y * Constant.MAP_BLOCK_CELL_HEIGHT;
		rect.size.width = Constant.MAP_BLOCK_CELL_WIDTH;
		rect.size.height = Constant.MAP_BLOCK_CELL_HEIGHT;

		return rect;
	}

	public void convertWithPosition(WYPoint p) {
		// The cast applies to the offset before the integer division, so the fraction is dropped:
		// a position 2.5 cells past start_x gives column 2. Anything less than one cell left of
		// start_x also truncates to column 0, not -1.
		int _x = (int) (p.x - STGameScene.shareScene().shareLayer().start_x) / Constant.MAP_BLOCK_CELL_WIDTH;
		int _y = (int) p.y / Constant.MAP_BLOCK_CELL_HEIGHT;

		convertWithXY(_x, _y);
	}

	public STMapPoint initWithPosition(WYPoint p) {
		convertWithPosition(p);
		return this;
	}

	public String description() {
		return new String("x = " + x + ", y = " + y + ", center.x = "
				+ center.x + ", center.y = " + center.y);
	}

	public static STMapPoint convertWithPoint(WYPoint p) {
		STMapPoint _p = new STMapPoint();
		_p.initWithPosition(p);

		return _p;
	}

	public static STMapPoint getConvertWithXY(int x, int y) {
		STMapPoint _p = new STMapPoint();
		_p.convertWithXY(x, y);

		return _p;
	}

	/**
	 * Row-major, the inverse of convettoNum: with a map 10 cells wide, 23 gives x 3 and y 2.
	 */
	public static STMapPoint convertWithNum(int num) {
		int x = num % Constant.MAP_BLOCK_WNUM;
		int y = num / Constant.MAP_BLOCK_WNUM;

		return getConvertWithXY(x, y);
	}

	public static STMapPoint convertWithArray(List<String> array) {
		return null;
	}

	public static STMapPoint leftMapPoint(STMapPoint p) {
		STMapPoint _p = getConvertWithXY(p.x - 1, p.y);
		if (_p.isInMap())
			return _p;

		return null;
	}

	public static STMapPoint rightMapPoint(STMapPoint p) {
		STMapPoint _p = getConvertWithXY(p.x + 1, p.y);
		if (_p.isInMap())
			return _p;

		return null;
	}

	/**
	 * Up means y + 1, because cell y grows with screen y in convertWithXY.
	 */
	public static STMapPoint upMapPoint(STMapPoint p) {
		STMapPoint _p = getConvertWithXY(p.x, p.y + 1);
		if (_p.isInMap())
			return _p;

		return null;
	}

	public static STMapPoint downMapPoint(STMapPoint p) {
		STMapPoint _p = getConvertWithXY(p.x, p.y - 1);
		if (_p.isInMap())
			return _p;

		return null;
	}

	public int convettoNum() {
		return this.x + this.y * Constant.MAP_BLOCK_WNUM;
	}

	/**
	 * Half a cell from the offset center, so this lands 0.1 of a cell inside the left edge: (x +
	 * 0.6 - 0.5) cells past start_x.
	 */
	public WYPoint leftCenter() {
		float x = this.center.x - Constant.MAP_BLOCK_CELL_WIDTH / 2.0f;
		float y = this.center.y;

		return WYPoint.make(x, y);
	}

	public WYPoint rightCenter() {
		float x = this.center.x + Constant.MAP_BLOCK_CELL_WIDTH / 2.0f;
		float y = this.center.y;

		return WYPoint.make(x, y);
	}

	public WYPoint upCenter() {
		float x = this.center.x;
		float y = this.center.y + Constant.MAP_BLOCK_CELL_HEIGHT / 2.0f;

		return WYPoint.make(x, y);
	}

	public WYPoint downCenter() {
		float x = this.center.x;
		float y = this.center.y - Constant.MAP_BLOCK_CELL_HEIGHT / 2.0f;

		return WYPoint.make(x, y);
	}

	/**
	 * Bounds are half-open: x runs from 0 to MAP_BLOCK_WNUM - 1 and y from 0 to MAP_BLOCK_HNUM -
	 * 1.
	 */
	public boolean isInMap() {
		if (this.x < 0 || this.x >= Constant.MAP_BLOCK_WNUM)
			return false;
		if (this.y < 0 || this.y >= Constant.MAP_BLOCK_HNUM)
			return false;

		return true;
	}

	public boolean isInRangeMin(int i, int j, STMapPoint p) {
		int _x = Math.abs(p.x - this.x);
		int _y = Math.abs(p.y - this.y);
		// Both axis distances must lie within [i, j]. With i 1 and j 2, a point two cells right on
		// the same row fails, because its y distance 0 is below 1.
		return (_x <= j && _y <= j && _x >= i && _y >= i);
	}

	public boolean EqualToPoint(STMapPoint p) {
		// Compares grid cells only; center, cTurn and cDirction are ignored.
		return (this.x == p.x && this.y == p.y);
	}

}
