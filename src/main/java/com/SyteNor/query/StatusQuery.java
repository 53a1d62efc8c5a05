/*
 * Asks the API for its status and counts the bots reported as FREE among all the listed ones. It
 * then shows the service status, that count and the configured IP in a dialog.
 */
package com.SyteNor.query;

import android.app.Activity;
import android.os.AsyncTask;

import com.SyteNor.saving.ConfigFile;
import com.SyteNor.utils.ApiGet;
import com.SyteNor.utils.OkDialogWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusQuery extends AsyncTask<String, String, String> {
	private int total_bots;
	private int bots_online = 0;
	private String service = "";

	private Activity activity;

	public StatusQuery(Activity activity) {
		this.activity = activity;
	}

	protected String doInBackground(String... args) {
		ApiGet query = new ApiGet("status");
		parse(query.readAll());
		return null;
	}

	private void parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);

			JSONArray arr = obj.getJSONArray("working");
			// On a JSONException, parsing stops without a message, so the dialog still shows
			// whatever was set before the failure, such as 0/0 bots and an empty status.
			total_bots = arr.length();
			service = obj.getString("status");

			System.out.println(json);
			for (int i = 0; i < arr.length(); i++) {
				if (arr.getJSONObject(i).getString("status").equals("FREE"))
					bots_online++;
			}

		} catch (JSONException e) {

		}
	}

	@Override
	public void onPostExecute(String result) {
		OkDialogWrapper ok = new OkDialogWrapper(activity, "Status : "
				+ service + "\nBots online : " + bots_online + "/"
				+ total_bots + "\nCurrent ip : "
				+ ConfigFile.getInstance().getIP(), "Api info : ");
		ok.show();
	}
}
