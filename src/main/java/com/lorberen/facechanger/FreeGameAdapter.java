/*
 * Binds each FreeGame to a free_game_item row with its image, title and an Install button that
 * opens the entry's link.
 */
package com.lorberen.facechanger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorberen.facechanger.base.R;

import java.util.List;

public class FreeGameAdapter extends CustomAdapter {

	public FreeGameAdapter(Context context, List<FreeGame> data) {
		super(context, data);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no view to recycle; recycled views are
		// overwritten below.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.free_game_item,
					parent, false);
		}
		final FreeGame game = (FreeGame) mObjects.get(position);
		RecyclingImageView image = (RecyclingImageView) convertView
				.findViewById(R.id.btImageGame);
		image.setImageResource(game.getImage());

		TextView tv = (TextView) convertView.findViewById(R.id.tvNameGame);
		tv.setText(game.getName());
		
		Button btInstall = (Button) convertView.findViewById(R.id.btInstall);
		// The listener is set again on every bind, so a recycled button opens the link of the row
		// it now shows.
		btInstall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Open the game's store page
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(game.getmLink()));
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

}
