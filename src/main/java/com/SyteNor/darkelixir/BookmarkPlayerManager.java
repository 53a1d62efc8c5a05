/*
 * Activity listing bookmarked players from a BookmarkPlayer store. From it a player's profile can
 * be opened, a village image downloaded, one entry removed or all entries cleared. The adapter
 * wraps the store's own player_list. Each change therefore edits that list, calls generateFile,
 * and only then calls notifyDataSetChanged so the rows redraw. Profile lookups and image downloads
 * each build a fresh progress dialog and PlayerQuery, then run the query with the player's id.
 */
package com.SyteNor.darkelixir;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.SyteNor.adapters.SimplePlayerAdapter;
import com.SyteNor.dataobject.SimplePlayer;
import com.SyteNor.query.PlayerQuery;
import com.SyteNor.saving.BookmarkPlayer;
import com.SyteNor.utils.PlayerDelValid;

import java.util.ArrayList;

public class BookmarkPlayerManager extends ActionBarActivity {
	private ArrayList<SimplePlayer> playerList;
	private BookmarkPlayer bk;
	private SimplePlayerAdapter ax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list view is reached through the clan_list id of the shared clanmanager layout.
		setContentView(R.layout.clanmanager);
		bk = new BookmarkPlayer();
		// A plain reference assignment, so removals and clear below change the store's own list
		// before generateFile is called.
		playerList = bk.player_list;
		ax = new SimplePlayerAdapter(this, R.layout.simple_player_row,
				playerList);
		ListView lst = (ListView) findViewById(R.id.clan_list);
		lst.setAdapter(ax);
		registerForContextMenu(lst);

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				executeQuery(position);

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_clear_all_pl) {
			// Clearing does not happen here: a PlayerDelValid confirmation dialog is shown and
			// given this activity.
			PlayerDelValid ysd = new PlayerDelValid(this,
					"Are you sure you want to do this ?",
					"Delete all bookmarked players ?", this);
			ysd.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * position comes from the list adapter, which wraps playerList, so it indexes the same entry
	 * shown on screen.
	 */
	private void removePlayerAt(int position) {
		playerList.remove(position);
		bk.generateFile();
		ax.notifyDataSetChanged();

	}

	public void clearAll() {
		playerList.clear();
		bk.generateFile();
		ax.notifyDataSetChanged();
	}

	/**
	 * Used for plain row taps. It matches the "View info" context action except that this dialog
	 * keeps the default cancelable setting.
	 */
	public void executeQuery(int position) {
		ProgressDialog pk = new ProgressDialog(this);
		pk.setTitle("Please wait ...");
		pk.setMessage("Getting player stats ...");
		pk.show();
		PlayerQuery query = new PlayerQuery(pk, this, this);
		query.showProfile(true);
		query.execute(playerList.get(position).id);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Select action ...");

		// All three items share group 0, the view id and order 0, so onContextItemSelected can
		// tell them apart only by title.
		menu.add(0, v.getId(), 0, "View info");
		menu.add(0, v.getId(), 0, "Download village image");
		menu.add(0, v.getId(), 0, "Remove from list");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ProgressDialog ac;
		// The menu info gives the adapter position of the long-pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getTitle() == "View info") {
			ac = new ProgressDialog(this);
			ac.setTitle("Please wait ...");
			ac.setMessage("Getting player stats ...");
			ac.setCancelable(false);
			ac.show();
			PlayerQuery pc = new PlayerQuery(ac, this, this);
			pc.showProfile(true);
			pc.execute(playerList.get(info.position).id);

		}

		// Removal persists and refreshes through removePlayerAt, with no confirmation.
		if (item.getTitle() == "Remove from list") {
			removePlayerAt(info.position);
		}

		if (item.getTitle() == "Download village image") {
			ac = new ProgressDialog(this);
			ac.setCancelable(false);
			ac.setTitle("Please wait ...");
			ac.setMessage("Downloading village picture ...");
			ac.show();
			PlayerQuery pc = new PlayerQuery(ac, this, this);
			pc.downloadImage(true);
			pc.execute(playerList.get(info.position).id);

		}
		// Returns true for every item, which marks the selection as handled even when no title
		// matched.
		return true;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.player_bookmark_menu, menu);
		return true;
	}
}
