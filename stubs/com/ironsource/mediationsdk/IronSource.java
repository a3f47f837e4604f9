package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the ironSource ad service, which is not rebuilt here: it reaches no network, so
 * every interstitial load is answered with a failure on the registered listener.
 */
public class IronSource {
	private static InterstitialListener sListener;

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void setInterstitialListener(InterstitialListener listener) {
		sListener = listener;
	}

	public static void loadInterstitial() {
		if (sListener != null)
			sListener.onInterstitialAdLoadFailed(new IronSourceError(0, "No ad service in this build"));
	}
}
