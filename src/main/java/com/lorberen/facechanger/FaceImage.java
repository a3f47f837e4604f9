package com.lorberen.facechanger;

/**
 * One row of FaceView's history: the photo as taken and its changed copy.
 */
public class FaceImage {
	private String mImage_Normal;
	private String mImage_Changed;

	public FaceImage(String normal, String changed) {
		mImage_Normal = normal;
		mImage_Changed = changed;
	}

	public String getImage_Normal() {
		return mImage_Normal;
	}

	public String getImage_Changed() {
		return mImage_Changed;
	}
}
