package org.cydelix.java;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measurements shared by the grids.
 */
public class ViewUtils {

	private static final ViewUtils instance = new ViewUtils();
	/** Width of one grid column, in dp. */
	private static final int COLUMN_WIDTH_DP = 100;

	public static ViewUtils getInstance() {
		return instance;
	}

	/** How many grid columns fit the screen's width; at least one. */
	public int getNoOfColumns(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return Math.max(1, (int) (dm.widthPixels / dm.density / COLUMN_WIDTH_DP));
	}
}
