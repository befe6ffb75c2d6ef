/*
 * Walks MainActivity from a first launch without the media permission, through the grant, to the
 * local list. It then goes through the options menu to radio and back, checking at each step the
 * fragment shown and the action bar's navigation mode. RadioTest reuses choose.
 */
package org.cydelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.fragments.ScanLocalMusicFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void asksForMediaThenShowsLocalListAndMenuSwitchesToRadioAndBack() {
		MainActivity activity = Start.launch();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// READ_MEDIA_AUDIO is the permission MainActivity asks for from TIRAMISU on.
		assertArrayEquals(new String[] { Manifest.permission.READ_MEDIA_AUDIO }, request.requestedPermissions);
		// Nothing is shown while the request is pending.
		assertNull(shown(activity));

		Start.grantMedia();
		// Calls the callback the system would call once the user answers.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(shown(activity) instanceof ScanLocalMusicFragment);

		assertEquals("Radio", choose(activity, MainActivity.MENU_RADIO));
		assertTrue(shown(activity) instanceof RadioFragment);
		ActionBar bar = activity.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		// The radio screen puts four entries in the action bar's navigation list.
		assertEquals(4, bar.getNavigationItemCount());

		assertEquals("Local music", choose(activity, MainActivity.MENU_LOCAL));
		assertTrue(shown(activity) instanceof ScanLocalMusicFragment);
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
	}

	/** Opens the options menu and picks the item with this id, as a user would; returns its title. */
	static CharSequence choose(MainActivity activity, int id) {
		Menu menu = new RoboMenu(activity);
		// Goes through the panel entry points, which call onCreateOptionsMenu and
		// onOptionsItemSelected, as the framework does for a real menu tap.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(id);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		return item.getTitle();
	}

	private static Fragment shown(MainActivity activity) {
		// Runs the pending commit from show, since commit does not take effect immediately.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
}
