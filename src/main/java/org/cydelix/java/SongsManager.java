/*
 * Supplies the hardcoded internet radio stations for the category picked in RadioFragment's
 * drop-down. getRadioStations looks up that array's label for the given index and compares it with
 * four constants. It then fills a new list with RadioStation entries, each holding a display name,
 * a stream URL and the same drawable. The order of entries in a branch becomes the grid's order,
 * so it also fixes the position a tap reports to the player screen. Stream URLs are passed on
 * exactly as written, some with a trailing slash or path and some as a bare host and port.
 */
package org.cydelix.java;

import com.bravovio.musictube.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.cydelix.fragments.RadioFragment;

public class SongsManager {

	public SongsManager() {

	}

	// Constants
	public static final String RAP_MUSIC = "My Tube";
	/**
	 * These four strings must equal the entries of RadioFragment.categories character for
	 * character; a label that matches none of them yields an empty station list.
	 */
	public static final String ROCK_MUSIC = "Plus Tube";
	/**
	 * Compared with equals, so a difference in case or spacing from the drop-down label makes a
	 * category match nothing.
	 */
	public static final String METAL_MUSIC = "Top Tube";
	public static final String POP_MUSIC = "Box Tube";

	// Class to filter files which are having .mp3 extension
	class FileExtensionFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// Accepts only these two exact casings. A name such as track.Mp3 is rejected.
			return (name.endsWith(".mp3") || name.endsWith(".MP3"));
		}
	}

	/**
	 * Function to read all radio stations of the selected category
	 * Returns list of RadioStations
	 * 
	 * @param position
	 *            : index into RadioFragment.categories
	 * @return the stations of that category, empty if it is unknown
	 */
	public List<RadioStation> getRadioStations(int position) {
		// Built fresh on every call and handed over as is. RadioFragment keeps it in its static
		// stationsList and never shares it with another call.
		List<RadioStation> radioStationsURL = new ArrayList<RadioStation>();

		// position must be a valid index into RadioFragment.categories (0 to 3), or the array
		// access throws. The category is chosen by the entry's text, not its index, so reordering
		// that array keeps each label paired with its stations.
		if (RadioFragment.categories[position].equals(RAP_MUSIC)) {
			// The first category holds twenty-eight stations, far more than the four in each other
			// category. A tap at grid position 0 refers to this first entry.
			radioStationsURL.add(new RadioStation("Tube Nina",
					"http://217.172.190.185:8320", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube METRO",
					"http://195.182.132.18:8230", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Easy",
					"http://us1.internet-radio.com:8180",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube 4Reasons",
					"http://85.214.92.103:8000", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube 1960s",
					"http://uk2.internet-radio.com:8008", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Plus",
					"http://uk4.internet-radio.com:8085", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube JREDM",
					"http://50.22.212.194:8030", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube ELECTRO",
					"http://85.25.73.102:38336", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube DANCEable",
					"http://176.31.118.194:19580", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Electronically",
					"http://23.29.71.154:8002", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube XRQK",
					"http://50.7.70.130:8214", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Todays",
					"http://173.192.207.51:8062", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube NAXI",
					"http://109.206.96.34:8110", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Wave",
					"http://77.67.106.13:10407", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Box",
					"http://uk2.internet-radio.com:31076", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Champion",
					"http://uk3.internet-radio.com:8060/",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Hitz",
					"http://69.4.234.186:9080", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Wohooo",
					"http://37.187.90.196:8009", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Deevee",
					"http://uk2.internet-radio.com:8058", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Dublins",
					"http://184.172.56.62:8128", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Fromage",
					"http://46.32.226.251:8010", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Tower",
					"http://67.225.170.218:8008", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Rekord",
					"http://78.46.246.98:8108", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube 4U",
					"http://217.114.200.100:80", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube OKEY",
					"http://74.63.198.162:7700", R.drawable.radiostation));
			// This display name is also used by an earlier entry, so the two stations are told
			// apart only by position and URL.
			radioStationsURL.add(new RadioStation("Tube DANCEable",
					"http://176.31.244.83:35944", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube PulseEDM",
					"http://64.150.176.87:8203", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Light",
					"http://192.240.97.69:9281", R.drawable.radiostation));
		} else if (RadioFragment.categories[position].equals(ROCK_MUSIC)) {
			// The second category's four stations. Grid positions 0 to 3 map to these entries in
			// this order.
			radioStationsURL.add(new RadioStation("Tube Songs",
					"http://uk2.internet-radio.com:8143/",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Funk",
					"http://87.98.163.222:80/", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Oldies",
					"http://us1.internet-radio.com:15919/",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube 70vibe",
					"http://80.85.84.114:8223/stream", R.drawable.radiostation));
		} else if (RadioFragment.categories[position].equals(METAL_MUSIC)) {
			// The third category's four stations, again in grid order.
			radioStationsURL.add(new RadioStation("Tube Web",
					"http://65.249.134.212:8008/", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube LadyLinQ",
					"http://us1.internet-radio.com:8336/stream",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Magic",
					"http://uk3.internet-radio.com:8126/",
					R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube ASK",
					"http://188.165.0.195:80", R.drawable.radiostation));
		} else if (RadioFragment.categories[position].equals(POP_MUSIC)) {
			// The name's trailing space is part of the string and is kept as written.
			radioStationsURL.add(new RadioStation("Tube Leesburg ",
					"http://162.243.112.4:9006/", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Kiev",
					"http://217.20.164.170:8002", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Narodni",
					"http://173.192.137.34:8030", R.drawable.radiostation));
			radioStationsURL.add(new RadioStation("Tube Retro",
					"http://184.164.135.70:8054/", R.drawable.radiostation));
		}
		// An index matching none of the four labels skips every branch, so the list comes back
		// empty and the grid shows no stations.
		return radioStationsURL;
	}
}
