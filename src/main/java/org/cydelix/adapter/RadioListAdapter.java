/*
 * Feeds the radio grid and fills each song_gridview_items cell with a station's name and drawable.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravovio.musictube.R;

import java.util.List;

import org.cydelix.java.RadioStation;

/**
 * Grid adapter over radio stations; each cell shows the station's name and image.
 */
public class RadioListAdapter extends ArrayAdapter<RadioStation> {

	public RadioListAdapter(Activity act, List<RadioStation> stations) {
		// lcSongTitle is the TextView that ArrayAdapter fills with toString() in super.getView;
		// getView then overwrites it with the name.
		super(act, R.layout.song_gridview_items, R.id.lcSongTitle, stations);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given, so both fields are set again on every call.
		View view = super.getView(position, convertView, parent);
		RadioStation station = getItem(position);
		((TextView) view.findViewById(R.id.lcSongTitle)).setText(station.getName());
		((ImageView) view.findViewById(R.id.lcSongImage)).setImageResource(station.getImageResource());
		return view;
	}
}
