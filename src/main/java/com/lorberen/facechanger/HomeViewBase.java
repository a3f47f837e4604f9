/*
 * Runs the home screen of the face-effect app: it fixes the app mode in the shared static
 * ApplicationConstants, builds two pages of effect tiles, and starts FaceView with an integer
 * "Mode" extra that picks the effect. Purchase state lives in static flags (RemoveAdvertisements,
 * IsUnlockExtraFx, IsUnlockAllFx) that several parts read and write: the mode constructor, the
 * billing inventory query, the purchase callback and the purchase dialog. The click handlers read
 * the same flags later to decide between opening an effect and showing the purchase dialog. Init
 * must run after setContentView, because it looks up the views and then, depending on the mode,
 * starts billing, ads or neither.
 */
package com.lorberen.facechanger;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.appodeal.ads.Appodeal;
import com.lorberen.facechanger.base.R;
import com.lorberen.util.IabHelper;
import com.lorberen.util.IabResult;
import com.lorberen.util.Inventory;
import com.lorberen.util.Purchase;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class HomeViewBase extends Activity implements InterstitialListener {
	/**
	 * Pro and Lite show the full home screen and differ in billing and ads; every other value
	 * makes onCreate open its single effect at once.
	 */
	public enum AppMode {
		Pro, Lite, Alien, Bald, Fat, Old, Spotty, Sunburn, Thin,Young
	}
	RecyclingImageView ivPrev;
	RecyclingImageView ivNext;
	RecyclingImageView ivAlien;
	RecyclingImageView ivFat;
	RecyclingImageView ivOld;
	RecyclingImageView ivSpotty;
	RecyclingImageView ivBald;
	RecyclingImageView ivSun;
	RecyclingImageView ivYoung ;
	RecyclingImageView ivMoreApp ;
	RecyclingImageView ivThin;
	RecyclingImageView ivPurchase ;
	/**
	 * The two pages of tiles; ivNext and ivPrev switch them by setting one VISIBLE and the other
	 * GONE.
	 */
	RelativeLayout homeview1 ; 
	RelativeLayout homeview2 ;
	
	private Handler UIHandler;
	/**
	 * Created only by loadAppPurchase, so it stays null unless the mode is Lite.
	 */
	IabHelper mHelper;
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	private OnPurchaseRemoveAd mOnPurchaseRemoveAd;
	/**
	 * Passed with every permission request and matched in onRequestPermissionsResult.
	 */
	public static final int MY_PERMISSIONS_REQUEST = 123;

	/**
	 * Returns true when the API level is below M or when context or permissions is null, since no
	 * runtime check is made then. At the first permission not granted it requests the fixed
	 * six-permission list and returns false at once, without waiting for the user's answer.
	 * Context must be an Activity for that cast to work.
	 */
	public boolean checkPermissions(Context context, String... permissions) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission))
						ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA,
								Manifest.permission.INTERNET,
								Manifest.permission.ACCESS_NETWORK_STATE,
								Manifest.permission.ACCESS_WIFI_STATE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						}, MY_PERMISSIONS_REQUEST);
					else {
						ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA,
								Manifest.permission.INTERNET,
								Manifest.permission.ACCESS_NETWORK_STATE,
								Manifest.permission.ACCESS_WIFI_STATE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						}, MY_PERMISSIONS_REQUEST);
					}
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is looked at, and only to write a log line; no state changes
		// here.
		if (requestCode == MY_PERMISSIONS_REQUEST) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("Permissions", "PERMISSION_GRANTED");
			}
		}
	}

	public HomeViewBase() {
	}

	/**
	 * The mode goes into static state while the instance is being built, so it is already set when
	 * onCreate and Init read it. Pro also sets both unlock flags up front.
	 */
	public HomeViewBase(AppMode mode) {
		ApplicationConstants.APP_MODE = mode;
		if (ApplicationConstants.APP_MODE == AppMode.Pro) {
			ApplicationConstants.IsUnlockAllFx = true;
			ApplicationConstants.RemoveAdvertisements = true;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Appodeal.disableLocationPermissionCheck();
		// Set up before the layout is inflated and before Init, which may load ads.
		Appodeal.initialize(this, ApplicationConstants.APPODEAL_KEY, 7, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// With permitAll, the UI thread no longer reports disk or network access.
		StrictMode.setThreadPolicy(policy);		
		// Must come before Init, which finds every tile by id in this layout.
		setContentView(R.layout.homeview);
		UIHandler = new Handler();
		Init();
		// Single-effect modes open FaceView straight away, and the home screen stays beneath it.
		// The Mode codes used here are Young 0, Old 1, Spotty 2, Fat 3, Bald 4, Alien 5, Sunburn 6
		// and Thin 7.
		if (ApplicationConstants.APP_MODE == AppMode.Alien) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 5);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Bald) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 4);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Fat) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 3);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Old) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 1);
        	startActivity(intent);
        }

        if (ApplicationConstants.APP_MODE == AppMode.Spotty) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 2);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Sunburn) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 6);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Thin) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 7);
        	startActivity(intent);
        }
        if (ApplicationConstants.APP_MODE == AppMode.Young) {
        	Intent intent = new Intent(this, FaceView.class);
			intent.putExtra("Mode", 0);
        	startActivity(intent);
        }
		// The result is only logged; the activity carries on whether or not the permissions are
		// granted.
		Log.d("Permissions", "permissionCheck: " + checkPermissions(this,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		));
	}

	@Override
	protected void onResume() {
		super.onResume();
		IronSource.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (requestCode == 10001) {
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Both billing steps are asynchronous: setup finishes first, and only a successful setup
	 * starts the inventory query. The purchase listener is assigned right away, so it exists
	 * before any purchase flow can start.
	 */
	void loadAppPurchase() {
		// Create the helper, passing it our context and the public key to verify signatures with
		String base64EncodedPublicKey = ApplicationConstants.GooglePlayAppId;
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("Purchase", "In-app Billing setup failed: " + result);
				} else {
					IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							// On a failed query the flags keep whatever the constructor or earlier
							// code set.
							if (result.isFailure()) {
								return;
							}
							Purchase RemoveAds = inventory.getPurchase(ApplicationConstants.REMOVE_ADVERTS_ID);
							Purchase isExtra = inventory.getPurchase(ApplicationConstants.IS_EXTRA_ID);
							Purchase isAllFx = inventory.getPurchase(ApplicationConstants.IS_UNLOCK_ALL);

							// The flags are assigned, not just raised, so a successful query can
							// also clear them. For example, owning the extra-effects and
							// remove-ads items but not the all-effects item gives true for all
							// three flags, while owning only the extra-effects item gives only
							// IsUnlockExtraFx true.
							ApplicationConstants.RemoveAdvertisements = (RemoveAds != null || isAllFx != null);
							ApplicationConstants.IsUnlockExtraFx = (isExtra != null || isAllFx != null);
							ApplicationConstants.IsUnlockAllFx = (isAllFx != null || (isExtra != null && RemoveAds != null));
						}
					};
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});

		// Create callback for purchase
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// Nothing changes on failure or for a SKU that matches none of the three ids.
				if (!result.isFailure()) {
					if (result.isSuccess()) {
						String SKU = purchase.getSku();
						if (SKU.equals(ApplicationConstants.REMOVE_ADVERTS_ID)) {
							// give user access to premium content and update the UI
							HomeViewBase.this.RaiseOnPurchaseRemoveAd();
							ApplicationConstants.RemoveAdvertisements = true;
						} 
						else if (SKU.equals(ApplicationConstants.IS_EXTRA_ID)) {
							// give user access to premium content and update the UI
							HomeViewBase.this.RaiseOnPurchaseRemoveAd();
							ApplicationConstants.IsUnlockExtraFx = true;
						} 
						else if (SKU.equals(ApplicationConstants.IS_UNLOCK_ALL)) {
							// give user access to premium content and update the UI
							HomeViewBase.this.RaiseOnPurchaseRemoveAd();
							ApplicationConstants.IsUnlockAllFx = true;
							ApplicationConstants.IsUnlockExtraFx = true;
							ApplicationConstants.RemoveAdvertisements = true;
						}						
					}
				}
			}
		};
	}

	public interface OnPurchaseRemoveAd {
		void onEvent();
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	private void RaiseOnPurchaseRemoveAd() {
		if (mOnPurchaseRemoveAd != null)
			mOnPurchaseRemoveAd.onEvent();
	}

	/**
	 * Wires the second page. Its four tiles open an effect only when IsUnlockExtraFx or
	 * IsUnlockAllFx is true; otherwise they open the purchase dialog. The flags are read on each
	 * click, so a purchase made in the meantime takes effect without rebuilding anything.
	 */
	void InitHomeView2() {
        ivPrev = (RecyclingImageView) findViewById(R.id.ivPrev);
        ivAlien = (RecyclingImageView) findViewById(R.id.ivAlien);
        ivThin = (RecyclingImageView) findViewById(R.id.ivThin);
        ivBald = (RecyclingImageView) findViewById(R.id.ivBald);
        ivSun = (RecyclingImageView) findViewById(R.id.ivSun);
        ivPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				homeview1.setVisibility(RelativeLayout.VISIBLE);
				homeview2.setVisibility(RelativeLayout.GONE);
			
			}
		});
        ivAlien.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationConstants.IsUnlockExtraFx || ApplicationConstants.IsUnlockAllFx) {
	        		Intent intent = new Intent(HomeViewBase.this, FaceView.class);
					// Mode codes on this page: Alien 5, Thin 7, Bald 4, Sunburn 6.
					intent.putExtra("Mode", 5);
	        		startActivity(intent);
	        	}
	        	else {
	        		showAppPurchase();
	        				        		
	        	}
			
			}
		});
        ivThin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationConstants.IsUnlockExtraFx || ApplicationConstants.IsUnlockAllFx) {
	        		Intent intent = new Intent(HomeViewBase.this, FaceView.class);
					intent.putExtra("Mode", 7);
	        		startActivity(intent);
	        	}
	        	else {
	        		showAppPurchase();
	        	}
			
			}
		});
        ivBald.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationConstants.IsUnlockExtraFx || ApplicationConstants.IsUnlockAllFx) {
	        		Intent intent = new Intent(HomeViewBase.this, FaceView.class);
					intent.putExtra("Mode", 4);
	        		startActivity(intent);
	        	}
	        	else {
	        		showAppPurchase();
	        	}
			
			}
		});
        ivSun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationConstants.IsUnlockExtraFx || ApplicationConstants.IsUnlockAllFx) {
	        		Intent intent = new Intent(HomeViewBase.this, FaceView.class);
					intent.putExtra("Mode", 6);
	        		startActivity(intent);
	        	}
	        	else {
	        		showAppPurchase();
	        	}
			
			}
		});
	}
    
    /**
     * Needs the layout to be set already. Pro hides the purchase tile and loads neither billing
     * nor ads. Lite loads billing and ads. Any other mode loads only ads, so mHelper stays null
     * there.
     */
    void Init() {
        ivNext = (RecyclingImageView) findViewById(R.id.ivNext);
        ivFat = (RecyclingImageView) findViewById(R.id.ivFat);
        ivOld = (RecyclingImageView) findViewById(R.id.ivOld);
        ivSpotty = (RecyclingImageView) findViewById(R.id.ivSpotty);
        ivYoung = (RecyclingImageView) findViewById(R.id.ivYoung);
        ivMoreApp = (RecyclingImageView) findViewById(R.id.ivMoreapp);
        ivPurchase = (RecyclingImageView) findViewById(R.id.ivPurchase);
        homeview1 = (RelativeLayout) findViewById(R.id.homeview1);
        homeview2 = (RelativeLayout) findViewById(R.id.homeview2);
        InitHomeView2();
        
        if (ApplicationConstants.APP_MODE == AppMode.Pro) {
        	ivPurchase.setVisibility(RecyclingImageView.GONE);
        } else {
             if (ApplicationConstants.APP_MODE == AppMode.Lite) {
            	 loadAppPurchase();
             }
            loadAD();
        }
        
        ivNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				homeview1.setVisibility(RelativeLayout.GONE);
				homeview2.setVisibility(RelativeLayout.VISIBLE);
			}
		});
        // First-page effects (Young 0, Fat 3, Old 1, Spotty 2) have no unlock check.
        ivYoung.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeViewBase.this, FaceView.class);
				intent.putExtra("Mode", 0);
	        	startActivity(intent);	
			}
        });
        ivFat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeViewBase.this, FaceView.class);
				intent.putExtra("Mode", 3);
	        	startActivity(intent);
			}
        });
        ivOld.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeViewBase.this, FaceView.class);
				intent.putExtra("Mode", 1);
	        	startActivity(intent);
			}
        });
        ivSpotty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeViewBase.this, FaceView.class);
				intent.putExtra("Mode", 2);
	        	startActivity(intent);
			}
        });
        

        ivMoreApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeViewBase.this, FreeGameActivity.class));
			}
		});

        ivPurchase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAppPurchase();				
			}
		});        
    }

    /**
     * flagEndAsync clears the helper's in-progress marker so that a new purchase flow is not
     * refused. The 10001 request code must match the one checked in onActivityResult. Outside Lite
     * mode this does nothing.
     */
    public void showInAppPurchase(String sku){
		 // The billing helper only exists in Lite mode
		 if (mHelper != null) {
			 mHelper.flagEndAsync();
			 mHelper.launchPurchaseFlow(this, sku, 10001,
					 mPurchaseFinishedListener, "");
		 }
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
	protected void onDestroy() {
		super.onDestroy();		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onInterstitialAdReady() {
		
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {

	}

	@Override
	public void onInterstitialAdOpened() {

	}

	@Override
	public void onInterstitialAdClosed() {
		// Loads the next interstitial straight away so one is ready for the next show.
		IronSource.loadInterstitial();
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
		
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		
	}

	@Override
	public void onInterstitialAdClicked() {
		
	}
	
    void loadAD() {
        // The listener is registered before loading so that the ad callbacks, including the reload
        // on close, reach this activity.
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

	/**
	 * Builds the purchase dialog with one button for each item the user does not own yet, and
	 * hides the buttons for items already owned. Each purchase button starts the flow for its item
	 * and closes the dialog.
	 */
	private void showAppPurchase() {
	    final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.menu_app_purchase);
	    dialog.show();
	    // Window size is set after show(). Copying the current attributes first keeps everything
	    // except the width and height.
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    Window window = dialog.getWindow();
	    lp.copyFrom(window.getAttributes());
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    window.setAttributes(lp);
	    
	    Button btExit = (Button) dialog.findViewById(R.id.btExit);
	    btExit.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		dialog.dismiss();
	    	}
	    });

	    if (!ApplicationConstants.RemoveAdvertisements) {
	    	dialog.findViewById(R.id.btRemoveAdvertisements).setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {                                             
	            	showInAppPurchase(ApplicationConstants.REMOVE_ADVERTS_ID);
	                dialog.dismiss();
	            }
	        });
        } else {
        	dialog.findViewById(R.id.btRemoveAdvertisements).setVisibility(View.GONE);
        }

	    if (!ApplicationConstants.IsUnlockExtraFx) {
	    	dialog.findViewById(R.id.btnExtraFx).setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			showInAppPurchase(ApplicationConstants.IS_EXTRA_ID);
	    			dialog.dismiss();
	    		}
	    	});
        } else {
        	dialog.findViewById(R.id.btnExtraFx).setVisibility(View.GONE);
        }
	    // Owning both parts counts as owning everything: the flag is set globally, not just for
	    // this dialog, and the all-effects button below is then hidden.
	    if(ApplicationConstants.IsUnlockExtraFx && ApplicationConstants.RemoveAdvertisements){
	    	ApplicationConstants.IsUnlockAllFx = true;
	    }
	    if (!ApplicationConstants.IsUnlockAllFx) {
	        dialog.findViewById(R.id.btAllFx).setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	            	showInAppPurchase(ApplicationConstants.IS_UNLOCK_ALL);
	                dialog.dismiss();
	            }            
	        });
        } else {
        	dialog.findViewById(R.id.btAllFx).setVisibility(View.GONE);
        }

	}
}
