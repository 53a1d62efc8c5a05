/*
 * Looks up one player by id on a background thread. Depending on two flags, it saves the village
 * image to a JPEG file, shows a dialog of profile stats, or does both. doInBackground makes one
 * request for each set flag, and parseData copies the answer into fields. onPostExecute reads
 * those fields on the UI thread to show a toast, the dialog, or both.
 */
package com.SyteNor.query;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.SyteNor.utils.ApiGet;
import com.SyteNor.utils.JPGFile;
import com.SyteNor.utils.OkDialogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerQuery extends AsyncTask<Long, String, String> {
	private String player_name;
	private String imgPath;
	private long player_id;
	private String player_league;
	private int player_level;
	private int player_xp;
	private int player_thlevel;
	private String clan_name;
	private long clan_id;
	private Context context;
	private Activity activity;
	JPGFile jpg;

	private boolean needImage = false;
	private boolean needInfo = false;

	ProgressDialog progressDialog;

	public PlayerQuery(ProgressDialog progressDialog, Context context,
			Activity a) {
		this.progressDialog = progressDialog;
		this.context = context;
		activity = a;
	}

	/**
	 * Both flags are read in doInBackground, so they must be set before execute. With neither flag
	 * set no request is made, and onPostExecute only dismisses the dialog.
	 */
	public void downloadImage(boolean sw) {
		needImage = sw;
	}

	public void showProfile(boolean sw) {
		needInfo = sw;
	}

	protected String doInBackground(Long... args) {
		ApiGet httpGet = new ApiGet();

		if (needImage) {
			httpGet.setCommand("player_village/" + args[0] + "/b64");
			parseData(httpGet.readAll());
		}
		if (needInfo) {
			httpGet.setCommand("player_village/" + args[0] + "/no");
			parseData(httpGet.readAll());
		}
		return null;
	}

	private void parseData(String data) {
		try {
			JSONObject obj = new JSONObject(data);

			player_name = obj.getString("userName");
			player_id = obj.getLong("userId");

			if (needImage) {
				if (obj.has("villageImg")) {
					System.out.println("Has village b64");
				}
				// The image arrives as base64 text and is handed to JPGFile.write as is. A missing
				// key throws JSONException before jpg is created.
				String b64Img = obj.getString("villageImg");
				System.out.println("String length : " + b64Img.length());
				jpg = new JPGFile(player_name, Long.toString(player_id));
				// A failed write clears jpg, which onPostExecute treats as no image.
				if (!jpg.write(b64Img)) {
					jpg = null;
				}
			}
			if (needInfo) {
				player_level = obj.getInt("level");
				player_xp = obj.getInt("XP");
				player_league = obj.getString("league");
				player_thlevel = obj.getInt("townHallLevel");
				clan_name = obj.getString("clanName");
				clan_id = obj.getLong("clanId");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute(String result) {
		// Dismiss the progress dialog
		progressDialog.dismiss();
		// jpg stays null when the image could not be fetched, parsed or written
		if (needImage && jpg != null) {
			Toast.makeText(context,
					"Image downloaded to : " + jpg.getImageFile()
							.getAbsolutePath(),
					Toast.LENGTH_LONG).show();
		}

		// player_name stays null when the answer could not be fetched or parsed
		if (needInfo && player_name != null) {
			// Target XP grows by 50 per level up to level 199 and by 500 per level after that.
			// Level 10 gives 500, level 199 gives 9950, level 200 gives 10450 and level 201 gives
			// 10950.
			int final_xp = 0;
			if(player_level <= 199)
				final_xp = player_level * 50;
			if(player_level >= 200)
				final_xp = ((player_level-199)*500)+9950;
			OkDialogWrapper dialog = new OkDialogWrapper(activity, "Name : "
					+ player_name + "\nId : #" + player_id + "\nLevel : "
					+ player_level + "\nXP : " + player_xp +"/"+final_xp+ "\nLeague : " + player_league
					+ "\nTH Level : " + player_thlevel + "\n\nClan name : "
					+ clan_name + "\nClan id : #" + clan_id, "Player stats : ");
			dialog.show();
		}
	}
}
