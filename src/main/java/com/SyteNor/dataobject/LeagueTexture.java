/*
 * Maps league names, from NONE through the Bronze to Titan tiers up to LEGEND, onto drawable
 * resource ids for their icons. The constructor fills two parallel lists, and getIconForName finds
 * a name in one list and returns the entry at the same index of the other.
 */
package com.SyteNor.dataobject;

import com.SyteNor.darkelixir.R;

import java.util.ArrayList;

public class LeagueTexture {
	private ArrayList<String> names;
	private ArrayList<Integer> id;
	
	public LeagueTexture() {
		names = new ArrayList<String>();
		id = new ArrayList<Integer>();

		// Each line adds a name and its icon together, so index i of names always matches index i
		// of id.
		names.add("NONE");			id.add(R.drawable.none);
		names.add("BRONZE_III");	id.add(R.drawable.bronze_3);
		names.add("BRONZE_II");		id.add(R.drawable.bronze_2);
		names.add("BRONZE_I");		id.add(R.drawable.bronze_1);
		names.add("SILVER_III");	id.add(R.drawable.silver_3);
		names.add("SILVER_II");		id.add(R.drawable.silver_2);
		names.add("SILVER_I");		id.add(R.drawable.silver_1);
		names.add("GOLD_III");		id.add(R.drawable.gold_3);
		names.add("GOLD_II");		id.add(R.drawable.gold_2);
		names.add("GOLD_I");		id.add(R.drawable.gold_1);
		names.add("CRYSTAL_III");	id.add(R.drawable.crystal_3);
		names.add("CRYSTAL_II");	id.add(R.drawable.crystal_2);
		names.add("CRYSTAL_I");		id.add(R.drawable.crystal_1);
		names.add("MASTER_III");	id.add(R.drawable.master_3);
		names.add("MASTER_II");		id.add(R.drawable.master_2);
		names.add("MASTER_I");		id.add(R.drawable.master_1);
		names.add("CHAMPION_III");	id.add(R.drawable.champion_3);
		names.add("CHAMPION_II");	id.add(R.drawable.champion_2);
		names.add("CHAMPION_I");	id.add(R.drawable.champion_1);
		names.add("TITAN_III");		id.add(R.drawable.titan_3);
		names.add("TITAN_II");		id.add(R.drawable.titan_2);
		names.add("TITAN_I");		id.add(R.drawable.titan_1);
		names.add("LEGEND");		id.add(R.drawable.legend);
	}
	/**
	 * Linear, case-sensitive scan: "GOLD_I" matches at index 9 and returns R.drawable.gold_1,
	 * while an unknown name such as "gold_i" returns 0. A null n throws NullPointerException.
	 */
	public int getIconForName(String n) {
		for (int i = 0; i < names.size(); i++) {
			if (n.equals(names.get(i))) {
				return id.get(i);
			}
		}
		return 0;
	}
}
