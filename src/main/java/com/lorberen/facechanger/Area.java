package com.lorberen.facechanger;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * Four values, each a ratio of the marker view's width (x) or height (y). Mostly a box
 * (left, top, right, bottom); see HandleImageControl for the areas that pack other values.
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	private float x1, y1, x2, y2;

	public Area(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * The four values in pixels of a picture of the given size, x values times width and y values
	 * times height.
	 */
	public RectF toRect(int width, int height) {
		return new RectF(x1 * width, y1 * height, x2 * width, y2 * height);
	}
}
