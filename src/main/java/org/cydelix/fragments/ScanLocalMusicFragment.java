/*
 * Lists the device's music from the media store and lets the user filter it by title, open a song
 * in LocalMusicPlayerActivity, or long-press for a LongClickDialog on its path. onActivityCreated
 * starts a background task that queries the media store and stores the result in the static
 * songList. Back on the UI thread, that task installs the adapter and click listeners if any songs
 * were found. Each change in the search box builds a new filtered list and adapter from songList.
 * A MediaPlayer created alongside the load plays songs by their songList index and is released on
 * detach.
 */
package org.cydelix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravovio.musictube.R;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.adapter.LocalSongListAdapter;
import org.cydelix.java.Song;
import org.cydelix.strPlayer.LocalMusicPlayerActivity;
import org.cydelix.viewscomponents.LongClickDialog;

public class ScanLocalMusicFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private EditText searchItem;
	private ListView localSongList;
	public static final String ACTION = "local_playlist";
	private MediaPlayer mediaPlayer;
	private LocalSongListAdapter adapter;
	/**
	 * Static, filled by the background load and read by the title filter, playSong and tap lookups.
	 */
	public static List<Song> songList;

	public ScanLocalMusicFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Created before the load starts so that playSong always has a player. onDetach releases
		// it.
		mediaPlayer = new MediaPlayer();
		new LoadTrackList().execute();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scan_lm_activity_layout,
				container, false);
		localSongList = view.findViewById(R.id.localSongList);
		searchItem = view.findViewById(R.id.edit_search_music);
		searchItem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, so each keystroke rebuilds the shown list from the full
				// songList.
				setSearchSong(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	public void setSearchSong(String songName) {
		List<Song> searchMusicList = new ArrayList<Song>();
		// songList is null until doInBackground assigns it: nothing to filter yet.
		if (songList == null) {
			return;
		}
		for (Song song : songList) {
			// Case-insensitive substring match. Typing "LOVE" keeps a title such as "All You Need
			// Is Love", and an empty query keeps every song.
			if (song.getTitle().toLowerCase()
					.indexOf(songName.toLowerCase()) != -1) {
				searchMusicList.add(song);
			}
		}
		// setAdapter leaves the click listeners set in updateUI attached, so taps still work on
		// filtered results.
		adapter = new LocalSongListAdapter(getActivity(), searchMusicList);
		localSongList.setAdapter(adapter);
	}

	/**
	 * Called from onPostExecute on the UI thread, and only when at least one song was found.
	 */
	public void updateUI(List<Song> result) {
		adapter = new LocalSongListAdapter(getActivity(), result);
		localSongList.setAdapter(adapter);
		localSongList.setOnItemClickListener(this);
		localSongList.setOnItemLongClickListener(this);
	}

	/**
	 * Queries external audio flagged as music, sorted by title ascending, and copies each row's
	 * TITLE and DATA (the file path) into a Song.
	 */
	private List<Song> getTrackList() {
		List<Song> songList = new ArrayList<Song>();
		final String[] projection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE, };
		final String selection = MediaStore.Audio.Media.IS_MUSIC + "!=0";
		final String sortCriteria = MediaStore.Audio.Media.TITLE + " ASC";
		final Cursor cursor = getActivity().managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection, null, sortCriteria);
		// On an empty cursor, moveToFirst fails and isAfterLast is already true. The loop then
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Song song = new Song();
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
			song.setTitle(cursor.getString(columnIndex));
			columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			song.setUri(cursor.getString(columnIndex));
			songList.add(song);
			cursor.moveToNext();
		}
		return songList;
	}

	class LoadTrackList extends AsyncTask<Void, Void, List<Song>> {

		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			dialog=new ProgressDialog(getActivity());
			dialog.setMessage("Loading...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected List<Song> doInBackground(Void... params) {
			// Runs on a worker thread. It assigns the static songList as well as returning it, so
			// the filter, taps and playSong all read the same list.
			songList=getTrackList();
			return songList;
		}

		@Override
		protected void onPostExecute(List<Song> result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// An empty result leaves the ListView with no adapter and no listeners. Typing in the
			// search box would later attach an empty filtered list.
			if (result.size() > 0) {
				updateUI(result);
			} 
			super.onPostExecute(result);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(getActivity(),LocalMusicPlayerActivity.class);
		intent.setAction(ACTION);
		// The list may be filtered: pass the touched song's index in the full songList.
		intent.putExtra("position", songList.indexOf(parent.getItemAtPosition(position)));
		startActivity(intent);
	}

	/**
	 * Resets the shared player and sets its source from the song's stored path, parsed as a Uri.
	 * The song starts once asynchronous preparation completes. If setting the source throws, the
	 * error is logged and nothing plays.
	 */
	public void playSong(int position) {
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(getActivity(), Uri.parse(songList.get(position).getUri()));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mediaPlayer.prepareAsync();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer.start();
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the song from the adapter rather than from songList, so the right path is used
		// while the list is filtered.
		new LongClickDialog(getActivity(),((Song) parent.getItemAtPosition(position)).getUri()).showDialog();
		// The long press is consumed, so no item click follows it.
		return true;
	}

	/**
	 * Square size for a button. Screens up to 480 px wide get a quarter of the width less 16 px:
	 * 480 gives (480 - 16) / 4 = 116. Wider screens get a fixed 150 px.
	 */
	public LinearLayout.LayoutParams getBtnParams() {
		LinearLayout.LayoutParams params = null;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		if (width <= 480) {
			int dimen = (width - 16) / 4;
			params = new LinearLayout.LayoutParams(dimen, dimen);
			Log.i("dimen", "" + dimen);
		} else {
			params = new LinearLayout.LayoutParams(150, 150);
		}
		return params;
	}

	@Override
	public void onDetach() {
		// The adapter is only created once songs have been found
		if (adapter != null) {
			// Clears whichever adapter was set last, whether the full list or a filtered one.
			adapter.clearAll();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDetach();
	}
}
