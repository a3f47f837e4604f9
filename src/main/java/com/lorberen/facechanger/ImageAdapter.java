/*
 * Adapter for a list of before/after image pairs: each FaceImage supplies two file paths, and
 * getView decodes both files into the row's two image views each time the row is drawn. The item
 * list is the same object that is passed to the constructor and stored as mObjects, so addItem
 * changes the caller's list and then refreshes the view.
 */
package com.lorberen.facechanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.lorberen.facechanger.base.R;

import java.util.List;

public class ImageAdapter extends CustomAdapter {
	List<FaceImage> mItems;
	public List<FaceImage> getmItems() {
		return mItems;
	}

	public void setmItems(List<FaceImage> mItems) {
		this.mItems = mItems;
	}
	public ImageAdapter(Context context, List<FaceImage> objects) {
		super(context, objects);
		setmItems(objects);
		// mItems and mObjects point to one list, so adding through either shows up in the other.
		mObjects = getmItems();
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.row_image, parent,
					false);
		}
		FaceImage image = (FaceImage) mObjects.get(position);
		RecyclingImageView iv1 = (RecyclingImageView) convertView
				.findViewById(R.id.iv1);

		RecyclingImageView iv2 = (RecyclingImageView) convertView
				.findViewById(R.id.iv2);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 at one quarter scale per side: a 2000x1600 photo decodes to 500x400 at 2 bytes
		// per pixel, which is 400,000 bytes instead of the 12,800,000 bytes full ARGB_8888 would
		// take.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		options.inPreferQualityOverSpeed = false;
		options.inSampleSize = 4;
		Bitmap bitmap1 = BitmapFactory.decodeFile(image.getImage_Normal(),
				options);
			
		Bitmap bitmap2 = BitmapFactory.decodeFile(image.getImage_Changed(),
				options);
		// decodeFile returns null for a missing or unreadable file, which leaves that view with no
		// image.
		iv1.setImageBitmap(bitmap1);
		iv2.setImageBitmap(bitmap2);
		return convertView;
	}
	
	public String getPath(int pos) {
		// Returns the changed image's path; a position outside the list throws
		// IndexOutOfBoundsException.
		return mItems.get(pos).getImage_Changed();
	}

	public void addItem(FaceImage imageChange) {
		getmItems().add(imageChange);
		mObjects = getmItems();
		notifyDataSetChanged();	
	}
}
