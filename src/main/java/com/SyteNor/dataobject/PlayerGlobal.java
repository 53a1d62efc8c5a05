/*
 * Plain holder for one clan member's name, id, trophies, league name and level.
 */
package com.SyteNor.dataobject;

public class PlayerGlobal {
	public String name;
	public long id;
	public int trophs;
	public String league;
	public String clan_rank;
	public int level;

	public PlayerGlobal(String n, int t, String league, int level, long id) {
		name = n;
		trophs = t;
		this.league = league;
		this.level = level;
		this.id = id;
	}
}
