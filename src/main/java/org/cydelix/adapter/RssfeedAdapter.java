/*
 * Binds a list of RssFeedDetails to grid cells, giving each cell an item's title and an image
 * fetched from the item's URL. One ImageLoader is created per adapter and shared by every row. The
 * adapter keeps the caller's list reference, so getCount and getView read that list as it stands
 * at each call.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravovio.musictube.R;

import java.util.List;

import org.cydelix.java.RssFeedDetails;
import org.cydelix.lazy.ImageLoader;

public class RssfeedAdapter extends BaseAdapter {
	
	Activity activity;
	LayoutInflater inflater;
	List<RssFeedDetails> feedList;
	ImageLoader loader;

	public RssfeedAdapter(Activity act,List<RssFeedDetails> feedList) {
		inflater = LayoutInflater.from(act);
		this.feedList =feedList;
		activity = act;
		loader = new ImageLoader(act, 70,true);	
	}
	
	@Override
	public int getCount() {
		return feedList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new one is inflated from
		// song_gridview_items. Otherwise the recycled view's widgets are reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.song_gridview_items, parent, false);
		}
		String title = feedList.get(position).getTitle();
		TextView txtTitle = convertView.findViewById(R.id.lcSongTitle);
		ImageView img = convertView.findViewById(R.id.lcSongImage);
		
		if (!(title == null)) {				
			txtTitle.setText("" + feedList.get(position).getTitle());
			// Prefixing with an empty string turns a null URL into the text null rather than
			// passing null to the loader.
			loader.DisplayImage("" + feedList.get(position).getUrl(), img);
		}

		return convertView;
	}

}
