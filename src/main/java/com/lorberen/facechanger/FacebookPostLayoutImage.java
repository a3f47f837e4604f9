/*
 * Keeps the calling activity and an image path given at construction, together with fixed key
 * names for an access token, its expiry and credentials; showToast shows short messages through
 * the activity's application context.
 */
package com.lorberen.facechanger;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public class FacebookPostLayoutImage {
	private Activity activity;
	private String messageToPost;
	private String imgPath;
	private View view;	
	private String TOKEN = "access_token";
	private String EXPIRES = "expires_in";
	private String KEY = "facebook-credentials";


	public FacebookPostLayoutImage(Activity activity, String urlPath) {
		this.activity = activity;		
		this.imgPath = urlPath;
	}

	private void showToast(String message) {
		Toast.makeText(activity.getApplicationContext(), message,Toast.LENGTH_SHORT).show();
	}

	public void postImage() {

	}	
}
