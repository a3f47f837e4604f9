/*
 * Drives FaceView, where a photo is picked or taken for a mode. Both the gallery pick and the
 * camera capture must hand the photo's Uri to HandleImage with the mode. The capture's target Uri
 * must be kept across the screen's recreation. The history list must pair each saved photo with
 * its own result, and the start and select panels and a single-effect variant's buttons must
 * behave as expected.
 */
package com.lorberen.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.lorberen.facechanger.base.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class FaceViewTest extends AppTest {

	FaceView start(int mode) {
		return Robolectric.buildActivity(FaceView.class, new Intent(app, FaceView.class).putExtra("Mode", mode)).setup().get();
	}

	/**
	 * Each way of getting a photo must end in HandleImage with that photo's Uri and mode 5, the
	 * mode that these tests start FaceView with.
	 */
	static void assertOpensHandleImage(FaceView face, Uri uri) {
		Intent intent = nextStarted(face);
		assertEquals(HandleImage.class.getName(), intent.getComponent().getClassName());
		assertEquals(uri, intent.getParcelableExtra("Uri"));
		assertEquals(5, intent.getIntExtra("Mode", -1));
	}

	@Test
	public void startAndSelectPanelsSwitch() {
		FaceView face = start(0);
		View startPanel = face.findViewById(R.id.start), selectPanel = face.findViewById(R.id.select);
		assertEquals(View.VISIBLE, startPanel.getVisibility());
		assertEquals(View.GONE, selectPanel.getVisibility());
		face.findViewById(R.id.btnstart).performClick();
		assertEquals(View.GONE, startPanel.getVisibility());
		assertEquals(View.VISIBLE, selectPanel.getVisibility());
		face.findViewById(R.id.select_return).performClick();
		assertEquals(View.VISIBLE, startPanel.getVisibility());
		assertEquals(View.GONE, selectPanel.getVisibility());
		face.findViewById(R.id.start_return).performClick();
		assertTrue(face.isFinishing());
	}

	@Test
	public void chosenPhotoOpensHandleImage() {
		FaceView face = start(5);
		face.findViewById(R.id.btnchoose).performClick();
		// The pick is answered with a MediaStore content Uri, as if the gallery had returned it.
		ShadowActivity.IntentForResult pick = shadowOf(face).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(face).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertOpensHandleImage(face, photo);
	}

	@Test
	public void cameraAsksPermissionThenCapturesIntoMediaStore() {
		FaceView face = start(5);
		face.findViewById(R.id.btncamera).performClick();
		// Without the camera permission, the button only asks for it, so the next activity for
		// result is the permission request and not a capture.
		assertEquals(Manifest.permission.CAMERA, shadowOf(face).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(face).getNextStartedActivityForResult().intent.getAction()));

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		face.findViewById(R.id.btncamera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(face).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture writes into a new entry of the external images collection. Its result
		// carries no data, so the Uri that reaches HandleImage can only be the one that FaceView
		// put in EXTRA_OUTPUT.
		assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		shadowOf(face).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertOpensHandleImage(face, output);
	}

	@Test
	public void cameraPhotoSurvivesTheScreensRecreation() {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// The capture is started, and then the screen is recreated before the result arrives. The
		// new instance never built that Uri, yet it must still pass it on, so FaceView has to keep
		// it in its saved state.
		ActivityController<FaceView> controller = Robolectric.buildActivity(FaceView.class, new Intent(app, FaceView.class).putExtra("Mode", 5)).setup();
		controller.get().findViewById(R.id.btncamera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
		FaceView face = controller.recreate().get();
		shadowOf(face).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertOpensHandleImage(face, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	/** The files are written out of name order, as a file system may list them. */
	@Test
	public void historyPairsEachPhotoWithItsOwnResult() throws Exception {
		// Each result is named after the photo three places further on in times, so no photo's
		// result is written next to it. For example, i = 0 writes the photo of time ...005 and the
		// result of time ...007.
		File dir = new File(app.getApplicationInfo().dataDir, "images");
		long[] times = { 1700000000005L, 1700000000009L, 1700000000001L, 1700000000007L, 1700000000000L,
				1700000000003L, 1700000000008L, 1700000000002L, 1700000000006L, 1700000000004L };
		for (int i = 0; i < times.length; i++) {
			photo(new File(dir, "Young_" + times[i] + ".jpg"), 8, 8);
			photo(new File(dir, "Young_" + times[(i + 3) % times.length] + "_Changed.jpg"), 8, 8);
		}
		FaceView face = start(0);
		idle();
		ListView list = face.findViewById(R.id.listimage);
		ImageAdapter adapter = (ImageAdapter) list.getAdapter();
		// All ten times get both a photo and a result, yet only eight rows are expected. The
		// oldest two pairs are deleted: 20 files are written, and only 16 are left.
		assertEquals(8, adapter.getCount());
		for (int i = 0; i < 8; i++) {
			FaceImage image = adapter.getmItems().get(i);
			// Row i must hold the photo of time 1700000000002 + i, so the rows run oldest first,
			// whatever order the files were written in.
			assertEquals(new File(dir, "Young_" + (1700000000002L + i) + ".jpg").getPath(), image.getImage_Normal());
			assertEquals(image.getImage_Normal().replace(".jpg", "_Changed.jpg"), image.getImage_Changed());
		}
		assertFalse(new File(dir, "Young_1700000000000.jpg").exists());
		assertFalse(new File(dir, "Young_1700000000001_Changed.jpg").exists());
		assertEquals(16, dir.list().length);

		// Row 7, the newest, must open ResultView on the adapter's path for that row, with the
		// screen's mode 0.
		list.performItemClick(null, 7, 7);
		Intent intent = nextStarted(face);
		assertEquals(ResultView.class.getName(), intent.getComponent().getClassName());
		assertEquals(adapter.getPath(7), intent.getStringExtra("Path"));
		assertEquals(0, intent.getIntExtra("Mode", -1));
	}

	@Test
	public void singleEffectVariantOffersMoreAppsAndNoAds() {
		// The constructor is called only to set the process-wide variant to Old before FaceView
		// reads it. AppTest puts Lite back before the next test.
		new HomeViewBase(HomeViewBase.AppMode.Old);
		FaceView face = start(1);
		// A single-effect variant hides start_return and shows ivNoads. A click on ivNoads must
		// not set RemoveAdvertisements by itself.
		assertEquals(View.GONE, face.findViewById(R.id.start_return).getVisibility());
		assertEquals(View.VISIBLE, face.findViewById(R.id.ivNoads).getVisibility());
		face.findViewById(R.id.ivNoads).performClick();
		assertFalse(ApplicationConstants.RemoveAdvertisements);
		face.findViewById(R.id.ivMoreapp).performClick();
		assertEquals(ApplicationConstants.LINK_MORE_APP, nextStarted(face).getDataString());
	}
}
