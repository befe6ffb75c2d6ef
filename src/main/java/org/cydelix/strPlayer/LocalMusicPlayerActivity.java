package org.cydelix.strPlayer;

import android.net.Uri;
import android.os.Bundle;

import org.cydelix.fragments.ScanLocalMusicFragment;
import org.cydelix.java.Song;

/**
 * Shows the song at the intent's "position" in ScanLocalMusicFragment.songList and plays it.
 */
public class LocalMusicPlayerActivity extends PlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Song song = ScanLocalMusicFragment.songList.get(getIntent().getIntExtra("position", 0));
		play(song.getTitle(), 0, Uri.parse(song.getUri()));
	}
}
