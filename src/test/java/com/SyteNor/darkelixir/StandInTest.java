/*
 * Base for the app tests: starts one Python API server per JVM, then before every test rewrites
 * config.json and drops the ConfigFile singleton so the app talks to that server. Helpers reach
 * files in external storage's DarkElixir folder, drive activities through Robolectric and read the
 * latest dialog; most end by idling the main looper so posted UI work is done.
 */
package com.SyteNor.darkelixir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SyteNor.saving.ConfigFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the API stand-in on src/test/resources/api_data.json once, and before each test points
 * the app at it through DarkElixir/config.json. AsyncTasks run their background part at execute.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	/**
	 * Chosen once in startStandIn and shared by every test class in the JVM.
	 */
	static int port;
	private static Process server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// server is static, so later test classes reuse the process that is already running.
		if (server != null) {
			return;
		}
		// Binding port 0 lets the OS pick a free port, which is released again so the server can
		// take it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder("python3", "stubs/api_server.py", "src/test/resources/api_data.json",
				Integer.toString(port)).redirectErrorStream(true)
				.redirectOutput(new File("target/stand-in.log")).start();
		// Destroys the server when the JVM exits, since no test stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls up to 100 times, 100 ms apart, about 10 seconds in all, until a connection
		// succeeds.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the API stand-in did not start");
	}

	@Before
	public void pointAtStandIn() throws Exception {
		// Rewritten before each test because a test may delete it, as LauncherTest does.
		write("config.json", "{\"ip\": \"127.0.0.1\", \"port\": " + port + "}");
		resetConfig();
		// Results those tasks post to the main looper still wait for idle, which ClanSearchTest
		// checks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Drops the ConfigFile singleton, so the next getInstance reads the settings file again. */
	static void resetConfig() throws Exception {
		// Reaches the private static field named cfg by reflection, so renaming it in ConfigFile
		// breaks this.
		Field cfg = ConfigFile.class.getDeclaredField("cfg");
		cfg.setAccessible(true);
		cfg.set(null, null);
	}

	static File file(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "DarkElixir");
		// Creates the folder first so writes on fresh storage succeed.
		dir.mkdirs();
		return new File(dir, name);
	}

	static void write(String name, String text) throws IOException {
		try (FileWriter w = new FileWriter(file(name))) {
			w.write(text);
		}
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity also takes the Intent off the queue, so each started activity is
		// used once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Starts the launcher and presses one of its buttons. */
	static <T extends Activity> T open(int button, Class<T> type) {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(button).performClick();
		return next(main, type);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** Selects an options menu item as the activity's own menu holds it. */
	static void menu(Activity activity, int id) {
		// onCreateOptionsMenu fills a fresh menu so findItem returns the activity's own item for
		// that id.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
		idle();
	}

	static void tap(ListView list, int position) {
		// The position is also passed as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/** Long-presses a row and picks the context menu action with that title. */
	static void longPress(ListView list, int position, String title) {
		// The context menu shows up as an AlertDialog list, and an action is found only by an
		// exact title match.
		list.showContextMenuForChild(list.getChildAt(position));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i).toString().equals(title)) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no action " + title);
	}

	static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message joined by a newline, e.g. "Basic clan info :" then "Clan name : Night
		// Raiders".
		return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
	}
}
