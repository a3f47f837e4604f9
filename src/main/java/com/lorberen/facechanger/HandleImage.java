/*
 * Passes the Uri and Mode extras from the launching intent to the HandleImageControl view, calls
 * init, and asks the view to recycle its bitmap when the activity is destroyed.
 */
package com.lorberen.facechanger;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.lorberen.facechanger.base.R;

public class HandleImage extends Activity {
	HandleImageControl mHandelImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handle_image);
		mHandelImage = (HandleImageControl) findViewById(R.id.handleimage);
		// The launching intent must carry extras, because getExtras returns null otherwise.
		Bundle extra = getIntent().getExtras();
		mHandelImage.setUri((Uri) extra
				.getParcelable("Uri"));
		mHandelImage
				.setMode(extra.getInt("Mode"));
		mHandelImage.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandelImage.recycleBitmap();
	}
}
