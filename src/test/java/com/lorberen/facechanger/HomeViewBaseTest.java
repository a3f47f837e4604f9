/*
 * Covers the home screen. The launcher opens it on its first page, and next and prev flip between
 * pages. Each unlocked tile opens FaceView with its mode, and a locked tile opens a purchase
 * dialog whose buttons all close it without unlocking anything. Owned purchases, set through
 * IabHelper's test hook, set the unlock flags. A single-effect variant goes straight to its mode,
 * and more apps lists the maker's apps with store links.
 */
package com.lorberen.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.lorberen.facechanger.base.R;
import com.lorberen.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class HomeViewBaseTest extends AppTest {

	/** The README's start command: the launcher activity, drawn into target/home.png. */
	@Test
	public void startsOnHomeScreen() throws Exception {
		// The entry point is taken from the manifest's launcher intent rather than named, so the
		// test follows whatever activity is declared there.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(cls, launch).setup().get();
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeview1).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.homeview2).getVisibility());
		View root = home.getWindow().getDecorView();
		// The decor view is drawn into a bitmap of its laid-out size and written as a PNG. Only a
		// non-empty file is asserted.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue(file.length() > 0);
	}

	@Test
	public void nextAndPrevSwitchPages() {
		HomeViewBase home = Robolectric.setupActivity(HomeViewBase.class);
		home.findViewById(R.id.ivNext).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.homeview1).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeview2).getVisibility());
		home.findViewById(R.id.ivPrev).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeview1).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.homeview2).getVisibility());
	}

	/**
	 * Each call takes the next started intent, so several tiles can be checked one after another
	 * on one screen.
	 */
	static void assertOpensFaceView(Activity home, int id, int mode) {
		home.findViewById(id).performClick();
		Intent intent = nextStarted(home);
		assertEquals(FaceView.class.getName(), intent.getComponent().getClassName());
		assertEquals(mode, intent.getIntExtra("Mode", -1));
	}

	@Test
	public void firstPageTilesOpenTheirEffect() {
		HomeViewBase home = Robolectric.setupActivity(HomeViewBase.class);
		assertOpensFaceView(home, R.id.ivYoung, 0);
		assertOpensFaceView(home, R.id.ivOld, 1);
		assertOpensFaceView(home, R.id.ivSpotty, 2);
		assertOpensFaceView(home, R.id.ivFat, 3);
	}

	@Test
	public void lockedTileOpensPurchaseDialogThatStaysUnpaid() {
		HomeViewBase home = Robolectric.setupActivity(HomeViewBase.class);
		// Alien is locked in Lite with nothing owned, so each click starts no screen and shows a
		// fresh dialog. Each of the four buttons must close its dialog.
		for (int button : new int[] { R.id.btRemoveAdvertisements, R.id.btnExtraFx, R.id.btAllFx, R.id.btExit }) {
			home.findViewById(R.id.ivAlien).performClick();
			assertNull(nextStarted(home));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		// After all four buttons, no flag may be set, since the test hook owns nothing here.
		assertFalse(ApplicationConstants.RemoveAdvertisements);
		assertFalse(ApplicationConstants.IsUnlockExtraFx);
		assertFalse(ApplicationConstants.IsUnlockAllFx);
	}

	@Test
	public void ownedExtrasOpenSecondPageTiles() {
		// Only the extras are owned, so HomeViewBase must set IsUnlockExtraFx alone.
		IabHelper.setOwnedForTest(ApplicationConstants.IS_EXTRA_ID);
		HomeViewBase home = Robolectric.setupActivity(HomeViewBase.class);
		assertTrue(ApplicationConstants.IsUnlockExtraFx);
		assertFalse(ApplicationConstants.IsUnlockAllFx);
		assertFalse(ApplicationConstants.RemoveAdvertisements);
		// With the extras owned, the four second-page tiles open FaceView with modes 4 to 7.
		assertOpensFaceView(home, R.id.ivBald, 4);
		assertOpensFaceView(home, R.id.ivAlien, 5);
		assertOpensFaceView(home, R.id.ivSun, 6);
		assertOpensFaceView(home, R.id.ivThin, 7);
	}

	/** Extras and no-ads bought apart count as the all-unlock. */
	@Test
	public void ownedExtrasAndNoAdsUnlockAll() {
		IabHelper.setOwnedForTest(ApplicationConstants.IS_EXTRA_ID, ApplicationConstants.REMOVE_ADVERTS_ID);
		Robolectric.setupActivity(HomeViewBase.class);
		assertTrue(ApplicationConstants.IsUnlockAllFx);
	}

	@Test
	public void sunburnAndThinVariantsOpenTheirEffect() {
		// Each constructor call sets the variant. The home screen must then start FaceView with
		// the variant's mode as soon as it is set up, with no tile clicked.
		new HomeViewBase(HomeViewBase.AppMode.Sunburn);
		assertEquals(6, nextStarted(Robolectric.setupActivity(HomeViewBase.class)).getIntExtra("Mode", -1));
		new HomeViewBase(HomeViewBase.AppMode.Thin);
		assertEquals(7, nextStarted(Robolectric.setupActivity(HomeViewBase.class)).getIntExtra("Mode", -1));
	}

	@Test
	public void moreAppsListsTheMakersApps() {
		HomeViewBase home = Robolectric.setupActivity(HomeViewBase.class);
		home.findViewById(R.id.ivMoreapp).performClick();
		Intent intent = nextStarted(home);
		assertEquals(FreeGameActivity.class.getName(), intent.getComponent().getClassName());
		FreeGameActivity games = Robolectric.buildActivity(FreeGameActivity.class, intent).setup().get();
		ListView list = games.findViewById(R.id.listviewMoreGame);
		// 34 apps are listed. Row 2's install button must open its store page with ACTION_VIEW,
		// and the exit button must finish the list screen.
		assertEquals(34, list.getAdapter().getCount());
		list.getAdapter().getView(2, null, list).findViewById(R.id.btInstall).performClick();
		Intent store = nextStarted(games);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.lorberen.zombiefaced", store.getDataString());
		games.findViewById(R.id.btMoreGameExits).performClick();
		assertTrue(games.isFinishing());
	}
}
