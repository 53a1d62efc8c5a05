/*
 * Holds one clan's name, id, trophy count and player count, and converts them to and from a
 * JSONObject with the keys name, points, players and id.
 */
package com.SyteNor.dataobject;

import org.json.JSONException;
import org.json.JSONObject;

public class ClanGlobal {
	public String name;
	public long id;
	public int trophs;
	public int player_count;

	public ClanGlobal(String n, int t, int c, long id) {
		name = n;
		this.id = id;
		trophs = t;
		player_count = c;
	}

	public ClanGlobal() {
		
	}

	public JSONObject getJsonForm() {
		JSONObject clan = new JSONObject();

		try {
			clan.put("name", name);
			clan.put("points", trophs);
			clan.put("players", player_count);
			clan.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return clan;
	}

	public void parseJsonForm(JSONObject js) {
		try {
			// Keys are read in order, so a missing or mistyped key throws at that field and leaves
			// it and every later field unchanged.
			name = js.getString("name");
			trophs = js.getInt("points");
			player_count = js.getInt("players");
			id = js.getLong("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
