package com.lorberen.facechanger;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * Four values, each a ratio of the marker view's width (x) or height (y). Mostly a box
 * (left, top, right, bottom); see HandleImageControl for the areas that pack other values.
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	private float mX1, mY1, mX2, mY2;

	public Area(float x1, float y1, float x2, float y2) {
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
	}

	/**
	 * The four values in pixels of a picture of the given size, x values times width and y values
	 * times height.
	 */
	public RectF toRect(int width, int height) {
		return new RectF(mX1 * width, mY1 * height, mX2 * width, mY2 * height);
	}
}
