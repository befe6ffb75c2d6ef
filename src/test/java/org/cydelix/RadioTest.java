/*
 * Opens the radio screen through the options menu, selects the action bar navigation entry at
 * TOP_TUBE, and checks the grid it fills. It also checks that the choice survives a trip to the
 * local list and back. Finally it checks that tapping a station either starts the radio player or,
 * when offline, shows a warning.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravovio.musictube.R;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.strPlayer.RadioPlayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	private static final int TOP_TUBE = 2;
	private MainActivity activity;

	@Before
	public void openTopTube() {
		Start.grantMedia();
		activity = Start.launch();
		MainActivityTest.choose(activity, MainActivity.MENU_RADIO);
		idle();
		// Each idle runs the pending fragment commit or the selection callback before the next
		// step.
		activity.getActionBar().setSelectedNavigationItem(TOP_TUBE);
		idle();
	}

	@Test
	public void categoryFillsGridAndIsShownAgainOnReturn() {
		assertTopTubeShown();
		MainActivityTest.choose(activity, MainActivity.MENU_LOCAL);
		MainActivityTest.choose(activity, MainActivity.MENU_RADIO);
		idle();
		// Returning to radio selects the entry chosen before rather than the first one.
		assertEquals(TOP_TUBE, activity.getActionBar().getSelectedNavigationIndex());
		assertTopTubeShown();
	}

	@Test
	public void tapPlaysStationOrWarnsWithoutNetwork() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Gives the stream 10 ms of preparation, which the 20 ms idle in assertPlaying covers.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
		// Cell 1 is the second station of the category.
		shadowOf(grid()).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RadioFragment.ACTION, intent.getAction());
		RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class, intent).setup().get();
		assertEquals("Tube LadyLinQ", ((TextView) player.findViewById(R.id.lcSongTitle)).getText());
		LocalMusicTest.assertPlaying(players.get(0), "http://us1.internet-radio.com:8336/stream");

		// With no active network, InternetConnection reports offline, so the same tap must raise
		// the Caution alert and start nothing.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		shadowOf(grid()).performItemClick(1);
		assertEquals("Caution", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private void assertTopTubeShown() {
		GridView grid = grid();
		// Three matches ViewUtils.getNoOfColumns for a screen 300 to 399 dp wide; for example, 320
		// / 100 = 3.2, cut to 3.
		assertEquals(3, grid.getNumColumns());
		assertEquals(4, grid.getAdapter().getCount());
		View cell = grid.getChildAt(0);
		assertEquals("Tube Web", ((TextView) cell.findViewById(R.id.lcSongTitle)).getText());
		// A drawable being present means the station's image resource was set.
		assertNotNull(((ImageView) cell.findViewById(R.id.lcSongImage)).getDrawable());
	}

	private GridView grid() {
		return activity.findViewById(R.id.song_grid_view);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
