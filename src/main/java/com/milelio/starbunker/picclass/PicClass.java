/*
 * Holds a list of PicNode frame records together with a PNG texture and a sprite batch node built
 * on that texture. initWithPic fills these fields, and dealloc clears the list and drops every
 * reference.
 */
package com.milelio.starbunker.picclass;

import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;

import java.util.List;

public class PicClass {

	List<PicNode> listNode;
	Texture2D texture;
	SpriteBatchNode spriteSheet;
	String picName;
	
	public PicClass(){
		
	}
	
	/**
	 * Returns null and leaves the fields unchanged when the list is null or the name is null or
	 * empty; otherwise it returns this so calls can be chained.
	 */
	public PicClass initWithPic(List<PicNode> array, String pic){
		if( array==null )
			return null;
		
		if( (pic==null)||("".equals(pic))) 
			return null; 
		
		listNode=array;
		
		texture =Texture2D.makeFilePNG( Tools.getResString(pic,0) );
		spriteSheet = SpriteBatchNode.make(texture);
		spriteSheet.autoRelease();
		texture.autoRelease();
		
		return this;
	}
	
	public void dealloc() {

		picName=null;
		if(listNode!=null){
			listNode.clear();
			listNode=null;
		}
		spriteSheet=null;
		texture=null;
	}

}
