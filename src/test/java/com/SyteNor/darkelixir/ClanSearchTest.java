/*
 * Tests the clan search screen and DetailedClanInfo against the local API server started by
 * StandInTest: search results and their row actions, the details header, member rows and menu,
 * player stat dialogs, the village image download and player bookmarking. Each step drives the
 * real views, then idles the main looper so posted results land before asserting.
 */
package com.SyteNor.darkelixir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ClanSearchTest extends StandInTest {

	/**
	 * Opens the search screen from the launcher, types name and presses search; idle lets the
	 * query's posted results reach the list.
	 */
	private ClanSearchWindow search(String name) {
		ClanSearchWindow window = open(R.id.open_clan_search, ClanSearchWindow.class);
		((TextView) window.findViewById(R.id.search_bar)).setText(name);
		window.findViewById(R.id.search_button).performClick();
		idle();
		return window;
	}

	/**
	 * Row 0 of the night search is Night Raiders, as detailsShowHeaderMembersAndMenu checks;
	 * tapping it opens DetailedClanInfo for that clan.
	 */
	private DetailedClanInfo nightRaiders() {
		ClanSearchWindow window = search("night");
		tap((ListView) window.findViewById(R.id.list), 0);
		return next(window, DetailedClanInfo.class);
	}

	@Test
	public void searchListsMatchingClansWithTrophies() {
		ClanSearchWindow window = search("raiders");
		ListView list = (ListView) window.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Night Raiders", row(list, 0, R.id.clan_name).trim());
		assertEquals("31000", row(list, 0, R.id.troph_count));
		assertEquals("Raiders of Dusk", row(list, 1, R.id.clan_name).trim());
		// A search leaves the bar empty and its hint set to one of these fixed phrases.
		assertEquals("", text(window, R.id.search_bar));
		String hint = ((TextView) window.findViewById(R.id.search_bar)).getHint().toString();
		assertTrue(hint, Arrays.asList("Inferno", "BEST CLAN EVAR !!!", "My clan", "Vive la france",
				"Vive le fap !", "Dominators !", "REQ'N GTFO", "COME ON IIIIN").contains(hint));

		((TextView) window.findViewById(R.id.search_bar)).setText("raiders");
		window.findViewById(R.id.search_button).performClick();
		// The background part has run; the list view's rows may change only on the UI thread.
		assertEquals(0, list.getAdapter().getCount());
		idle();
		assertEquals(2, list.getAdapter().getCount());

		// The bar is empty after the previous search, so this click searches empty text and gets
		// no rows.
		window.findViewById(R.id.search_button).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void searchRowActions() throws Exception {
		// Seeded with another clan so the bookmark has to add to clans.json rather than replace
		// it.
		write("clans.json", "{\"Clans\": [{\"name\": \"Old\", \"points\": 1, \"players\": 2, \"id\": 7}]}");
		ClanSearchWindow window = search("raiders");
		ListView list = (ListView) window.findViewById(R.id.list);

		longPress(list, 1, "View clan");
		Intent intent = shadowOf(window).getNextStartedActivity();
		assertEquals(DetailedClanInfo.class.getName(), intent.getComponent().getClassName());
		// Extra types matter: id is read as a long, trophs and count as ints, so a value put with
		// another type comes back as the default and fails.
		assertEquals(502L, intent.getLongExtra("id", 0));
		assertEquals("Raiders of Dusk", intent.getStringExtra("name"));
		assertEquals(12000, intent.getIntExtra("trophs", 0));
		assertEquals(1, intent.getIntExtra("count", 0));

		longPress(list, 0, "Bookmark this clan");
		assertEquals("Bookmarked : Night Raiders", ShadowToast.getTextOfLatestToast());
		String saved = read("clans.json");
		assertTrue(saved, saved.contains("\"Old\"") && saved.contains("\"Night Raiders\"") && saved.contains("501"));

		longPress(list, 0, "View basic info");
		// dialogText joins title and message with a newline, so the title here is "Basic clan info
		// :".
		assertEquals("Basic clan info :\nClan name : Night Raiders\nTrophies : 31000\nPlayers : 2/50\n"
				+ "Clan id : 501", dialogText());
	}

	@Test
	public void detailsShowHeaderMembersAndMenu() throws Exception {
		ClanSearchWindow window = search("night");
		tap((ListView) window.findViewById(R.id.list), 0);
		// The background part has run; the list view's rows may change only on the UI thread.
		ActivityController<DetailedClanInfo> details = Robolectric.buildActivity(DetailedClanInfo.class,
				shadowOf(window).getNextStartedActivity()).create();
		assertEquals(0, details.get().adapter.getCount());
		// Building step by step lets create be checked on its own; the rest of the lifecycle plus
		// idle then fills in the two members.
		DetailedClanInfo info = details.start().postCreate(null).resume().visible().get();
		idle();
		assertEquals("Night Raiders", text(info, R.id.clan_name));
		assertEquals("2/50", text(info, R.id.clan_players));
		assertEquals("31000", text(info, R.id.clan_points));
		assertEquals("77", text(info, R.id.clan_ww));
		assertEquals("OPEN", text(info, R.id.clan_type));
		assertEquals("2200", text(info, R.id.clan_req));
		ListView members = (ListView) info.findViewById(R.id.player_lst);
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("Otto", row(members, 1, R.id.player_name));
		assertEquals("200", row(members, 1, R.id.level));
		assertEquals("2500", row(members, 1, R.id.trophy_amount));
		ImageView icon = (ImageView) members.getChildAt(1).findViewById(R.id.league_icon);
		assertEquals(R.drawable.crystal_3, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The details menu bookmarks the clan being shown, writing it to clans.json.
		menu(info, R.id.inside_details_bookmark);
		assertTrue(read("clans.json").contains("\"Night Raiders\""));
		menu(info, R.id.inside_clan_desc);
		assertEquals("Clan description :\nWe raid at night.", dialogText());
	}

	@Test
	public void playerStatsNeedXpOnBothSidesOfLevel200() {
		DetailedClanInfo info = nightRaiders();
		ListView members = (ListView) info.findViewById(R.id.player_lst);
		tap(members, 0);
		assertEquals("Player stats : \nName : Ulla\nId : #11\nLevel : 199\nXP : 4000/9950\nLeague : MASTER_II"
				+ "\nTH Level : 11\n\nClan name : Night Raiders\nClan id : #501", dialogText());
		longPress(members, 1, "View player info");
		assertTrue(dialogText(), dialogText().contains("Name : Otto\nId : #12\nLevel : 200\nXP : 100/10450\n"));
	}

	@Test
	public void villageImageIsWrittenUnderThePlayersFolder() throws Exception {
		DetailedClanInfo info = nightRaiders();
		longPress((ListView) info.findViewById(R.id.player_lst), 0, "Get village image");
		// Must equal src/test/resources/village.jpg byte for byte, and the toast must name the
		// absolute path of the saved file.
		File image = file("VillagePics/Ulla_11/base.jpg");
		assertArrayEquals(Files.readAllBytes(new File("src/test/resources/village.jpg").toPath()),
				Files.readAllBytes(image.toPath()));
		assertEquals("Image downloaded to : " + image.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookmarkPlayerAddsToPlayersFile() throws Exception {
		DetailedClanInfo info = nightRaiders();
		longPress((ListView) info.findViewById(R.id.player_lst), 1, "Bookmark player");
		assertEquals("Player bookmarked !!!", ShadowToast.getTextOfLatestToast());
		String saved = read("players.json");
		// The space after the colon is checked too, so the layout written to players.json is part
		// of this test.
		assertTrue(saved, saved.contains("\"Otto\"") && saved.contains("\"id\": 12"));
	}
}
