package org.cydelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.cydelix.stubs.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start on its host here, Robolectric: mvn -B test -Dtest=Start -Dmusic.dir=FOLDER.
 * Grants the media permission as the user would, fills the media store stand-in with one row per
 * file of FOLDER as the device's media scanner would, starts MainActivity as the launcher does and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Registers the media store stand-in with these songs and starts MainActivity from the launcher intent. */
	static MainActivity launch(ContentValues... songs) {
		MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		for (ContentValues song : songs) {
			store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ContentValues song(String title, String path, boolean music) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
		values.put(MediaStore.Audio.Media.DATA, path);
		values.put(MediaStore.Audio.Media.IS_MUSIC, music ? 1 : 0);
		return values;
	}

	static void grantMedia() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
	}

	@Test
	public void start() throws Exception {
		grantMedia();
		File[] files = new File(System.getProperty("music.dir")).listFiles();
		ContentValues[] songs = new ContentValues[files.length];
		for (int i = 0; i < files.length; i++) {
			songs[i] = song(files[i].getName().replaceFirst("\\.[^.]*$", ""), files[i].getAbsolutePath(), true);
		}
		View screen = launch(songs).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
