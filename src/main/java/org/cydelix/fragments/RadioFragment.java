/*
 * Shows internet radio stations in a grid, with an action bar drop-down choosing one of four
 * categories. On attach, the drop-down is installed with this fragment as its callback. Each
 * selection stores its index in a static field and rebuilds the grid from SongsManager. Because
 * that index is static, onActivityCreated can restore the last category after the fragment is
 * recreated. Tapping a station starts RadioPlayerActivity when a network is up, and otherwise
 * shows a warning dialog.
 */
package org.cydelix.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.bravovio.musictube.R;

import java.util.List;

import org.cydelix.adapter.RadioListAdapter;
import org.cydelix.java.InternetConnection;
import org.cydelix.java.RadioStation;
import org.cydelix.java.SongsManager;
import org.cydelix.java.ViewUtils;
import org.cydelix.strPlayer.RadioPlayerActivity;

public class RadioFragment extends Fragment implements AdapterView.OnItemClickListener,ActionBar.OnNavigationListener{

	private RadioListAdapter adapter;
	private GridView radioStationsGridView;
	/**
	 * Static, so the last chosen category outlives the fragment instance. A value of -1 means no
	 * category has been chosen yet.
	 */
	private static int LAST_SELECTED_NAV = -1;
	/**
	 * Drop-down labels. SongsManager matches these by their text, not their index, to pick
	 * stations.
	 */
	public static String[] categories = { "My Tube", "Plus Tube",
			"Top Tube","Box Tube" };
	public static final String ACTION = "radio_list";

	/**
	 * Replaced on every category change. The grid adapter is built from this same list, so a
	 * tapped grid position indexes it directly.
	 */
	public static List<RadioStation> stationsList;

	public RadioFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		setUpAction(activity);
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (LAST_SELECTED_NAV != -1) {
			updateUI(LAST_SELECTED_NAV);
			// The action bar's list selects it too, or it selects its first entry once laid out.
			getActivity().getActionBar().setSelectedNavigationItem(LAST_SELECTED_NAV);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);	
		radioStationsGridView = view.findViewById(R.id.song_grid_view);
		radioStationsGridView.setNumColumns(ViewUtils.getInstance().getNoOfColumns(getActivity()));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (InternetConnection.checkNetworkConnection(getActivity())) {
			Intent i = new Intent(getActivity(), RadioPlayerActivity.class);
			i.setAction(ACTION);
			// Only the index is sent. It refers to the stationsList that was current when the tap
			// happened.
			i.putExtra("position", position);
			startActivity(i);
		} else {
			showDialog(getActivity());
		}

	}
	
	private void setUpAction(Activity activity) {
		ArrayAdapter<String> navigator_adapter = new ArrayAdapter<String>(
				getActivity(),
				android.R.layout.simple_dropdown_item_1line,
				categories);

		ActionBar actionBar = activity.getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(navigator_adapter,
				this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		LAST_SELECTED_NAV = itemPosition;
		updateUI(itemPosition);
		// The grid has already been rebuilt by this point. False is just what is reported back to
		// the action bar.
		return false;
	}

	private void updateUI(int position) {
		stationsList = new SongsManager().getRadioStations(position);
		// A new adapter replaces the old one on every change instead of updating it in place.
		adapter = new RadioListAdapter(getActivity(), stationsList);
		radioStationsGridView.setAdapter(adapter);
		radioStationsGridView.setOnItemClickListener(this);
		
	}
	
	/**
	 * Static and needs only an Activity, so it uses no fragment state. The Ok button only
	 * dismisses the dialog.
	 */
	public static void showDialog(Activity c) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setMessage("It seems like your internet connection is not active\nEnable it..");
		builder.setTitle("Caution");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
