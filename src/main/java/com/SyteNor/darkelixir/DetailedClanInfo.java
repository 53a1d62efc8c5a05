/*
 * Activity showing one clan's members. It reads the clan's id, name, trophies and member count
 * from the launching intent, shows a non-cancelable progress dialog, and starts a
 * DetailledClanQuery with the clan id, passing this activity. The players list, adapter and ac
 * dialog are public, and setClanHeader fills the header text views. A member can be opened as a
 * profile, bookmarked, or have a village image downloaded through PlayerQuery. The options menu
 * bookmarks the clan itself or shows the description kept by the query.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyteNor.adapters.PlayerAdapter;
import com.SyteNor.dataobject.PlayerGlobal;
import com.SyteNor.query.DetailledClanQuery;
import com.SyteNor.query.PlayerQuery;
import com.SyteNor.saving.BookmarkClan;
import com.SyteNor.saving.BookmarkPlayer;
import com.SyteNor.utils.OkDialogWrapper;

import java.util.ArrayList;

public class DetailedClanInfo extends ActionBarActivity {

	/**
	 * Starts empty and nothing in this class adds to it; the adapter wraps this same list.
	 */
	public ArrayList<PlayerGlobal> players;
	public PlayerAdapter adapter;

	private long clan_id;

	private String name;
	private int trophs;
	private int player_cnt;
	private DetailledClanQuery cx;
	private BookmarkPlayer bk;
	private BookmarkClan clan_holder;

	/**
	 * The loading dialog from onCreate. It is not cancelable, and no code in this class dismisses
	 * it.
	 */
	public ProgressDialog ac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailedclaninfo);
		players = new ArrayList<PlayerGlobal>();
		ListView lv = (ListView) findViewById(R.id.player_lst);

		// Assumes the intent carries extras, as ClanSearchWindow.viewClanInfo puts them. A missing
		// key yields 0 from getLong and getInt, and null from getString.
		Bundle extras = getIntent().getExtras();
		clan_id = extras.getLong("id");
		name = extras.getString("name");
		trophs = extras.getInt("trophs");
		player_cnt = extras.getInt("count");

		ac = new ProgressDialog(this);
		ac.setCancelable(false);
		ac.setTitle("Please wait ...");
		ac.setMessage("Getting player list ...");
		ac.show();

		clan_holder = new BookmarkClan();
		// List and adapter are attached before the query is executed, so anything added to players
		// can be shown once the adapter is notified.
		adapter = new PlayerAdapter(this, R.layout.player_row, players);
		lv.setAdapter(adapter);
		registerForContextMenu(lv);

		// cx is kept in a field so the options menu can later read the description from this same
		// query.
		cx = new DetailledClanQuery(this);
		cx.execute(clan_id);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				executeQuery(position);

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.clandetailsmenu, menu);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Select action ...");

		// All items share group, id and order, so they are matched by title in
		// onContextItemSelected.
		menu.add(0, v.getId(), 0, "View player info");
		menu.add(0, v.getId(), 0, "Bookmark player");
		menu.add(0, v.getId(), 0, "Get village image");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// This local ac shadows the field, so these dialogs are separate from the loading dialog.
		ProgressDialog ac;
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getTitle() == "View player info") {
			ac = new ProgressDialog(this);
			ac.setCancelable(false);
			ac.setTitle("Please wait ...");
			ac.setMessage("Getting player stats ...");
			ac.show();
			PlayerQuery pc = new PlayerQuery(ac, this, this);
			pc.showProfile(true);
			pc.execute(players.get(info.position).id);

		}

		if(item.getTitle() == "Bookmark player")
		{
			// The toast is shown after bookmarkPlayer has called generateFile.
			bookmarkPlayer(info.position);
			Toast.makeText(getApplicationContext(), "Player bookmarked !!!", Toast.LENGTH_SHORT).show();
			
		}
		
		if(item.getTitle() == "Get village image")
		{
			ac = new ProgressDialog(this);
			ac.setCancelable(false);
			ac.setTitle("Please wait ...");
			ac.setMessage("Downloading village picture ...");
			ac.show();
			PlayerQuery pc = new PlayerQuery(ac,this,this);
			pc.downloadImage(true);
			pc.execute(players.get(info.position).id);
		}
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.inside_details_bookmark) {
			// Saves the values that came in the intent extras, not the header text set later, so
			// the stored trophies and member count are the passed-in ones.
			clan_holder = new BookmarkClan();
			clan_holder.addClan(name, trophs, player_cnt, clan_id);
			clan_holder.generateFile();
			Toast.makeText(this, "Bookmarked : " + name, Toast.LENGTH_SHORT)
					.show();
		}

		if (item.getItemId() == R.id.inside_clan_desc) {
			// Reads the description from the query instance started in onCreate.
			OkDialogWrapper dialog = new OkDialogWrapper(this,cx.getDescription(),"Clan description :");
			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every value arrives as a ready string. Only the member count is changed, gaining "/50", so
	 * "42" is shown as "42/50".
	 */
	public void setClanHeader(String name, String points, String player_cnt,
			String wars_won, String status, String req_trophs) {
		TextView clan_name = (TextView) findViewById(R.id.clan_name);
		clan_name.setText(name);

		TextView player_counter = (TextView) findViewById(R.id.clan_players);
		player_counter.setText(player_cnt + "/50");

		TextView trophies = (TextView) findViewById(R.id.clan_points);
		trophies.setText(points);

		TextView ww = (TextView) findViewById(R.id.clan_ww);
		ww.setText(wars_won);

		TextView clan_status = (TextView) findViewById(R.id.clan_type);
		clan_status.setText(status);

		TextView req_tr = (TextView) findViewById(R.id.clan_req);
		req_tr.setText(req_trophs);

	}

	/**
	 * Each call creates a new BookmarkPlayer, adds the member's name and id, then calls
	 * generateFile on it.
	 */
	public void bookmarkPlayer(int position) {
		bk = new BookmarkPlayer();
		bk.addPlayer(players.get(position).name, players.get(position).id);
		bk.generateFile();
	}

	/**
	 * Handles row taps. Unlike the "View player info" context action, its dialog keeps the default
	 * cancelable setting.
	 */
	public void executeQuery(int position) {
		ProgressDialog pk = new ProgressDialog(this);
		pk.setTitle("Please wait ...");
		pk.setMessage("Getting player stats ...");
		pk.show();
		PlayerQuery query = new PlayerQuery(pk, this, this);
		query.showProfile(true);
		query.execute(players.get(position).id);
	}

}
