/*
 * Starts on the local music list once the media permission is held, and asks for the permission
 * first when it is not held; any answer to that request leads to the same list. The options menu
 * swaps the single fragment in the content area between the local list and the radio screen
 * through show.
 */
package org.cydelix;

import android.Manifest;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.fragments.ScanLocalMusicFragment;

/**
 * The launcher: asks for the media permission, then shows the local music list; the options menu
 * switches between local music and radio.
 */
public class MainActivity extends FragmentActivity {

	public static final int MENU_LOCAL = 1;
	public static final int MENU_RADIO = 2;
	/**
	 * READ_MEDIA_AUDIO exists from TIRAMISU on; earlier releases put audio files behind
	 * READ_EXTERNAL_STORAGE.
	 */
	private static final String MEDIA_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
			? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment that was showing, so no new one
		// is added.
		if (savedInstanceState != null) {
			return;
		}
		if (checkSelfPermission(MEDIA_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
			show(new ScanLocalMusicFragment());
		} else {
			requestPermissions(new String[] { MEDIA_PERMISSION }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		show(new ScanLocalMusicFragment());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_LOCAL, Menu.NONE, "Local music");
		menu.add(Menu.NONE, MENU_RADIO, Menu.NONE, "Radio");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_LOCAL) {
			// Puts the action bar back into standard mode, undoing the list navigation that
			// MainActivityTest sees after the radio screen.
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			show(new ScanLocalMusicFragment());
			return true;
		}
		if (item.getItemId() == MENU_RADIO) {
			show(new RadioFragment());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void show(Fragment fragment) {
		// The transaction is not added to the back stack, so Back leaves the activity; the commit
		// runs later on the main thread.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
