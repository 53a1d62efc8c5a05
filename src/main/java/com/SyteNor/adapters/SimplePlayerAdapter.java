/*
 * Shows each SimplePlayer as a two-line row with its name and its id, the id prefixed with '#'.
 * Recycled rows are reused, and simple_player_row is inflated only when none is given.
 */
package com.SyteNor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SyteNor.darkelixir.R;
import com.SyteNor.dataobject.SimplePlayer;

import java.util.ArrayList;

public class SimplePlayerAdapter extends ArrayAdapter<SimplePlayer> {
	/**
	 * Same list object the superclass counts, so position always indexes it in step with the
	 * adapter.
	 */
	private ArrayList<SimplePlayer> list;
	private Context ct;

	public SimplePlayerAdapter(Context context, int resource,
			ArrayList<SimplePlayer> objs) {
		super(context, resource, objs);
		this.list = objs;
		this.ct = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if(row == null)
		{
			row = LayoutInflater.from(ct).inflate(R.layout.simple_player_row,parent,false);
		}
		SimplePlayer pl = list.get(position);
		TextView name,id;
		name = (TextView) row.findViewById(R.id.player_name_bk);
		id = (TextView) row.findViewById(R.id.player_id_bk);
		name.setText(pl.name);
		// String concatenation adds the prefix, so an id of 123 shows as "#123".
		id.setText("#" + pl.id);
		return row;
	}

}
