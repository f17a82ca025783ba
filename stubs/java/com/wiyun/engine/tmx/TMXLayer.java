/*
 * Stand-in for WiEngine's TMXLayer (the engine can't be had): one tile layer of a map, a sprite per
 * non-empty tile. Tile (x, y) counts y from the top row, as TMX does.
 */
package com.wiyun.engine.tmx;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.Texture2D;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLayer extends Node {
	private final String name;
	private final int layerWidth, layerHeight;
	private final int[] gids;
	private final SpriteEx[] tiles;

	TMXLayer(Element layer, int tileWidth, int tileHeight) {
		name = layer.getAttribute("name");
		layerWidth = Integer.parseInt(layer.getAttribute("width"));
		layerHeight = Integer.parseInt(layer.getAttribute("height"));
		gids = new int[layerWidth * layerHeight];
		tiles = new SpriteEx[gids.length];
		Element data = (Element) layer.getElementsByTagName("data").item(0);
		if ("csv".equals(data.getAttribute("encoding"))) {
			String[] cells = data.getTextContent().trim().split("\\s*,\\s*");
			for (int i = 0; i < gids.length && i < cells.length; i++)
				gids[i] = Integer.parseInt(cells[i].trim());
		} else {
			NodeList list = data.getElementsByTagName("tile");
			for (int i = 0; i < gids.length && i < list.getLength(); i++)
				gids[i] = Integer.parseInt(((Element) list.item(i)).getAttribute("gid"));
		}
		setAnchorPercent(0, 0);
		setContentSize(layerWidth * tileWidth, layerHeight * tileHeight);
		for (int i = 0; i < gids.length; i++) {
			if (gids[i] == 0)
				continue;
			// Each tile gets a blank texture of the tile's size, so it has the right size and
			// place but shows nothing, while WiEngine's layer draws each tile from its tileset
			// image.
			SpriteEx tile = new SpriteEx(new Texture2D(tileWidth, tileHeight));
			tile.setAnchorPercent(0, 0);
			tile.setPosition((i % layerWidth) * tileWidth, (layerHeight - 1 - i / layerWidth) * tileHeight);
			tiles[i] = tile;
			addChild(tile);
		}
	}

	public String getName() {
		return name;
	}

	public int getLayerWidth() {
		return layerWidth;
	}

	public int getLayerHeight() {
		return layerHeight;
	}

	public int tileGIDAt(int x, int y) {
		return gids[x + y * layerWidth];
	}

	public SpriteEx tileAt(int x, int y) {
		return tiles[x + y * layerWidth];
	}
}
