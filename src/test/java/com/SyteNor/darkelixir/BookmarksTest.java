/*
 * Tests the two bookmark screens against files seeded in the DarkElixir folder: rows come from
 * players.json or clans.json, taps and context-menu actions act on the right entry, removals and
 * clears are written back, and clearing needs confirmation.
 */
package com.SyteNor.darkelixir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BookmarksTest extends StandInTest {

	/**
	 * Three players in file order, so row 1 is Otto with id 12 and row 2 is Ines with id 13.
	 */
	private static final String PLAYERS = "{\"Players\": [{\"name\": \"Ulla\", \"id\": 11},"
			+ " {\"name\": \"Otto\", \"id\": 12}, {\"name\": \"Ines\", \"id\": 13}]}";
	private static final String CLANS = "{\"Clans\": [{\"name\": \"Night Raiders\", \"points\": 31000,"
			+ " \"players\": 2, \"id\": 501}, {\"name\": \"Raiders of Dusk\", \"points\": 12000, \"players\": 1,"
			+ " \"id\": 502}]}";

	/**
	 * Clicks a button on the newest AlertDialog, then drains the main looper so any work it posts
	 * is finished before the caller asserts.
	 */
	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void bookmarkedPlayersListAndActions() throws Exception {
		write("players.json", PLAYERS);
		BookmarkPlayerManager manager = open(R.id.open_player_bookmarks, BookmarkPlayerManager.class);
		ListView list = (ListView) manager.findViewById(R.id.clan_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Otto", row(list, 1, R.id.player_name_bk));
		assertEquals("#12", row(list, 1, R.id.player_id_bk));

		tap(list, 0);
		assertTrue(dialogText(), dialogText().contains("Name : Ulla\nId : #11"));
		longPress(list, 2, "View info");
		assertTrue(dialogText(), dialogText().contains("Name : Ines\nId : #13"));
		longPress(list, 2, "Download village image");
		// The folder is built from name and id, so Ines with id 13 goes to
		// VillagePics/Ines_13/base.jpg.
		assertTrue(file("VillagePics/Ines_13/base.jpg").length() > 0);

		// Removal must rewrite players.json at once: the file keeps the other two names and loses
		// Otto.
		longPress(list, 1, "Remove from list");
		assertEquals(2, list.getAdapter().getCount());
		String saved = read("players.json");
		assertTrue(saved, saved.contains("Ulla") && saved.contains("Ines"));
		assertFalse(saved, saved.contains("Otto"));
	}

	/** No keeps the list and its file; Yes empties both. */
	private static void clearAllAsksFirst(android.app.Activity manager, int item, String name, String saved)
			throws Exception {
		ListView list = (ListView) manager.findViewById(R.id.clan_list);
		int count = list.getAdapter().getCount();
		menu(manager, item);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(count, list.getAdapter().getCount());
		// Compared with the exact seeded text, so answering No must leave the file as seeded; a
		// rewrite in another layout would fail here.
		assertEquals(saved, read(name));
		menu(manager, item);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
		// Whitespace is stripped because only the empty array at the end matters, not how the
		// written JSON is spaced.
		assertTrue(read(name), read(name).replaceAll("\\s", "").endsWith(":[]}"));
	}

	@Test
	public void clearAllPlayersAsksFirst() throws Exception {
		write("players.json", PLAYERS);
		clearAllAsksFirst(open(R.id.open_player_bookmarks, BookmarkPlayerManager.class), R.id.action_clear_all_pl,
				"players.json", PLAYERS);
	}

	@Test
	public void bookmarkedClansOpenTheirDetails() throws Exception {
		write("clans.json", CLANS);
		BookmarkClanManager manager = open(R.id.open_clan_bookmarks, BookmarkClanManager.class);
		ListView list = (ListView) manager.findViewById(R.id.clan_list);
		assertEquals(2, list.getAdapter().getCount());
		// Trimmed because the name cell may carry padding; the trophy cell shows the points field
		// as is.
		assertEquals("Raiders of Dusk", row(list, 1, R.id.clan_name).trim());
		assertEquals("12000", row(list, 1, R.id.troph_count));

		tap(list, 1);
		// peek leaves the Intent queued so next can still start DetailedClanInfo from it; count
		// carries the clan's players value, 1.
		Intent intent = shadowOf(manager).peekNextStartedActivity();
		assertEquals(1, intent.getIntExtra("count", 0));
		DetailedClanInfo info = next(manager, DetailedClanInfo.class);
		assertEquals("Raiders of Dusk", text(info, R.id.clan_name));
		assertEquals(1, ((ListView) info.findViewById(R.id.player_lst)).getAdapter().getCount());
	}

	@Test
	public void clearAllClansAsksFirst() throws Exception {
		write("clans.json", CLANS);
		clearAllAsksFirst(open(R.id.open_clan_bookmarks, BookmarkClanManager.class), R.id.action_clear_all,
				"clans.json", CLANS);
	}
}
