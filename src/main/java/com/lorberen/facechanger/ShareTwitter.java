/*
 * Wraps an image file together with the Android context it was given at construction, keeping both
 * in private fields.
 */
package com.lorberen.facechanger;

import android.content.Context;

import java.io.File;

public class ShareTwitter {

	private String accessToken, accessTokenSecret;
	private File mImage;
	private Context mContext;

	public ShareTwitter(File image, Context context) {
		mImage = image;
		mContext = context;
	}

	public void UpdateStatus(final String message) {
	}
}
