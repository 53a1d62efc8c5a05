/*
 * Activity that only inflates the about layout; LauncherTest checks the shown text equals the
 * about_text string.
 */
package com.SyteNor.darkelixir;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows a short text about the app.
 */
public class AboutScreen extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
