/*
 * Keeps one shared, lazily created cache of textures and sprite-frame rectangles, keyed by the
 * string the caller passes. Monster textures live in one map, while tower and effect textures
 * share a second. Each getter returns the stored texture or loads a PNG, either by resource string
 * or by resource id, and stores it. The clear methods autoRelease every stored texture and empty
 * the maps, and dealloc also drops the instance so the next shareCache call starts a new one.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STTextureCache {
		/**
		 * Created on first use by getRectDicWithFile; maps a config key to its frame rectangles by
		 * picture name.
		 */
		Map<String, Map<String, WYRect>> rectDic;
		Map<String, Texture2D> monstertextureCache=new HashMap<String, Texture2D>();
		Map<String, Texture2D> towertextureCache=new HashMap<String, Texture2D>();
		
		private STTextureCache(){}
		private static volatile STTextureCache _STTextureCache=null;
		/**
		 * Double-checked: the volatile read skips locking once the instance exists, and syncInit
		 * re-checks under the class lock so two threads can't both create an instance.
		 */
		public static STTextureCache shareCache(){
			if (_STTextureCache==null) {
				syncInit();
			}
			return _STTextureCache;
		}
		
		private synchronized static void syncInit(){
			if (_STTextureCache==null) {
				_STTextureCache=new STTextureCache();
			}
		}
	
		public void addTextureCache(List<Texture2D> array){
			
		}
		
		/**
		 * Each texture is autoReleased before the map is emptied; effect textures sit in this same
		 * map, so they go too.
		 */
		public void clearTowerCache(){
			if (towertextureCache!=null) {
				for ( Map.Entry<String, Texture2D> m : towertextureCache.entrySet()) {
					Texture2D texture2d=m.getValue();
					texture2d.autoRelease();
				}	
				towertextureCache.clear();
			}
		}
		
		public void clearRectDic(){
			if (rectDic!=null) {
			rectDic.clear();
			}
		}
		
		public void clearAllTexture(){
			clearMonstetCache();
			clearTowerCache();
			clearRectDic();
		}
		
		/**
		 * The file and id variants share this map, so a key first loaded by one is returned as-is
		 * by the other.
		 */
		public Texture2D getMonsterTextureWithFile(String file){
			if (monstertextureCache==null) {
				monstertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (monstertextureCache.containsKey(file)) {
				texture=monstertextureCache.get(file);	
			}else {
				texture=Texture2D.makeFilePNG(Tools.getResString(file, 0));
				monstertextureCache.put(file, texture);
			}
			return texture;
		}
		
		public Texture2D getMonsterTextureWithId(String file){
			if (monstertextureCache==null) {
				monstertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (monstertextureCache.containsKey(file)) {
				texture=monstertextureCache.get(file);	
			}else {
				texture=Texture2D.makePNG(Tools.getResId(file, 0));
				monstertextureCache.put(file, texture);
			}
			return texture;
		}
		/**
		 * Unqualified lookups go to the monster map, so clearMonstetCache also drops them.
		 */
		public Texture2D getTextureWithFile(String file){
			return getMonsterTextureWithFile(file);
		}
		
		public Texture2D getTowerTextureWithFile(String file){
			if (towertextureCache==null) {
				towertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (towertextureCache.containsKey(file)) {
				texture=towertextureCache.get(file);	
			}else {
				texture=Texture2D.makeFilePNG(Tools.getResString(file, 0));
				towertextureCache.put(file, texture);
			}
			return texture;
		}
		
		public Texture2D getTowerTextureWithId(String file){
			if (towertextureCache==null) {
				towertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (towertextureCache.containsKey(file)) {
				texture=towertextureCache.get(file);	
			}else {
				texture=Texture2D.makePNG(Tools.getResId(file, 0));
				towertextureCache.put(file, texture);
			}
			return texture;
		}
		
		/**
		 * Stored in the tower map, so an effect texture and a tower texture with the same key are
		 * one entry.
		 */
		public Texture2D getEffectTextureWithFile(String file){
			if (towertextureCache==null) {
				towertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (towertextureCache.containsKey(file)) {
				texture=towertextureCache.get(file);	
			}else {
				texture=Texture2D.makeFilePNG(Tools.getResString(file, 0));
				towertextureCache.put(file, texture);
			}
			return texture;
		}
		
		public Texture2D getEffectTextureWithId(String file){
			if (towertextureCache==null) {
				towertextureCache=new HashMap<String, Texture2D>();
			}
			Texture2D texture;
			if (towertextureCache.containsKey(file)) {
				texture=towertextureCache.get(file);	
			}else {
				texture=Texture2D.makePNG(Tools.getResId(file, 0));
				towertextureCache.put(file, texture);
			}
			return texture;
		}
		
		/**
		 * Unlike the getters, this marks the new texture autoReleased and anti-aliased at once,
		 * and leaves an existing entry untouched.
		 */
		public void addtowerTextureWithFile(String file){
			if (!towertextureCache.containsKey(file)) {
				Texture2D texture=Texture2D.makeFilePNG(Tools.getResString(file, 0));
				towertextureCache.put(file, texture);
				texture.autoRelease();
				texture.setAntiAlias(true);		
			}
		}
		
		public void addtowerTextureWithFile2(String file){
			if (!towertextureCache.containsKey(file)) {
				Texture2D texture = Tools.makeTexture(file);
				towertextureCache.put(file, texture);
				texture.autoRelease();
				texture.setAntiAlias(true);		
			}
		}
		
		public void clearMonstetCache(){
			if (monstertextureCache!=null) {
				for ( Map.Entry<String, Texture2D> m : monstertextureCache.entrySet()) {
					Texture2D texture2d=m.getValue();
					texture2d.autoRelease();
				}	
				monstertextureCache.clear();
		}
		}
		
		
		/**
		 * Built once per key from the config, then served from rectDic until clearRectDic or
		 * dealloc runs.
		 */
		public Map<String, WYRect> getRectDicWithFile(String file){
			if (rectDic==null) {
				rectDic=new HashMap<String, Map<String,WYRect>>();
			}
			if (!rectDic.containsKey(file)) {
				Map<String, PicNode> frames = ConfigClass.CreatePicNodeArrayByConfigForKey(file);
				Map<String, WYRect> _rectDic = new HashMap<String, WYRect>();
				for(String key:frames.keySet())
				{
					PicNode pNode = frames.get(key);
					WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
					
					// Keyed by picName, not by the config map key, so if two frames share one
					// picName only the last one iterated is kept.
					_rectDic.put(pNode.picName, frame);
				}
				rectDic.put(file, _rectDic);			
				return _rectDic;
			}
			return rectDic.get(file);
		}
		
		/**
		 * After this, shareCache creates a fresh, empty instance; any references still held to the
		 * old one see its cleared maps.
		 */
		public void dealloc(){		
			clearAllTexture();		
			_STTextureCache=null;
		}
}
