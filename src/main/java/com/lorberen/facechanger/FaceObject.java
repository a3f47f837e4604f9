package com.lorberen.facechanger;

import java.io.Serializable;

/**
 * The face areas that HandleImageControl hands to the effect screens in the "Face" extra, with the
 * size of the cropped photo and the angle of the eye line in degrees.
 */
public class FaceObject implements Serializable {
	private static final long serialVersionUID = 1L;
	public Area LCheek, RCheek, Chin, Face;
	private int mWidth, mHeight;
	private float mAngle;

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public float getAngle() {
		return mAngle;
	}

	public void setAngle(float angle) {
		mAngle = angle;
	}
}
