/*
 * Base of the two player screens: a subclass calls play from onCreate, which fills the shared cell
 * layout and prepares a MediaPlayer asynchronously. onPrepared then starts it, and onDestroy
 * releases it.
 */
package org.cydelix.strPlayer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravovio.musictube.R;

/**
 * Shows a title and an image and plays a URI, started once prepared; leaving the screen releases
 * the player.
 */
abstract class PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;

	protected void play(String title, int imageResource, Uri uri) {
		setContentView(R.layout.song_gridview_items);
		((TextView) findViewById(R.id.lcSongTitle)).setText(title);
		((ImageView) findViewById(R.id.lcSongImage)).setImageResource(imageResource);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		try {
			mediaPlayer.setDataSource(this, uri);
			// Returns at once; onPrepared runs when preparation ends.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	protected void onDestroy() {
		// Relies on play having run, since mediaPlayer is only set there.
		mediaPlayer.release();
		super.onDestroy();
	}
}
