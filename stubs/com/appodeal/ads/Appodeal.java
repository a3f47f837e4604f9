package com.appodeal.ads;

import android.app.Activity;

/**
 * Stand-in for the Appodeal ad service, which is not rebuilt here: it reaches no network and shows
 * no ads.
 */
public class Appodeal {

	public static void disableLocationPermissionCheck() {
	}

	public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
	}

	/** Returns false: there is never an ad to show. */
	public static boolean show(Activity activity, int adTypes) {
		return false;
	}

	public static void destroy(int adTypes) {
	}
}
