/*
 * Turns each clan in a list into a row showing its name and trophy count. getView reuses the
 * recycled row when the ListView passes one, and otherwise inflates clan_search_row.
 */
package com.SyteNor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SyteNor.darkelixir.R;
import com.SyteNor.dataobject.ClanGlobal;

import java.util.ArrayList;

public class ClanAdapter extends ArrayAdapter<ClanGlobal>{

	private Context ct;
	/**
	 * Holds the same list reference that is handed to the superclass, so getView reads the entries
	 * the caller keeps adding to that list.
	 */
	private ArrayList<ClanGlobal> itemList;
	
	public ClanAdapter(Context context, int textViewResourceId,
			ArrayList<ClanGlobal> objects) {
		super(context, textViewResourceId, objects);
		this.ct = context;
		this.itemList = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if(row == null)
		{
			row = LayoutInflater.from(ct).inflate(R.layout.clan_search_row, parent,false);
		}
		TextView name,troph;
		name = (TextView) row.findViewById(R.id.clan_name);
		troph = (TextView) row.findViewById(R.id.troph_count);
		ClanGlobal cl = itemList.get(position);
		// The name gets two trailing spaces before it is shown.
		name.setText(cl.name + "  ");
		troph.setText(Integer.toString(cl.trophs));
		return row;
	}
	

}
