/*
 * Checks HandleImage, where the face markers are placed on the cropped photo. The bitmap it shows
 * must match the control's size, even when scaling falls a pixel short. Mode 3 shows the chin,
 * mouth, eye and tear markers and hides the brows. A marker must follow a drag and grow on zoom
 * in.
 */
package com.lorberen.facechanger;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.lorberen.facechanger.base.R;

import org.junit.Test;

import java.io.File;

public class HandleImageTest extends AppTest {

	@Test
	public void showsCroppedPhotoWithTheModesMarkers() throws Exception {
		HandleImage screen = handleImage(photo(new File(app.getCacheDir(), "face.jpg"), 600, 500), 3);
		View control = screen.findViewById(R.id.handleimage);
		Bitmap shown = ((BitmapDrawable) ((RecyclingImageView) screen.findViewById(R.id.ivNormal)).getDrawable()).getBitmap();
		// The shown bitmap is the crop, so it must be exactly as large as the handleimage view.
		assertEquals(control.getWidth(), shown.getWidth());
		assertEquals(control.getHeight(), shown.getHeight());
		for (int id : new int[] { R.id.ivchin, R.id.ivmouth, R.id.ivlefteye, R.id.ivrighteye, R.id.ivlefttear, R.id.ivrighttear })
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ivleftbrow).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ivrightbrow).getVisibility());
	}

	/** Scaled to the 320x414 view, 400x308 comes to a height just under 414 in float, which truncates to 413. */
	@Test
	public void photoScaledAPixelShortStillFillsTheView() throws Exception {
		HandleImage screen = handleImage(photo(new File(app.getCacheDir(), "face.jpg"), 400, 308), 3);
		View control = screen.findViewById(R.id.handleimage);
		Bitmap shown = ((BitmapDrawable) ((RecyclingImageView) screen.findViewById(R.id.ivNormal)).getDrawable()).getBitmap();
		// The view's height in this layout is 414, and the bitmap is then checked against it.
		assertEquals(414, control.getHeight());
		assertEquals(control.getWidth(), shown.getWidth());
		assertEquals(control.getHeight(), shown.getHeight());
	}

	@Test
	public void markersMoveAndGrow() throws Exception {
		HandleImage screen = handleImage(photo(new File(app.getCacheDir(), "face.jpg"), 600, 500), 0);
		View chin = screen.findViewById(R.id.ivchin);
		AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams) chin.getLayoutParams();
		int x = prm.x, y = prm.y, width = prm.width;
		long now = SystemClock.uptimeMillis();
		// A drag from 100,100 to 120,130 must move the marker's layout position by the same 20 and
		// 30 pixels.
		chin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		chin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 130, 0));
		assertEquals(x + 20, prm.x);
		assertEquals(y + 30, prm.y);
		// Zoom in must widen the chin to its width times 1.05, truncated, so that a width of 61
		// becomes 64. idle lets any posted layout work run first.
		screen.findViewById(R.id.iv_zoomin).performClick();
		idle();
		assertEquals((int) (width * 1.05), prm.width);
	}
}
