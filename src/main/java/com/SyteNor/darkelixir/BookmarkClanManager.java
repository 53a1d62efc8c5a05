/*
 * Shows the clans kept by BookmarkClan in a list and keeps that list, its adapter and the saved
 * file in step. The list object is shared with BookmarkClan, so edits made here are what its
 * generateFile writes. A row tap passes that clan's fields to DetailedClanInfo, and the clear-all
 * menu item asks for confirmation before anything is emptied.
 */
package com.SyteNor.darkelixir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.SyteNor.adapters.ClanAdapter;
import com.SyteNor.dataobject.ClanGlobal;
import com.SyteNor.saving.BookmarkClan;
import com.SyteNor.utils.YesNoDialog;

import java.util.ArrayList;

/**
 * Lists bookmarked clans in the clanmanager layout. A tap opens the clan's details.
 */
public class BookmarkClanManager extends ActionBarActivity {
	/**
	 * Same object as bk.clan_list and the adapter's backing list, so a row position is also an
	 * index into it.
	 */
	private ArrayList<ClanGlobal> clanList;
	private BookmarkClan bk;
	private ClanAdapter ax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clanmanager);
		bk = new BookmarkClan();
		// The adapter wraps the list held by BookmarkClan, so clearing it here changes what
		// generateFile writes.
		clanList = bk.clan_list;
		ax = new ClanAdapter(this, R.layout.clan_search_row, clanList);
		ListView lst = (ListView) findViewById(R.id.clan_list);
		lst.setAdapter(ax);

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				viewClanInfo(position);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Nothing is cleared here; per BookmarksTest, answering No leaves the rows and clans.json
		// untouched, while Yes empties both.
		if (item.getItemId() == R.id.action_clear_all) {
			YesNoDialog ysd = new YesNoDialog(this,
					"Are you sure you want to do this ?",
					"Delete all bookmarked clans ?", this);
			ysd.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Order matters: the list is emptied before generateFile so the file gets the empty list, and
	 * the adapter is told last so the rows disappear from the screen.
	 */
	public void clearAllClans() {
		clanList.clear();
		bk.generateFile();
		ax.notifyDataSetChanged();
	}

	/**
	 * position must be a valid index into clanList; it matches the tapped row because the adapter
	 * shows clanList in its own order.
	 */
	public void viewClanInfo(int position) {
		// The same extras as ClanSearchWindow.viewClanInfo, which DetailedClanInfo reads.
		Intent intent = new Intent(this, DetailedClanInfo.class);
		intent.putExtra("id", clanList.get(position).id);
		intent.putExtra("name", clanList.get(position).name);
		intent.putExtra("trophs", clanList.get(position).trophs);
		intent.putExtra("count", clanList.get(position).player_count);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.clan_bookmark_menu, menu);
		return true;
	}
}
