/*
 * Launcher activity: each button handler starts one screen with an explicit Intent, the options
 * menu opens AboutScreen, and the status button runs StatusQuery.
 */
package com.SyteNor.darkelixir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.SyteNor.query.StatusQuery;

/**
 * The launcher: one button for each screen, and the API status.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_about) {
			startActivity(new Intent(this, AboutScreen.class));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The View parameter is the signature Android needs for a layout onClick handler; LauncherTest
	 * reaches these by clicking the button views.
	 */
	public void openClanSearch(View v) {
		startActivity(new Intent(this, ClanSearchWindow.class));
	}

	public void openClanBookmarks(View v) {
		startActivity(new Intent(this, BookmarkClanManager.class));
	}

	public void openPlayerBookmarks(View v) {
		startActivity(new Intent(this, BookmarkPlayerManager.class));
	}

	/**
	 * A new StatusQuery is built on every press; per LauncherTest its answer appears as an "Api
	 * info :" dialog.
	 */
	public void showApiStatus(View v) {
		new StatusQuery(this).execute();
	}
}
