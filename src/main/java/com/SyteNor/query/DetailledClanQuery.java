/*
 * Fetches one clan's details by id in the background and passes them to a DetailedClanInfo screen
 * in two steps. parseResults keeps the parsed answer in obj and publishes progress, so that
 * onProgressUpdate fills the header from obj on the UI thread. It then parses each member into
 * parsed. onPostExecute closes the progress dialog, appends parsed to the shared players list and
 * then tells the adapter.
 */
package com.SyteNor.query;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.SyteNor.adapters.PlayerAdapter;
import com.SyteNor.darkelixir.DetailedClanInfo;
import com.SyteNor.dataobject.PlayerGlobal;
import com.SyteNor.saving.ConfigFile;
import com.SyteNor.utils.ApiGet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailledClanQuery extends AsyncTask<Long, Long, Long> {
	private ArrayList<PlayerGlobal> players;
	private ArrayList<PlayerGlobal> parsed = new ArrayList<PlayerGlobal>();
	private PlayerAdapter adapter;
	private ProgressDialog progressDialog;
	private DetailedClanInfo clanInfo;
	private JSONObject obj;
	private String desc;
	private Long id;
	private ConfigFile cfg;
	/**
	 * The players list and adapter are shared with clanInfo. Rows are parsed on the background
	 * thread and added to that list on the UI thread, in onPostExecute.
	 */
	public DetailledClanQuery(DetailedClanInfo clanInfo) {
		progressDialog = clanInfo.ac;
		adapter = clanInfo.adapter;
		players = clanInfo.players;
		this.clanInfo = clanInfo;

		cfg = ConfigFile.getInstance();
	}

	protected Long doInBackground(Long... args) {

		ApiGet httpGet = new ApiGet("clan_details/" + args[0]);
		parseResults(httpGet.readAll());

		return null;
	}

	public void parseResults(String data) {
		try { 
			obj = new JSONObject(data);
			JSONArray jarray = obj.getJSONArray("players");

			desc = obj.getString("description");

			// The header is published before the member loop, so it still appears if a later
			// player entry fails to parse. If "players" or "description" is missing, the exception
			// skips this call and no header is set.
			publishProgress(0l);

			for (int i = 0; i < jarray.length(); i++) {
				// Each entry's fields sit in its nested "avatar" object.
				JSONObject player = jarray.getJSONObject(i)
						.getJSONObject("avatar");
				parsed.add(new PlayerGlobal(player.getString("userName"),
						player.getInt("trophies"), player.getString("league"),
						player.getInt("level"), player.getLong("userId")));
				System.out.println("Added : " + player.getString("userName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute(Long result) {
		// Dismiss the progress dialog
		progressDialog.dismiss();
		players.addAll(parsed);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onProgressUpdate(Long... args) {
		try {
			clanInfo.setClanHeader(obj.getString("name"),
					Integer.toString(obj.getInt("score")),
					Integer.toString(obj.getInt("playerCount")),
					Integer.toString(obj.getInt("warsWon")),
					obj.getString("status"),
					Integer.toString(obj.getInt("requiredTrophies")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until parseResults has read the description.
	 */
	public String getDescription() {
		return desc;
	}
}
