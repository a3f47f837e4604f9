/*
 * Runs each effect mode end to end on a striped test photo. HandleImage's ready button starts the
 * effect screen, which must send its result to ResultView under the _Changed name and finish. The
 * saved JPEG must differ from the cropped one inside the mode's area but stay the same in the top
 * left corner. ShaderOpenGl takes the warp modes and Bald, and Run takes the colour modes. A photo
 * that cannot be read must end with a toast and no next screen.
 */
package com.lorberen.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lorberen.facechanger.base.R;
import com.lorberen.opengl.Run;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EffectScreensTest extends AppTest {

	/** Pixels in the box whose colour moved by more than JPEG's own noise. */
	static int changedPixels(Bitmap a, Bitmap b, Rect box) {
		// Clips the box to the picture in place, when the two overlap, so that an area reaching
		// past the edge does not make getPixel read outside the bitmap.
		box.intersect(0, 0, a.getWidth(), a.getHeight());
		int count = 0;
		for (int y = box.top; y < box.bottom; y++) {
			for (int x = box.left; x < box.right; x++) {
				int p = a.getPixel(x, y), q = b.getPixel(x, y);
				// The summed distance over red, green and blue must pass 30. For example, 10 on
				// each channel sums to 30 and is not counted, while 11 on each sums to 33 and is.
				if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
						+ Math.abs(Color.blue(p) - Color.blue(q)) > 30)
					count++;
			}
		}
		return count;
	}

	/**
	 * Runs the ready button of each mode on a photo, then the effect screen that it starts, and
	 * checks the result against the cropped photo inside the mode's main area and in the top left
	 * corner, which no effect reaches.
	 */
	void assertEffects(Class<? extends Activity> screen, int... modes) throws Exception {
		File photo = photo(new File(app.getCacheDir(), "face.jpg"), 600, 500);
		for (int mode : modes) {
			HandleImage handle = handleImage(photo, mode);
			handle.findViewById(R.id.ivready).performClick();
			Intent intent = nextStarted(handle);
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			Activity effect = Robolectric.buildActivity(screen, intent).setup().get();
			Intent result = nextStarted(effect);
			assertEquals(ResultView.class.getName(), result.getComponent().getClassName());
			assertEquals(mode, result.getIntExtra("Mode", -1));
			String original = intent.getStringExtra("FileName");
			assertEquals(original.replace(".jpg", "_Changed.jpg"), result.getStringExtra("Path"));
			assertTrue(effect.isFinishing());

			FaceObject face = (FaceObject) intent.getSerializableExtra("Face");
			int w = face.getWidth(), h = face.getHeight();
			// The warp modes are checked in the LCheek box, which all four of them warp. The
			// colour modes and Bald are checked in the Face box.
			RectF area = mode == 0 || mode == 3 || mode == 5 || mode == 7 ? face.LCheek.toRect(w, h) : face.Face.toRect(w, h);
			// Bald paints only the upper half of its ellipse, above Chin's top, so the box is cut
			// off there.
			if (mode == 4)
				area.bottom = face.Chin.toRect(w, h).top;
			Rect box = new Rect();
			area.round(box);
			Bitmap before = BitmapFactory.decodeFile(original);
			Bitmap after = BitmapFactory.decodeFile(result.getStringExtra("Path"));
			// At least one pixel in fifty must change. A 100 by 80 box, for example, needs more
			// than 160.
			assertTrue("mode " + mode, changedPixels(before, after, box) > box.width() * box.height() / 50);
			// The corner must not change at all, so an effect that spills over the whole picture
			// fails.
			assertEquals("mode " + mode, 0, changedPixels(before, after, new Rect(0, 0, 20, 20)));
		}
	}

	@Test
	public void shaderOpenGlWarpsAndPaints() throws Exception {
		assertEffects(ShaderOpenGl.class, 0, 3, 5, 7, 4);
	}

	@Test
	public void runColours() throws Exception {
		assertEffects(Run.class, 1, 2, 6);
	}

	@Test
	public void unreadablePhotoCouldNotBeSaved() {
		FaceObject face = new FaceObject();
		Intent intent = new Intent(app, ShaderOpenGl.class).putExtra("Face", face).putExtra("Mode", 3)
				.putExtra("FileName", new File(app.getCacheDir(), "missing.jpg").getPath());
		Activity effect = Robolectric.buildActivity(ShaderOpenGl.class, intent).setup().get();
		assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(effect));
		assertTrue(effect.isFinishing());
	}
}
