/*
 * Builds two grid cells from RssfeedAdapter over feed items whose image URLs point at PNG files
 * written to a temporary folder. It waits for the images to arrive and checks title, size and
 * colour. It also checks that a recycled cell shows an already loaded image immediately.
 */
package org.cydelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravovio.musictube.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.cydelix.java.RssFeedDetails;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RssfeedAdapterTest {

	/**
	 * The folder is deleted after each test, taking the written images with it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cellsShowTitlesAndImagesLoadedFromTheirUrls() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RssfeedAdapter adapter = new RssfeedAdapter(activity, Arrays.asList(
				new RssFeedDetails("Red", image(Color.RED)), new RssFeedDetails("Blue", image(Color.BLUE))));
		GridView grid = new GridView(activity);
		// A null convertView makes the adapter inflate a fresh cell for each item.
		View red = adapter.getView(0, null, grid);
		View blue = adapter.getView(1, null, grid);
		assertEquals("Red", ((TextView) red.findViewById(R.id.lcSongTitle)).getText());
		assertEquals("Blue", ((TextView) blue.findViewById(R.id.lcSongTitle)).getText());
		// 200 px scaled down by powers of two while it stays at least 70 px.
		assertEquals(100, loaded(red).getWidth());
		assertEquals(Color.RED, loaded(red).getPixel(0, 0));
		assertEquals(Color.BLUE, loaded(blue).getPixel(0, 0));

		// A recycled cell asked for an image already loaded shows it at once, from memory.
		adapter.getView(1, red, grid);
		// No idling happens before this check, so the image must be set during getView itself.
		assertEquals(Color.BLUE, shown(red).getPixel(0, 0));
	}

	private String image(int color) throws Exception {
		// The image is 200 pixels square, large enough for the loader to scale it down.
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file URI, which java.net.URL opens without a network.
		return file.toURI().toString();
	}

	/** Waits up to five seconds for the loader to set the cell's image. */
	private static Bitmap loaded(View cell) throws InterruptedException {
		for (int i = 0; i < 50 && shown(cell) == null; i++) {
			Thread.sleep(100);
			// Idling runs whatever the loader has posted to the main thread since the last check.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown(cell);
	}

	private static Bitmap shown(View cell) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.lcSongImage)).getDrawable();
		// This is null until some image is set on the cell.
		return drawable == null ? null : drawable.getBitmap();
	}
}
