/*
 * Stand-in for WiEngine's TMXTileMap (the engine can't be had): a tile map read from a TMX file
 * (orthogonal, tile layers with CSV data or <tile gid> elements). Each layer becomes a TMXLayer
 * node holding a sprite per non-empty tile; no tileset image is read.
 */
package com.wiyun.engine.tmx;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class TMXTileMap extends Node {
	/** Reads the map of a raw resource. */
	public TMXTileMap(int resId, int id) {
		load(Director.getInstance().getContext().getResources().openRawResource(resId));
	}

	/** A copy of the map a pointer from getPointer() stands for. */
	public TMXTileMap(int handle) {
		TMXTileMap other = (TMXTileMap) Node.from(handle);
		setAnchorPercent(0, 0);
		setContentSize(other.getWidth(), other.getHeight());
		for (Node layer : other.getChildren()) {
			other.removeChild(layer, false);
			addChild(layer);
		}
	}

	/** Reads the map of a file. */
	public TMXTileMap(String file, boolean isUseMipmaps) {
		try {
			load(new FileInputStream(file));
		} catch (IOException e) {
			throw new IllegalArgumentException("no map " + file, e);
		}
	}

	public static TMXTileMap make(int resId) {
		return new TMXTileMap(resId, 0);
	}

	public static TMXTileMap make(String file, boolean isUseMipmaps) {
		return new TMXTileMap(file, isUseMipmaps);
	}

	private void load(InputStream in) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			Element map = doc.getDocumentElement();
			int mapWidth = Integer.parseInt(map.getAttribute("width"));
			int mapHeight = Integer.parseInt(map.getAttribute("height"));
			int tileWidth = Integer.parseInt(map.getAttribute("tilewidth"));
			int tileHeight = Integer.parseInt(map.getAttribute("tileheight"));
			setAnchorPercent(0, 0);
			setContentSize(mapWidth * tileWidth, mapHeight * tileHeight);
			NodeList layers = map.getElementsByTagName("layer");
			for (int i = 0; i < layers.getLength(); i++)
				addChild(new TMXLayer((Element) layers.item(i), tileWidth, tileHeight), i);
		} catch (Exception e) {
			throw new IllegalArgumentException("bad map", e);
		}
	}

	public TMXLayer getTMXLayer(String name) {
		for (Node n : getChildren())
			if (n instanceof TMXLayer && ((TMXLayer) n).getName().equals(name))
				return (TMXLayer) n;
		return null;
	}
}
