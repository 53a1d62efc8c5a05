/*
 * Renders each PlayerGlobal as a row with a league icon, name, level and trophy count. getView
 * reuses the recycled row or inflates player_row. It then maps the player's league string to a
 * drawable resource id through a LeagueTexture, and loads that drawable from the context's
 * resources. One LeagueTexture is created in the constructor and used for every row.
 */
package com.SyteNor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyteNor.darkelixir.R;
import com.SyteNor.dataobject.LeagueTexture;
import com.SyteNor.dataobject.PlayerGlobal;

import java.util.ArrayList;

public class PlayerAdapter extends ArrayAdapter<PlayerGlobal> {
	
	private Context ct;
	private ArrayList<PlayerGlobal> list;
	
	private LeagueTexture textures;

	public PlayerAdapter(Context context, int textViewResourceId,
			ArrayList<PlayerGlobal> objects) {
		super(context, textViewResourceId, objects);
		this.ct = context;
		this.list = objects;
		this.textures = new LeagueTexture();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if(row == null)
		{
			row = LayoutInflater.from(ct).inflate(R.layout.player_row,parent,false);
		}
		// position indexes the same list given to the superclass, so it matches the adapter's
		// count.
		PlayerGlobal player = list.get(position);
		ImageView trophy_icon;
		TextView name,level,trophy_count;
		trophy_icon = (ImageView) row.findViewById(R.id.league_icon);
		name = (TextView) row.findViewById(R.id.player_name);
		level = (TextView) row.findViewById(R.id.level);
		trophy_count = (TextView) row.findViewById(R.id.trophy_amount);
		// The id returned for the league must name an existing drawable, because getDrawable
		// throws Resources.NotFoundException for an unknown id.
		Drawable res = ct.getResources().getDrawable(textures.getIconForName(player.league));
		trophy_icon.setImageDrawable(res);
		name.setText(player.name);
		// Numbers are turned into strings first, since setText with an int would be read as a
		// resource id.
		level.setText(Integer.toString(player.level));
		trophy_count.setText(Integer.toString(player.trophs));
		
		return row;
	}

}
