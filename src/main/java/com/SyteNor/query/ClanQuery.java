package com.SyteNor.query;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.SyteNor.adapters.ClanAdapter;
import com.SyteNor.dataobject.ClanGlobal;
import com.SyteNor.saving.ConfigFile;
import com.SyteNor.utils.ApiGet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClanQuery extends AsyncTask<String, String, String> {
	private ArrayList<ClanGlobal> list;
	private ArrayList<ClanGlobal> found = new ArrayList<ClanGlobal>();
	private ClanAdapter adapter;
	private AlertDialog dialog;
	private ConfigFile cfg;

	public ClanQuery(ArrayList<ClanGlobal> clans, AlertDialog dialog) {
		list = clans;
		// The caller's list is emptied here, before the query runs, and then filled in place on
		// the UI thread with what the background part found.
		list.clear();
		this.dialog = dialog;
		cfg = ConfigFile.getInstance();
	}

	public void setAdapter(ClanAdapter a) {
		adapter = a;
	}

	protected String doInBackground(String... args) {
		// The name is percent-encoded to fit in one segment of the request path, e.g.
		// "Dark Elixir" becomes "Dark%20Elixir" and "A/B" becomes "A%2FB".
		String clan_name = Uri.encode(args[0]);
		ApiGet httpGet = new ApiGet("clan_search/" + clan_name);
		parseResults(httpGet.readAll());
		return null;
	}

	@Override
	public void onPostExecute(String result) {
		dialog.dismiss();
		list.addAll(found);
		// setAdapter must be called before the task finishes, or adapter is null here.
		adapter.notifyDataSetChanged();
	}

	/**
	 * If the JSON breaks partway through, clans added before the error stay in the list.
	 */
	public void parseResults(String json) {
		try {
			JSONArray jarray = new JSONObject(json).getJSONArray("clanList");

			JSONObject clan;
			for (int i = 0; i < jarray.length(); i++) {
				clan = jarray.getJSONObject(i);
				found.add(new ClanGlobal(clan.getString("name"),
						clan.getInt("score"), clan.getInt("playerCount"), clan
								.getLong("id")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
