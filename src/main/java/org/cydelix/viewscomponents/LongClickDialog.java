/*
 * Pops up an alert showing a song's path, with a single button.
 */
package org.cydelix.viewscomponents;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the path of a long-pressed song.
 */
public class LongClickDialog {

	private Activity activity;
	private String uri;

	public LongClickDialog(Activity activity, String uri) {
		this.activity = activity;
		this.uri = uri;
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(uri);
		// A null listener still dismisses the dialog when the button is pressed.
		builder.setPositiveButton("Ok", null);
		builder.create().show();
	}
}
