package com.lorberen.facechanger;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {

	/**
	 * getOutputMediaFile returns null when the folder can't be made or the type is unknown, and
	 * Uri.fromFile then throws.
	 */
	public static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(int type) {
		// Only a path is built here; the image or video file itself is never created.
		File mediaStorageDir;
		mediaStorageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("SmartAnganwadi", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			// Any type other than MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO gives no file.
			return null;
		}

		return mediaFile;
	}

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	
	/**
	 * Maps mode numbers 0 to 7 to labels, so 3 gives "Fat"; any other number gives an empty
	 * string.
	 */
	public static String getStringMode(int n)
	{
		
		String str = "";
		switch (n) {
		case 0:
			str = "Young";
			break;
		case 1:
			str = "Old";
			break;
		case 2:
			str = "Spotty";
			break;
		case 3:
			str = "Fat";
			break;
		case 4:
			str = "Bald";
			break;
		case 5:
			str = "Alien";
			break;
		case 6:
			str = "Sun";
			break;
		case 7:
			str = "Thin";
			break;
		default:
			break;
		}
		return str;
	}

}
