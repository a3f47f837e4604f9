package com.lorberen.facechanger;

/**
 * One of the maker's other apps: icon, title and store link.
 */
public class FreeGame {
	private int mImage;
	private String mName;
	private String mLink;

	public FreeGame(int image, String name, String link) {
		mImage = image;
		mName = name;
		mLink = link;
	}

	public int getImage() {
		return mImage;
	}

	public String getName() {
		return mName;
	}

	public String getmLink() {
		return mLink;
	}
}
