/*
 * Tests ResultView's buttons under Robolectric. Setup writes a photo and its changed copy into the
 * app's images folder, then opens the activity with only the changed file's path. Each test clicks
 * one view and checks the files, view visibility, started intent or toast that follow.
 */
package com.lorberen.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lorberen.facechanger.base.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ResultViewTest extends AppTest {
	File original, changed;
	ResultView result;

	@Before
	public void showResult() throws Exception {
		File dir = new File(app.getApplicationInfo().dataDir, "images");
		// The intent names only the changed file, so the trash test passes only if the activity
		// finds this photo by its name.
		original = photo(new File(dir, "Fat_1700000000000.jpg"), 40, 50);
		changed = photo(new File(dir, "Fat_1700000000000_Changed.jpg"), 40, 50);
		Intent intent = new Intent(app, ResultView.class).putExtra("Mode", 3).putExtra("Path", changed.getPath());
		result = Robolectric.buildActivity(ResultView.class, intent).setup().get();
	}

	@Test
	public void pictureTogglesTheBar() {
		View bar = result.findViewById(R.id.bar), barbutton = result.findViewById(R.id.barbutton);
		// The first click hides both bars and the second shows them again, so the picture toggles
		// them rather than only hiding them.
		result.findViewById(R.id.ivitem).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, barbutton.getVisibility());
		result.findViewById(R.id.ivitem).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, barbutton.getVisibility());
	}

	@Test
	public void trashDeletesPhotoAndResult() {
		result.findViewById(R.id.ivtrash).performClick();
		assertFalse(original.exists());
		assertFalse(changed.exists());
		assertTrue(result.isFinishing());
	}

	@Test
	public void saveCopiesResultToGallery() {
		result.findViewById(R.id.ivsavephoto).performClick();
		// The copy keeps the result's own file name under DCIM/FaceChanged, and its width of 40
		// shows it holds the same picture.
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/FaceChanged/" + changed.getName());
		assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// After one save the button stops taking clicks.
		assertFalse(result.findViewById(R.id.ivsavephoto).isClickable());
	}

	@Test
	public void shareOffersTheResultAsJpeg() {
		result.findViewById(R.id.ivemail).performClick();
		Intent chooser = nextStarted(result);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding the shared file checks its real format, not just the JPEG type named on the
		// intent.
		BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
	}

	@Test
	public void shareOfAnUnreadableResultSaysSo() {
		// Deleting the result after setup leaves nothing to share, so no chooser starts and a
		// toast reports the failure.
		changed.delete();
		result.findViewById(R.id.ivemail).performClick();
		assertNull(nextStarted(result));
		assertEquals("Could not share", ShadowToast.getTextOfLatestToast());
	}
}
