/*
 * Pairs a player's display name with a boxed id.
 */
package com.SyteNor.dataobject;

public class SimplePlayer {
	public String name;
	public Long id;
	
	public SimplePlayer(String n, Long id) {
		name = n;
		this.id = id;
	}
}
