/*
 * Binds a list of RankNode rows to inflated rank_item views for a ListView, with nine text columns
 * per row. The constructor decodes and scales one row background and wraps it in a single Drawable
 * that every striped row shares. getView reuses recycled row views through a ViewHolder stored as
 * the view's tag, and puts the background on even positions only. The adapter keeps the reference
 * to the caller's list, so later changes to that list show after notifyDataSetChanged.
 */
package com.milelio.starbunker.starbunkerui.Rank;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListAdapter extends BaseAdapter{

	private Map<String, Bitmap> bitMaps;
	Context context;
	LayoutInflater inflator;
	Drawable drawable;
	int width = 0;
     private List<RankNode> RankNodes;
	Bitmap rank_item_bg;
     private Resources res;
     public RankListAdapter( Context context ,List<RankNode> RankNodes) {
		this.context = context;
		this.RankNodes = RankNodes;
		this.res = context.getResources();
		this.bitMaps= new HashMap<String, Bitmap>();
		inflator = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The bitmap is decoded and scaled once here, not per row, so each getView call only
		// reuses the same Drawable.
		rank_item_bg =  Tools.setScaleXY(BitmapFactory.decodeResource(context.getResources(),R.drawable.rank_item_bg));
		drawable = new BitmapDrawable(rank_item_bg);
		width = rank_item_bg.getWidth()/10;
	}

	@Override
	public int getCount() {
		return RankNodes.size();
	}

	@Override
	public RankNode getItem(int position) {
		return RankNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when rows are inserted or removed before
		// it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		 final RankNode rankNode = getItem(position);
		ViewHolder holder;
		// A new row inflates the layout and caches its nine TextViews in a holder on the tag. A
		// recycled row reads that holder back, which avoids repeating findViewById on every
		// scroll.
		if(convertView== null){
			holder=new ViewHolder();
			convertView= inflator.inflate(R.layout.rank_item, null);
			
			holder.rank=(TextView) convertView.findViewById(R.id.rank);  
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.phantom_forest =(TextView) convertView.findViewById(R.id.phantom_forest);
			holder.frozen_vally =(TextView) convertView.findViewById(R.id.frozen_vally);
			holder.searing_gorge =(TextView) convertView.findViewById(R.id.searing_gorge);
			holder.sand_land =(TextView) convertView.findViewById(R.id.sand_land);
			holder.the_barrens =(TextView) convertView.findViewById(R.id.the_barrens);
			holder.steam_maze =(TextView) convertView.findViewById(R.id.steam_maze);
			holder.total_tcore =(TextView) convertView.findViewById(R.id.total_tcore);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rank.setText(rankNode.rank);
		holder.name.setText(rankNode.name);
		holder.phantom_forest.setText(rankNode.phantom_forest);
		holder.frozen_vally.setText(rankNode.frozen_vally);
		holder.searing_gorge.setText(rankNode.searing_gorge);
		holder.sand_land.setText(rankNode.sand_land);
		holder.the_barrens.setText(rankNode.the_barrens);
		holder.steam_maze.setText(rankNode.steam_maze);
		holder.total_tcore.setText(rankNode.total_tcore);
		// even rows get the striped background
		if(position%2==0){
			convertView.setBackgroundDrawable(drawable);
		}else{
			// Odd rows must clear the background explicitly. A view recycled from an even row
			// would otherwise keep the stripe, e.g. the view from row 0 reused for row 1 would
			// still be striped.
			convertView.setBackgroundDrawable(null);
		}
		
			
			return convertView;
		}
		
		/**
		 * Holds one row's TextViews. It is created only when a row view is first inflated.
		 */
		class ViewHolder{
			TextView rank,name,phantom_forest,frozen_vally,searing_gorge,sand_land,the_barrens,steam_maze,total_tcore;
			
		}
		

}
