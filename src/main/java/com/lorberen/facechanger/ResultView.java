/*
 * Shows a processed photo, passed in by file path, and lets the user share, delete or save it, or
 * go back. onCreate may show an ad, sets the layout and calls init. init reads the Mode and Path
 * extras, decodes the image into the main view and attaches each button's click handler. Both
 * saveBitmap overloads write JPEGs into DCIM/FaceChanged on external storage. The save button
 * keeps the photo's own file name, while the email button reuses a single share file. The mode
 * value picks which themed set of button images is shown.
 */
package com.lorberen.facechanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.lorberen.facechanger.base.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class ResultView extends Activity 
{

	/**
	 * Views bound in init; the click handlers and the save failure path read them, so init must
	 * run before any of them is used.
	 */
	RecyclingImageView mIvItem, mIvStartOver, mIvTrash, mIvEmail, mIvSave,
			mIvGameUp, mIvGameDown;
	/**
	 * Theme index taken from the Mode extra; values 0 to 7 choose a drawable set in init, and
	 * other values leave the layout's images.
	 */
	int mMode;
	/**
	 * Path of the changed image from the Path extra; the display, share, trash and save steps all
	 * read this file.
	 */
	String imgPath;
	View bar, barbutton;
	/**
	 * Request code passed with the share chooser; onActivityResult receives it back.
	 */
	private final int interstitial_request = 4568;

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!ApplicationConstants.RemoveAdvertisements) {

			// rand lies in [0, 3) and the ad shows only when it exceeds 1, so about two launches
			// in three show one.
			double rand = Math.random() * 3;

			if (rand > 1) {
				Appodeal.show(this, 3);
				
				Log.e("ADS", "Showing Ad This Time");
			}

			else
				Log.e("ADS", "I AM NOT Showing Ad This Time");

		}

		else
			Log.e("ADS", "User has upgraded - no ads shown");

		// The layout must be set before init, because init looks up its views by id.
		setContentView(R.layout.resultview);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdView adView = (AdView) findViewById(R.id.adMob);

		if (!ApplicationConstants.RemoveAdvertisements) {
			// onResume runs each time the screen comes back, including after the share chooser, so
			// this call repeats on every return.
			Appodeal.show(this, 8);
		} else
			Appodeal.destroy(4);
	}

	void init() {

		// The starting intent must carry the Mode and Path extras; if extras exist but Mode is
		// absent, getInt reads it as 0.
		setMode(getIntent().getExtras().getInt("Mode"));

		imgPath = getIntent().getStringExtra("Path");

		// decodeFile returns null when the file cannot be decoded, and the view is then left
		// without an image.
		Bitmap bm = BitmapFactory.decodeFile(new File(imgPath)
				.getAbsolutePath());

		bar = findViewById(R.id.bar);
		barbutton = findViewById(R.id.barbutton);

		mIvItem = (RecyclingImageView) findViewById(R.id.ivitem);
		mIvItem.setImageBitmap(bm);

		mIvStartOver = (RecyclingImageView) findViewById(R.id.ivstartover);
		mIvTrash = (RecyclingImageView) findViewById(R.id.ivtrash);
		mIvEmail = (RecyclingImageView) findViewById(R.id.ivemail);
		mIvSave = (RecyclingImageView) findViewById(R.id.ivsavephoto);

		mIvGameUp = (RecyclingImageView) findViewById(R.id.ivgameup);
		mIvGameDown = (RecyclingImageView) findViewById(R.id.ivgamedown);

		// Tapping the picture toggles the button bar; the banner is shown only while the bar is hidden
		mIvItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (bar.getVisibility() == View.GONE) {
					bar.setVisibility(View.VISIBLE);
					barbutton.setVisibility(View.VISIBLE);
					Appodeal.destroy(4);
				} else {
					bar.setVisibility(View.GONE);
					barbutton.setVisibility(View.GONE);
					Appodeal.show(ResultView.this, 8);
				}

			}
		});

		mIvStartOver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Start over leaves this screen the same way the back key does.
				onBackPressed();

			}
		});

		mIvEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				

					// Decodes the image again from disk rather than reusing the displayed bitmap,
					// then writes it to the shared IMG_Share.jpg copy. A null bitmap makes
					// saveBitmap return null, and the toast shows.
					Bitmap bitmap = BitmapFactory.decodeFile(new File(imgPath)
							.getAbsolutePath());
					File file = saveBitmap(bitmap);
					if (file == null) {
						Toast.makeText(ResultView.this, "Could not share", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					// An empty recipient array leaves the address to be filled in by the chosen
					// app.
					shareIntent.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[] {});

					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"Check Out My FaceChanged Pic");

					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									"Taken With #YoungFaced App For #android get it here https://play.google.com/store/apps/details?id=com.example.faceapp");

					// The attachment is a file URI for the share copy, not for imgPath itself.
					shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(file));
					ResultView.this.startActivityForResult(
							Intent.createChooser(shareIntent, "Send mail..."),
							interstitial_request);

				}
			

		});

		// Deletes both the original picture and its "_Changed" copy
		mIvTrash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// replace removes every occurrence, so /a/IMG_1_Changed.jpg gives /a/IMG_1.jpg.
				// delete returns false for a missing file and that result is not used, so the
				// screen closes either way.
				String rawPath = imgPath.replace("_Changed", "");

				File origFile = new File(rawPath);
				File changedFile = new File(imgPath);

				origFile.delete();
				changedFile.delete();
				onBackPressed();
			}
		});

		mIvSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The button is dimmed and disabled before writing and is enabled again only if
				// saving fails.
				mIvSave.setAlpha(0.5f);
				mIvSave.setClickable(false);

				// Only the file name is kept, so the copy lands in DCIM/FaceChanged under the same
				// name. Saving the same name again returns "" without reaching the catch, so the
				// button stays dimmed.
				File f = new File(imgPath);
				String fileName = f.getName();
				String saved = saveBitmap(BitmapFactory.decodeFile(f
						.getAbsolutePath()), fileName);

				// The media scanner broadcast makes the new file visible to gallery apps, and it
				// is sent only when a path came back.
				if (saved != "") {
					File file = new File(saved);
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(file)));
				}

			}
		});

		switch (mMode) {
		case 0:
			mIvGameUp.setImageResource(R.drawable.young_gameup);
			mIvGameDown.setImageResource(R.drawable.young_gamedown);
			mIvStartOver.setImageResource(R.drawable.young_startover);
			mIvTrash.setImageResource(R.drawable.young_trash);
			mIvEmail.setImageResource(R.drawable.young_email);
			mIvSave.setImageResource(R.drawable.young_savephoto);
			break;
		case 1:
			mIvGameUp.setImageResource(R.drawable.old_gameup);
			mIvGameDown.setImageResource(R.drawable.old_gamedown);
			mIvStartOver.setImageResource(R.drawable.old_startover);
			mIvTrash.setImageResource(R.drawable.old_trash);
			mIvEmail.setImageResource(R.drawable.old_email);
			mIvSave.setImageResource(R.drawable.old_savephoto);
			break;
		case 2:
			mIvGameUp.setImageResource(R.drawable.spotty_gameup);
			mIvGameDown.setImageResource(R.drawable.spotty_gamedown);
			mIvStartOver.setImageResource(R.drawable.spotty_startover);
			mIvTrash.setImageResource(R.drawable.spotty_trash);
			mIvEmail.setImageResource(R.drawable.spotty_email);
			mIvSave.setImageResource(R.drawable.spotty_savephoto);
			break;
		case 3:
			mIvGameUp.setImageResource(R.drawable.fat_gameup);
			mIvGameDown.setImageResource(R.drawable.fat_gamedown);
			mIvStartOver.setImageResource(R.drawable.fat_startover);
			mIvTrash.setImageResource(R.drawable.fat_trash);
			mIvEmail.setImageResource(R.drawable.fat_email);
			mIvSave.setImageResource(R.drawable.fat_savephoto);
			break;
		case 4:
			mIvGameUp.setImageResource(R.drawable.bald_gameup);
			mIvGameDown.setImageResource(R.drawable.bald_gamedown);
			mIvStartOver.setImageResource(R.drawable.bald_startover);
			mIvTrash.setImageResource(R.drawable.bald_trash);
			mIvEmail.setImageResource(R.drawable.bald_email);
			mIvSave.setImageResource(R.drawable.bald_savephoto);
			break;
		case 5:
			mIvGameUp.setImageResource(R.drawable.alien_gameup);
			mIvGameDown.setImageResource(R.drawable.alien_gamedown);
			mIvStartOver.setImageResource(R.drawable.alien_startover);
			mIvTrash.setImageResource(R.drawable.alien_trash);
			mIvEmail.setImageResource(R.drawable.alien_email);
			mIvSave.setImageResource(R.drawable.alien_savephoto);
			break;
		case 6:
			mIvGameUp.setImageResource(R.drawable.sun_gameup);
			mIvGameDown.setImageResource(R.drawable.sun_gamedown);
			mIvStartOver.setImageResource(R.drawable.sun_startover);
			mIvTrash.setImageResource(R.drawable.sun_trash);
			mIvEmail.setImageResource(R.drawable.sun_email);
			mIvSave.setImageResource(R.drawable.sun_savephoto);
			break;
		case 7:
			mIvGameUp.setImageResource(R.drawable.thin_gameup);
			mIvGameDown.setImageResource(R.drawable.thin_gamedown);
			mIvStartOver.setImageResource(R.drawable.thin_startover);
			mIvTrash.setImageResource(R.drawable.thin_trash);
			mIvEmail.setImageResource(R.drawable.thin_email);
			mIvSave.setImageResource(R.drawable.thin_savephoto);
			break;

		// Any other mode keeps whatever button images the layout defines.
		default:
			break;
		}

	}

	// Returns the saved path, or "" if the file already exists or saving failed
	public String saveBitmap(Bitmap bitmap, String filename) {

		try {

			// Both overloads build the same directory, /DCIM/FaceChanged under the external
			// storage root, and mkdirs creates any missing parent folders.
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().getAbsolutePath();

			String targetPath = ExternalStorageDirectoryPath
					+ "/DCIM/FaceChanged";
			String filePath = targetPath + "/" + filename;

			File targetDirector = new File(targetPath);

			if (!targetDirector.exists())
				targetDirector.mkdirs();

			File file = new File(filePath);

			// An existing file is kept as it is and never overwritten by this overload.
			if (file.exists())
				return "";

			// try-with-resources closes the stream even when compress throws; quality 100 is the
			// highest JPEG setting.
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}
			return filePath;

		} catch (Exception e) {
			// Any failure ends here, including a null bitmap, which fails at compress. The button
			// is enabled again so that the save can be retried.
			Log.e("Could not save", e.toString());
			Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
			mIvSave.setAlpha(1f);
			mIvSave.setClickable(true);
			return "";
		}
	}

	// Writes the bitmap to a fixed share file, replacing any previous one
	public File saveBitmap(Bitmap bitmap) {

		try {

			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().getAbsolutePath();

			String targetPath = ExternalStorageDirectoryPath
					+ "/DCIM/FaceChanged";
			// One fixed name means each share replaces the previous share copy instead of adding
			// files to the folder.
			String filePath = targetPath + "/IMG_Share.jpg";

			File targetDirector = new File(targetPath);

			if (!targetDirector.exists())
				targetDirector.mkdirs();

			File file = new File(filePath);

			if (file.exists()) {
				file.delete();
				file = new File(filePath);
			}

			try (FileOutputStream out = new FileOutputStream(filePath)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}
			return file;

		} catch (Exception e) {
			Log.e("Could not save", e.toString());
			// A null result tells the email handler to show its toast and stop.
			return null;
		}
	}

	class ShowDialogPost extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected String doInBackground(String... values) {

			
			return null;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the share chooser arrive here and are passed only to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a null manager, a null list or no
	 * connected entry gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

}
