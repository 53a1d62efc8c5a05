/*
 * Activity for searching clans by name. launchQuery takes the search bar text and passes it to a
 * ClanQuery, together with the shared result list, a progress dialog and the adapter. Tapping a
 * result opens DetailedClanInfo with the clan's id, name, trophies and member count as intent
 * extras. A long press offers that same view, a bookmark through BookmarkClan, or a dialog of
 * basic info. The search bar hint comes from RandomNameFinder.
 */
package com.SyteNor.darkelixir;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.SyteNor.adapters.ClanAdapter;
import com.SyteNor.dataobject.ClanGlobal;
import com.SyteNor.query.ClanQuery;
import com.SyteNor.saving.BookmarkClan;
import com.SyteNor.utils.OkDialogWrapper;
import com.SyteNor.utils.RandomNameFinder;

import java.util.ArrayList;

public class ClanSearchWindow extends ActionBarActivity {

	/**
	 * Created empty once in onCreate and never reassigned, so the adapter and every ClanQuery work
	 * on the same list object.
	 */
	ArrayList<ClanGlobal> cl;
	ListView lv;
	ClanAdapter adapter;

	BookmarkClan clan_holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clansearch);
		lv = (ListView) findViewById(R.id.list);
		((TextView) findViewById(R.id.search_bar)).setHint(new RandomNameFinder().getRandomName());
		cl = new ArrayList<ClanGlobal>();
		adapter = new ClanAdapter(this, R.layout.clan_search_row, cl);
		lv.setAdapter(adapter);
		registerForContextMenu(lv);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				viewClanInfo(position);
			}
		});

	}

	// No menu is inflated, so no action items are shown
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens AboutScreen for action_about, and every item then falls through to the superclass
		// handler.
		if (item.getItemId() == R.id.action_about) {
			Intent intent = new Intent(this,AboutScreen.class);
			startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Select action ...");

		// All items share group, id and order, so onContextItemSelected matches them by title
		// alone.
		menu.add(0, v.getId(), 0, "View clan");
		menu.add(0, v.getId(), 0, "Bookmark this clan");
		menu.add(0, v.getId(), 0, "View basic info");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getTitle() == "View clan") {
			viewClanInfo(info.position);

		}

		if (item.getTitle() == "Bookmark this clan")
		{
			bookmarkClan(info.position);
			// The toast reads the name after bookmarkClan has added and written the entry.
			Toast.makeText(getApplicationContext(), "Bookmarked : " + cl.get(info.position).name, Toast.LENGTH_SHORT).show();
		}
		
		if(item.getTitle() == "View basic info")
		{
			String name,trophs,players,id;
			name = "Clan name : " + cl.get(info.position).name + '\n';
			trophs = "Trophies : " + cl.get(info.position).trophs + '\n';
			// Member count is shown against a fixed 50, so a clan with 37 members gives "Players :
			// 37/50".
			players = "Players : " + cl.get(info.position).player_count + '/' + 50 + '\n';
			id = "Clan id : " + cl.get(info.position).id;
			OkDialogWrapper ok = new OkDialogWrapper(this, name + trophs + players + id , "Basic clan info :");
			ok.show();
		}
		return true;

	}

	/**
	 * Each call builds a fresh BookmarkClan, adds the chosen clan's name, trophies, member count
	 * and id, then calls generateFile on that same instance.
	 */
	public void bookmarkClan(int position) {
		clan_holder = new BookmarkClan();
		clan_holder.addClan(cl.get(position).name, cl.get(position).trophs,
				cl.get(position).player_count, cl.get(position).id);
		clan_holder.generateFile();
	}

	/**
	 * The keys id, name, trophs and count must match what DetailedClanInfo reads. It reads id with
	 * getLong and the counts with getInt, so the value types put here have to fit.
	 */
	public void viewClanInfo(int position) {
		Intent intent = new Intent(this,DetailedClanInfo.class);
		intent.putExtra("id",cl.get(position).id);
		intent.putExtra("name",cl.get(position).name);
		intent.putExtra("trophs",cl.get(position).trophs);
		intent.putExtra("count",cl.get(position).player_count);
		startActivity(intent);
	}

	/**
	 * Takes the clicked View but does not use it. An empty search bar still sends an empty string
	 * to ClanQuery.
	 */
	public void launchQuery(View v) {
		TextView tv = (TextView) findViewById(R.id.search_bar);
		String text = tv.getEditableText().toString();
		// The text is copied out before the bar is cleared, so the query still gets what was
		// typed.
		tv.setText("");

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("Please wait ...");
		dialog.setMessage("Querying results from server ...");
		dialog.show();
		// The query receives the same list and adapter the ListView shows, plus the dialog it is
		// started with.
		ClanQuery query = new ClanQuery(cl, dialog);
		query.setAdapter(adapter);
		query.execute(text);
	}
}
