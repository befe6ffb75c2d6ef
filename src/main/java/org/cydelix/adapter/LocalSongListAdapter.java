/*
 * Feeds a ListView of Song rows and shows each title in the platform's one-line list item.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.cydelix.java.Song;

/**
 * List adapter over local songs; each row shows the song's title.
 */
public class LocalSongListAdapter extends ArrayAdapter<Song> {

	public LocalSongListAdapter(Activity act, List<Song> songs) {
		super(act, android.R.layout.simple_list_item_1, songs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView reuses or inflates simple_list_item_1, whose root is a TextView, and fills
		// it with toString(); the title then replaces that text.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		return view;
	}

	public void clearAll() {
		clear();
	}
}
