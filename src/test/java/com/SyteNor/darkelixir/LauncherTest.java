/*
 * Tests the launcher: where ConfigFile gets the server address, that each button and the about
 * item open their screen, and the API status dialog.
 */
package com.SyteNor.darkelixir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.SyteNor.saving.ConfigFile;

import org.junit.Test;

public class LauncherTest extends StandInTest {

	@Test
	public void settingsFileGivesTheAddressElseTheDefaultStays() throws Exception {
		// pointAtStandIn wrote config.json with the loopback address and the chosen port, which
		// getPort returns as a string.
		assertEquals("127.0.0.1", ConfigFile.getInstance().getIP());
		assertEquals(Integer.toString(port), ConfigFile.getInstance().getPort());
		// With the file gone and the singleton dropped, getInstance must fall back to ConfigFile's
		// built-in address and port.
		file("config.json").delete();
		resetConfig();
		assertEquals("203.0.113.48", ConfigFile.getInstance().getIP());
		assertEquals("8338", ConfigFile.getInstance().getPort());
	}

	@Test
	public void launcherOpensEachScreen() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.open_clan_search).performClick();
		next(main, ClanSearchWindow.class);
		main.findViewById(R.id.open_clan_bookmarks).performClick();
		next(main, BookmarkClanManager.class);
		main.findViewById(R.id.open_player_bookmarks).performClick();
		next(main, BookmarkPlayerManager.class);
	}

	@Test
	public void aboutShowsItsText() {
		MainActivity main = start(MainActivity.class, null);
		menu(main, R.id.action_about);
		AboutScreen about = next(main, AboutScreen.class);
		String text = text(about, R.id.about_text);
		assertEquals(about.getString(R.string.about_text), text);
		assertTrue(text.length() > 0);
	}

	@Test
	public void apiStatusCountsFreeBotsAndShowsTheAddress() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.api_status).performClick();
		idle();
		String text = dialogText();
		assertTrue(text, text.startsWith("Api info :"));
		assertTrue(text, text.contains("Status : TESTING"));
		// The bot counts come from the server data; the ip line must show the address from
		// config.json.
		assertTrue(text, text.contains("Bots online : 2/5"));
		assertTrue(text, text.contains("Current ip : 127.0.0.1"));
	}
}
