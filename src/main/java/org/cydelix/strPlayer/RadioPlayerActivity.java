package org.cydelix.strPlayer;

import android.net.Uri;
import android.os.Bundle;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.java.RadioStation;

/**
 * Shows the station at the intent's "position" in RadioFragment.stationsList and streams it.
 */
public class RadioPlayerActivity extends PlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioStation station = RadioFragment.stationsList.get(getIntent().getIntExtra("position", 0));
		play(station.getName(), station.getImageResource(), Uri.parse(station.getUrl()));
	}
}
