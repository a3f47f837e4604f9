/*
 * Lets the user pick a photo for one face-effect mode and browse earlier results for that mode.
 * The start panel lists earlier photo/result pairs, and the select panel takes a new photo from
 * the camera or the gallery. The mode comes from the intent's "Mode" extra in Init. It picks the
 * drawable set that switchMode applies and the files in the app's images folder that refreshList
 * pairs up. A captured or picked image Uri goes with the mode to HandleImage, and a tapped list
 * row opens ResultView. When the app mode is neither Pro nor Lite, more-app and remove-ads buttons
 * appear, and in-app billing sets the static ApplicationConstants.RemoveAdvertisements flag.
 */
package com.lorberen.facechanger;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorberen.facechanger.base.R;
import com.lorberen.util.IabHelper;
import com.lorberen.util.IabResult;
import com.lorberen.util.Inventory;
import com.lorberen.util.Purchase;
import com.ironsource.mediationsdk.IronSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FaceView extends Activity {
	RecyclingImageView btncamera, btnchoose;
	ListView listimage;
	RecyclingImageView btnstart;
	/**
	 * Leaves the activity through onBackPressed, while select_return only swaps back to the start
	 * panel.
	 */
	RecyclingImageView start_return; 
	RecyclingImageView select_return;
	/**
	 * MediaStore row the camera writes into; onActivityResult reads it back for request code 1,
	 * since that path never looks at the returned Intent.
	 */
	Uri outPutfileUri; 
	/**
	 * The panels are shown one at a time, and switchMode reads start's visibility to decide which
	 * panel's images to set.
	 */
	LinearLayout start,select;
	RecyclingImageView mIvBackground;
	/**
	 * Taken from the "Mode" extra, or -1 when absent; only 0 to 7 match a case in switchMode, so
	 * any other value leaves every image as the layout set it.
	 */
	int mMode;
	private static final int MY_CAMERA_PERMISSION_CODE = 100;
	Uri fileUri;

	//Remove advertisements
	RecyclingImageView ivMoreApp, ivNoAds;	
	/**
	 * Created only by loadAppPurchase, which Init calls just outside Pro and Lite modes, so it
	 * stays null in those modes.
	 */
	IabHelper mHelper;		
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	
	public int getMode() {
		return mMode;
	}

	public void setMode(int imode) {
		this.mMode = imode;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before Init so that a camera result delivered to a recreated activity still
		// finds the Uri it was told to write to.
		if (savedInstanceState != null)
			outPutfileUri = savedInstanceState.getParcelable("outPutfileUri");
		setContentView(R.layout.faceview);
		// Must follow setContentView because Init binds every view with findViewById.
		Init();
	}

	/**
	 * Built during construction on the main thread, so its posts run on the main looper.
	 */
	private Handler UIHandler = new Handler();
	@Override
	protected void onResume() {
		super.onResume();
		IronSource.onResume(FaceView.this);	

		// Each resume returns to the start panel, even if the user left from the select panel, and
		// switchMode repaints it to match.
		start.setVisibility(View.VISIBLE);
		select.setVisibility(View.GONE);		
		switchMode();
		// Deferred to a later message on the main queue instead of running inside onResume, so a
		// result written by HandleImage shows up on return.
		UIHandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	refreshList();
		    }
		});
	}

	/**
	 * Starts billing setup asynchronously; only on success does it query owned items and set the
	 * flag to whether REMOVE_ADVERTS_ID has a purchase. The purchase listener below is assigned
	 * right away, before either callback runs.
	 */
	void loadAppPurchase(){
		String base64EncodedPublicKey = ApplicationConstants.GooglePlayAppId;
		
		//Start purchasing
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

		    public void onIabSetupFinished(IabResult result) 
		    {
		       if (!result.isSuccess()) {
		          Log.d("Purchase", "In-app Billing setup failed: " +
		                 result);
		       } else {
		// Connected to billing service
		    	   //Check if item was already purchased

		          // IAB is fully set up. Now, let's get an inventory of stuff we own.	        	           
		    	   IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new
		    		        IabHelper.QueryInventoryFinishedListener() {
		    		            public void onQueryInventoryFinished(IabResult result,
		    		                Inventory inventory) {

		    		   // A failed inventory query leaves the flag at whatever value it already
		    		   // had.
		    		   if (result.isFailure()) {
		    		       return;
		    		   }

		    		   ApplicationConstants.RemoveAdvertisements = (inventory.getPurchase(ApplicationConstants.REMOVE_ADVERTS_ID) != null);
		    		            }
		    		        };		            	           
		    	   mHelper.queryInventoryAsync(mGotInventoryListener);		                

		       }
		    }
		});	         

		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
		{
		   public void onIabPurchaseFinished(IabResult result,
		      Purchase purchase){

		      // Failed or cancelled purchases change nothing; a success sets the flag only for the
		      // remove-ads SKU.
		      if (result.isFailure()) {
		         return;
		      }
		      else if (result.isSuccess()) {
		    	  if(purchase.getSku().equals(ApplicationConstants.REMOVE_ADVERTS_ID)){
		    		  ApplicationConstants.RemoveAdvertisements = true;
		    	  }
		      }
		   }
		};         
	}
	
	/**
	 * Calls flagEndAsync before starting the flow with request code 10001, then hands the result
	 * to mPurchaseFinishedListener.
	 */
	public void showInAppPurchase(String itemId){
		if(mHelper != null) mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(this, itemId, 10001, mPurchaseFinishedListener, "");
	}
	
	/**
	 * Rebuilds the list from files under dataDir/images whose names contain the mode string,
	 * splitting them into originals and "Changed" results. Both lists are trimmed to the same
	 * length, and the newest eight pairs are shown. For example, 10 originals and 9 results drop
	 * the last original, giving 9 pairs with begin = 1, so pairs 1 to 8 are shown and pair 0's
	 * files are deleted.
	 */
	void refreshList() {
		String pathlocation = getApplicationInfo().dataDir + "/images";
		File dir = new File(pathlocation); 
		// A missing folder is created and the method returns, leaving the list's current adapter
		// in place.
		if (!dir.exists()) {
			dir.mkdirs();
			return;
		}
		ArrayList<FaceImage> face = new ArrayList<FaceImage>();
		File[] files = dir.listFiles();
		// Names hold the mode and a fixed-width time, so in name order each photo pairs with its
		// own result and the newest come last.
		Arrays.sort(files);
		ArrayList<String> original = new ArrayList<String>();
		ArrayList<String> changed = new ArrayList<String>();
		// Files are matched by plain substring containment on this mode string.
		String s = Helper.getStringMode(getMode());
		for (File f : files) {
			if (f.getName().contains(s)) {
				if (!f.getName().contains("Changed"))
					original.add(f.getAbsolutePath());
				else
					changed.add(f.getAbsolutePath());
			}
		}
		// With no originals or no results the method returns early, so the previous adapter and
		// its rows remain.
		if (original.size() <= 0 || changed.size() <= 0)
			return;
		// Surplus entries are removed from the end, the newest by sort order, until the two lists
		// have the same size and index i pairs an original with a result.
		if (changed.size() < original.size()) {
			int suplus = original.size() - changed.size();
			for (int i = 0; i < suplus; i++) {
				original.remove(original.size() - 1);
			}
		} else {
			int suplus = changed.size() - original.size();
			for (int i = 0; i < suplus; i++) {
				changed.remove(changed.size() - 1);
			}
		}
		// Only the last 8 pairs are shown; older ones are deleted
		int begin = 0;
		// begin is the count of oldest pairs beyond eight, or 0 when eight or fewer exist.
		if (original.size() - 8 > 0)
			begin = original.size() - 8;
		for (int i = begin; i < original.size(); i++) {
			FaceImage image = new FaceImage(original.get(i), changed.get(i));
			face.add(image);
		}

		ImageAdapter adapter = new ImageAdapter(getApplicationContext(), face);
		listimage.setAdapter(adapter);
		// Deletion happens after the adapter is set; the deleted pairs sit below begin and never
		// reach the adapter.
		if (begin > 0) {
			for (int i = 0; i < begin; i++) {
				File file = new File(original.get(i));
				file.delete();
				file = new File(changed.get(i));
				file.delete();
			}
		}
	}

	/**
	 * For each mode 0 to 7, a visible start panel gets its start background plus its return and
	 * start buttons; otherwise the select background, return, camera and choose buttons are set.
	 * Views of the hidden panel keep their earlier images.
	 */
	void switchMode() {
		int mode = getMode();
		switch (mode) {
		case 0:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.young_start);
				start_return.setImageResource(R.drawable.young_btnreturn);
				btnstart.setImageResource(R.drawable.young_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.young_select);	
				select_return.setImageResource(R.drawable.young_btnreturn);
				btncamera.setImageResource(R.drawable.young_btncamera);
				btnchoose.setImageResource(R.drawable.young_btnchoose);
			}
			break;
		case 1:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.old_start);
				start_return.setImageResource(R.drawable.old_btnreturn);
				btnstart.setImageResource(R.drawable.old_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.old_select);	
				select_return.setImageResource(R.drawable.old_btnreturn);
				btncamera.setImageResource(R.drawable.old_btncamera);
				btnchoose.setImageResource(R.drawable.old_btnchoose);
			}
			break;
		case 2:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.spotty_start);
				start_return.setImageResource(R.drawable.spotty_btnreturn);
				btnstart.setImageResource(R.drawable.spotty_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.spotty_select);	
				select_return.setImageResource(R.drawable.spotty_btnreturn);
				btncamera.setImageResource(R.drawable.spotty_btncamera);
				btnchoose.setImageResource(R.drawable.spotty_btnchoose);
			}
			break;
		case 3:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.fat_start);
				start_return.setImageResource(R.drawable.fat_btnreturn);
				btnstart.setImageResource(R.drawable.fat_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.fat_select);	
				select_return.setImageResource(R.drawable.fat_btnreturn);
				btncamera.setImageResource(R.drawable.fat_btncamera);
				btnchoose.setImageResource(R.drawable.fat_btnchoose);
			}
			break;
		case 4:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.bald_start);
				start_return.setImageResource(R.drawable.bald_btnreturn);
				btnstart.setImageResource(R.drawable.bald_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.bald_select);
				select_return.setImageResource(R.drawable.bald_btnreturn);
				btncamera.setImageResource(R.drawable.bald_btncamera);
				btnchoose.setImageResource(R.drawable.bald_btnchoose);
			}
			break;
		case 5:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.ailen_start);
				start_return.setImageResource(R.drawable.ailen_btnreturn);
				btnstart.setImageResource(R.drawable.ailen_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.ailen_select);
				select_return.setImageResource(R.drawable.ailen_btnreturn);
				btncamera.setImageResource(R.drawable.ailen_btncamera);
				btnchoose.setImageResource(R.drawable.ailen_btnchoose);
			}
			break;
		case 6:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.sun_start);
				start_return.setImageResource(R.drawable.sun_btnreturn);
				btnstart.setImageResource(R.drawable.sun_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.sun_select);	
				select_return.setImageResource(R.drawable.sun_btnreturn);
				btncamera.setImageResource(R.drawable.sun_btncamera);
				btnchoose.setImageResource(R.drawable.sun_btnchoose);
			}
			break;
		case 7:
			if (start.getVisibility() == View.VISIBLE){
				mIvBackground.setImageResource(R.drawable.thin_start);
				start_return.setImageResource(R.drawable.thin_btnreturn);
				btnstart.setImageResource(R.drawable.thin_btnstart);
			} else {
				mIvBackground.setImageResource(R.drawable.thin_select);	
				select_return.setImageResource(R.drawable.thin_btnreturn);
				btncamera.setImageResource(R.drawable.thin_btncamera);
				btnchoose.setImageResource(R.drawable.thin_btnchoose);
			}
			break;
		}
	}

	void Init() {
		// The mode must be set before switchMode below, and the views it paints must already be
		// bound.
		int iMode = getIntent().getIntExtra("Mode", -1);
		setMode(iMode);
		listimage = (ListView) findViewById(R.id.listimage);

		start = (LinearLayout) findViewById(R.id.start);
		start.setVisibility(View.VISIBLE);
		
		select = (LinearLayout) findViewById(R.id.select);
		select.setVisibility(View.GONE);
				
		btnstart = (RecyclingImageView) findViewById(R.id.btnstart); 
		start_return = (RecyclingImageView) findViewById(R.id.start_return); 
		select_return = (RecyclingImageView) findViewById(R.id.select_return); 		
		btncamera = (RecyclingImageView) findViewById(R.id.btncamera);
		btnchoose = (RecyclingImageView) findViewById(R.id.btnchoose);
		
		mIvBackground = (RecyclingImageView) findViewById(R.id.ivbackground);
		
		switchMode();
		
		// Outside Pro and Lite modes, start_return is hidden and the more-app and remove-ads
		// buttons are shown instead.
		if (ApplicationConstants.APP_MODE != HomeViewBase.AppMode.Pro && ApplicationConstants.APP_MODE != HomeViewBase.AppMode.Lite) {
			start_return.setVisibility(View.GONE);	
			ivMoreApp = (RecyclingImageView) findViewById(R.id.ivMoreapp);
			ivNoAds = (RecyclingImageView) findViewById(R.id.ivNoads);
			ivMoreApp.setVisibility(View.VISIBLE);
			ivNoAds.setVisibility(View.VISIBLE);				
			//Calling Purchase method
			loadAppPurchase();
			// loadAppPurchase only starts async work, so this reads the flag as an earlier run in
			// this process left it; a purchase made later does not hide the button until Init runs
			// again.
			if(ApplicationConstants.RemoveAdvertisements){
				ivNoAds.setVisibility(View.GONE);
			}			
			ivMoreApp.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {						
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationConstants.LINK_MORE_APP));
					startActivity(browserIntent);
					Log.d("Info","Clicking more games in FACEVIEW.java");
				}
			});	
			
			ivNoAds.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {						
					showInAppPurchase(ApplicationConstants.REMOVE_ADVERTS_ID);
				}
			});	
		}
		
		listimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position is passed through the adapter's getPath, and ResultView
				// receives that path along with the current mode.
				ImageAdapter adapter = (ImageAdapter) listimage.getAdapter();
				Intent intent = new Intent(FaceView.this, ResultView.class);
				intent.putExtra("Mode", getMode());
				intent.putExtra("Path", adapter.getPath(position));
				startActivity(intent);
			}
		});
		
		start_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
 		select_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start.setVisibility(View.VISIBLE);
				select.setVisibility(View.GONE);	
				switchMode();
			}
		});
 		
		// Swaps to the select panel, then repaints, because switchMode picks images from start's
		// visibility.
		btnstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start.setVisibility(View.GONE);
				select.setVisibility(View.VISIBLE);	
				switchMode();
			}
		});
		
		btncamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without camera permission the launch is replaced by a request, and
				// onRequestPermissionsResult repeats the same launch once access is granted.
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
				}else {
					String fileName = System.currentTimeMillis()+".jpg";
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, fileName);
					values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
					// Inserts an empty image row in shared storage; the camera writes its picture
					// to this Uri through EXTRA_OUTPUT.
					outPutfileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutfileUri);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					// Request code 1 tells onActivityResult to use outPutfileUri.
					startActivityForResult(intent, 1);
				}
			}
		});

		btnchoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent choosePhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 2 marks a gallery pick, whose Uri comes back in the result Intent's
				// data.
				startActivityForResult(choosePhoto,2);
			}
		});
		
	}


	// The camera result is read from outPutfileUri, so it is kept for a screen that the system
	// recreates while the camera app is in front.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("outPutfileUri", outPutfileUri);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the IronSource.onResume call in onResume.
		IronSource.onPause(FaceView.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();	
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == MY_CAMERA_PERMISSION_CODE){
			// An empty grantResults array means the request was interrupted, and it is treated
			// like a denial.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				String fileName = System.currentTimeMillis()+".jpg";
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, fileName);
				values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
				outPutfileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutfileUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 1);
			}else {
				Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Inserts the bitmap into MediaStore with the title "Title" and parses the returned path
	 * string into a Uri.
	 */
	public Uri getImageUri(FaceView inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues, so a cancelled camera or picker just leaves the select panel
		// showing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				Intent intent = new Intent(FaceView.this, HandleImage.class);
				intent.putExtra("Mode", getMode());
				intent.putExtra("Uri", outPutfileUri);
				startActivity(intent);
			} else if (requestCode == 2) {
			    // For a gallery pick, the chosen image arrives in the returned Intent, and a null
			    // Intent is ignored.
			    if(data != null){
					Uri selectedImage = data.getData();
					Intent intent = new Intent(FaceView.this, HandleImage.class);
					intent.putExtra("Mode", getMode());
					intent.putExtra("Uri", selectedImage);
					startActivity(intent);
			    }
			}
		}
	}
}
