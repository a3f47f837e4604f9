package com.lorberen.facechanger;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's own getBitmap gives a blank picture under native graphics: this one decodes the
 * real photo behind the Uri.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
		return reflector(MediaReflector.class).getBitmap(resolver, uri);
	}

	@ForType(MediaStore.Images.Media.class)
	interface MediaReflector {
		@Static
		@Direct
		Bitmap getBitmap(ContentResolver resolver, Uri uri);
	}
}
