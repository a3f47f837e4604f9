package com.lorberen.facechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.lorberen.util.IabHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Puts back the app's process-wide state before each test, which Robolectric keeps between tests,
 * and holds the helpers that the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application app;

	@Before
	public void resetState() {
		app = RuntimeEnvironment.getApplication();
		ApplicationConstants.APP_MODE = HomeViewBase.AppMode.Lite;
		ApplicationConstants.IsUnlockAllFx = false;
		ApplicationConstants.IsUnlockExtraFx = false;
		ApplicationConstants.RemoveAdvertisements = false;
		IabHelper.setOwnedForTest();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity started, past the permission requests. */
	static Intent nextStarted(Activity activity) {
		Intent intent;
		do
			intent = shadowOf(activity).getNextStartedActivity();
		while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
		return intent;
	}

	/** HandleImage on the photo, laid out with its markers placed. */
	static HandleImage handleImage(File photo, int mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleImage.class)
				.putExtra("Uri", Uri.fromFile(photo)).putExtra("Mode", mode);
		HandleImage screen = Robolectric.buildActivity(HandleImage.class, intent).setup().get();
		idle();
		return screen;
	}

	/** A JPEG of fine stripes, so that any move or change of its pixels shows. */
	static File photo(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(230, 190, 160));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(40, 60, 120));
		for (int x = 0; x < width; x += 12)
			canvas.drawRect(x, 0, x + 6, height, paint);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}
}
