/*
 * Runs the local music screen under Robolectric, with the media store holding three rows of which
 * one is not music. It checks the loading dialog, title search, a tap and a long press on filtered
 * rows, a search typed before the load ends, the fragment's reuse of one MediaPlayer, and button
 * sizing. Every MediaPlayer created is recorded in players in creation order, so players.get(0) is
 * the first one made and last() is the newest.
 */
package org.cydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravovio.musictube.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cydelix.fragments.ScanLocalMusicFragment;
import org.cydelix.strPlayer.LocalMusicPlayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private MainActivity activity;
	private ListView list;

	@Before
	public void startOnLocalList() {
		// Every source lasts 1000 ms and takes 10 ms to prepare, which the 20 ms idle in
		// assertPlaying covers.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The permission is granted before launch, so onCreate shows the list without asking.
		Start.grantMedia();
		activity = Start.launch(Start.song("Hello Song", "/music/hello.mp3", true),
				Start.song("Ringtone", "/music/ring.ogg", false),
				Start.song("Blue World", "/music/blue.mp3", true));
		list = activity.findViewById(R.id.localSongList);
	}

	@Test
	public void showsOnlyMusicAfterLoadingDialog() {
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		// Ringtone, stored with is_music 0, is left out, and the others come in title order
		// although Hello Song was inserted first.
		assertEquals(Arrays.asList("Blue World", "Hello Song"), titles());
	}

	@Test
	public void searchFiltersByTitleIgnoringCase() {
		// Upper-case LO still matches the lo in Hello Song, while Blue World contains no lo.
		search("LO");
		assertEquals(Arrays.asList("Hello Song"), titles());
	}

	@Test
	public void tapOnFilteredSongPlaysThatSong() {
		search("world");
		// Row 0 of the list filtered by world is Blue World.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanLocalMusicFragment.ACTION, intent.getAction());
		ActivityController<LocalMusicPlayerActivity> player = Robolectric
				.buildActivity(LocalMusicPlayerActivity.class, intent).setup();
		assertEquals("Blue World", ((TextView) player.get().findViewById(R.id.lcSongTitle)).getText());
		assertPlaying(last(), "/music/blue.mp3");
		player.destroy();
		// Destroying the player activity must release its MediaPlayer, which leaves it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last()).getState());
	}

	@Test
	public void longPressOnFilteredSongShowsItsPathAndOpensNoPlayer() {
		search("world");
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Holding the press for a second, past the long-press timeout, before lifting makes it a
		// long press rather than a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("/music/blue.mp3", shadowOf(dialog).getMessage());
		// A long press must not also start a player.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void typingBeforeTheLoadEndsKeepsTheScreen() {
		List<Runnable> load = new ArrayList<Runnable>();
		// Queues AsyncTask work in load instead of running it, replacing the direct executor that
		// Start.launch installed, so the new fragment's load stays pending.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, new ScanLocalMusicFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Clears the static list that the setup load filled, as if no load had finished yet.
		ScanLocalMusicFragment.songList = null;
		// The replacement fragment has its own view, so the old list reference no longer points at
		// the screen.
		list = activity.findViewById(R.id.localSongList);
		search("world");
		// Runs the queued load only after the search text was typed.
		load.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		// The list then holds both music rows, and the early typing did not end the activity.
		assertEquals(Arrays.asList("Blue World", "Hello Song"), titles());
	}

	@Test
	public void playSongPlaysEachSongOnTheSamePlayer() {
		ScanLocalMusicFragment fragment = fragment();
		MediaPlayer player = players.get(0);
		// ASSERT makes any call that is invalid in the player's current state fail the test, so
		// playSong must bring the player to a state that accepts a new source each time.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		fragment.playSong(0);
		assertPlaying(player, "/music/blue.mp3");
		// Index 1 of the title-sorted list is Hello Song, played on the same player object.
		fragment.playSong(1);
		assertPlaying(player, "/music/hello.mp3");
		// Makes setDataSource throw IOException for the path of Blue World, after which the player
		// is expected to be IDLE, not started.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse("/music/blue.mp3")), new IOException());
		fragment.playSong(0);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
	}

	@Test
	public void buttonsAreQuarterWidthUpTo480PixelsElse150() {
		ScanLocalMusicFragment fragment = fragment();
		// At mdpi one dp is one pixel, so the widths are 480 and 481 pixels, on either side of the
		// limit in the test's name.
		RuntimeEnvironment.setQualifiers("w480dp-mdpi");
		LinearLayout.LayoutParams narrow = fragment.getBtnParams();
		assertEquals(Arrays.asList(116, 116), Arrays.asList(narrow.width, narrow.height));
		RuntimeEnvironment.setQualifiers("w481dp-mdpi");
		LinearLayout.LayoutParams wide = fragment.getBtnParams();
		assertEquals(Arrays.asList(150, 150), Arrays.asList(wide.width, wide.height));
	}

	private void search(String text) {
		((EditText) activity.findViewById(R.id.edit_search_music)).setText(text);
		// Idles the main looper so that work posted by the text change has run before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		// Reads the rows the ListView has laid out, not the adapter's items.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	private ScanLocalMusicFragment fragment() {
		return (ScanLocalMusicFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private MediaPlayer last() {
		return players.get(players.size() - 1);
	}

	/** Lets the player prepare, then checks that it plays this URI. */
	static void assertPlaying(MediaPlayer player, String uri) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
				shadowOf(player).getDataSource());
	}
}
