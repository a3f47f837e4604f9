package com.lorberen.facechanger;

/**
 * Process-wide settings and purchase state. The app starts as the Lite variant with nothing
 * unlocked; HomeViewBase(AppMode) and the billing callbacks change these values.
 */
public class ApplicationConstants {
	public static HomeViewBase.AppMode APP_MODE = HomeViewBase.AppMode.Lite;
	public static boolean IsUnlockAllFx = false;
	public static boolean IsUnlockExtraFx = false;
	public static boolean RemoveAdvertisements = false;

	// No keys are shipped: the ad and billing services get empty ones.
	public static final String APPODEAL_KEY = "";
	public static final String GooglePlayAppId = "";

	// Product ids of the three in-app purchases
	public static final String REMOVE_ADVERTS_ID = "remove_ads";
	public static final String IS_EXTRA_ID = "extra_fx";
	public static final String IS_UNLOCK_ALL = "unlock_all";

	public static final String LINK_MORE_APP = "https://play.google.com/store/apps/developer?id=lorberen";
}
