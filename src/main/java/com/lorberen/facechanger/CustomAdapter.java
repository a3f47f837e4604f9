package com.lorberen.facechanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: count, items and ids come from mObjects, and subclasses build
 * the rows with mLayoutInflater.
 */
public abstract class CustomAdapter extends BaseAdapter {
	protected List<?> mObjects;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;

	public CustomAdapter(Context context, List<?> objects) {
		mContext = context;
		mObjects = objects;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
