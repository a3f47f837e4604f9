/*
 * Shows a photo cropped to fill the view, with eight draggable marker images for chin, mouth,
 * eyes, brows and tears laid over it, and turns the marker positions into face regions for the
 * selected effect. The owner must set the Uri and mode and call init before the first size change,
 * because onSizeChanged loads the image from that Uri and places the markers that init looked up.
 * The user drags markers, scales them all with the zoom buttons, then presses ready. GetFace then
 * copies every marker's box into the Rect fields, and the handler chosen by mMode saves the
 * cropped bitmap as a JPEG and sends a FaceObject of ratios to the view's width and height to
 * another activity.
 */
package com.lorberen.facechanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberen.facechanger.base.R;
import com.lorberen.opengl.Run;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Every marker's LayoutParams is cast to AbsoluteLayout.LayoutParams, so the inflated layout must
 * keep the markers inside an AbsoluteLayout; their x and y are pixel offsets that all the geometry
 * below reads and writes.
 */
public class HandleImageControl extends RelativeLayout
{
	/**
	 * Set by init and cast to Activity by the return button, so it must be an Activity; it is also
	 * used for toasts and for starting the effect activities.
	 */
	private Context mContext;
    RecyclingImageView mIvNormal,mIvReturn,mIvReady,mIvT, mIvC, mIvMT, mIvMu, mIvMP;
    /**
     * The cropped photo, exactly the view's size, shown in mIvNormal and written out by Save; it
     * stays null if loading failed.
     */
    Bitmap mBitmap = null;
    /**
     * View size recorded in onSizeChanged; every ratio handed to FaceObject divides by these, so
     * they are zero until the first size change.
     */
    int width, height;
    float scale = 1;
	RecyclingImageView mIvZoomIn, mIvZoomOut;
    /**
     * Reference size that marker drawables are drawn for; setWidthHeight scales intrinsic sizes by
     * view size over these values.
     */
    private float mWidth = 768, mHeight = 1024;	
    Uri mUri;
    /**
     * 0 to 7 pick the young, old, spotty, fat, bald, alien, sun and thin effects in switchMode and
     * the ready button; any other value makes both do nothing.
     */
    private int mMode;
    Handler mhandler;
    /**
     * Bound to the looper of the thread that builds the view, so posted runnables run later on
     * that thread, after the current callback returns.
     */
    private Handler UIHandler = new Handler();
    /**
     * Marker boxes in view pixels, filled by GetFace; they stay null until the ready button is
     * first pressed.
     */
    Rect mLEye, mREye, mLBrow, mRBrow, mChin, mMouth, mLTear, mRTear;
    RecyclingImageView ivChin, ivMouth, ivlTear, ivrTear, ivlEye, ivrEye, ivlBrow, ivrBrow;
    float DISTANCE_EYE;
	private TextView mTvDebug;
	/**
	 * Marker kinds understood only by setWidthHeight; they are independent of the mode values and
	 * of setLayout's part numbers.
	 */
	private final int CHIN = 1, MOUTH = 2, EYES = 3, BROW = 4, TEAR = 5;
	private double Rad2Deg = (180.0 / Math.PI);
	private double Deg2Rad = (Math.PI / 180.0);
	int time = 0;
	/**
	 * No constructor calls init, so the view has no children or listeners until its owner calls
	 * init.
	 */
	public HandleImageControl(Context context)
	{
		super(context);
	}

	public HandleImageControl(Context context, AttributeSet attrs)
	{
		super (context, attrs);
	}

	public HandleImageControl(Context context, AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
	}	
	
	public Uri getUri()
	{
		return mUri;
	}

	public void setUri(Uri uri)
	{
		this.mUri = uri;
	}

	public int getMode()
	{
		return mMode;
	}

	public void setMode(int mode)
	{
		this.mMode = mode;
	}
	
	/**
	 * Returns the slope in degrees of the line from the leftmost point to the rightmost one, so
	 * argument order matters only when both x values are equal, and the result lies in [-90, 90].
	 * Example: a=(410,600), b=(210,580) takes the first branch, atan2(20, 200) is about 5.7
	 * degrees.
	 */
	private double Angle(Point a, Point b)
	{
		if(b.x < a.x) return Math.atan2((a.y - b.y), (a.x - b.x))*Rad2Deg;		
		return Math.atan2((b.y - a.y), (b.x - a.x))*Rad2Deg;
	}
	
	/**
	 * Skins the return and ready buttons for the current mode and sets which markers show; tears
	 * appear only in modes 3 and 5, brows are hidden in every mode, and chin, mouth and eyes
	 * always show. An unknown mode leaves everything as it was.
	 */
	void switchMode()
	{
		switch (this.getMode()) {
		case 0:
			mIvReturn.setImageResource(R.drawable.young_btnreturn);
			mIvReady.setImageResource(R.drawable.young_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 1:
			mIvReturn.setImageResource(R.drawable.old_btnreturn);
			mIvReady.setImageResource(R.drawable.old_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 2:
			mIvReturn.setImageResource(R.drawable.spotty_btnreturn);
			mIvReady.setImageResource(R.drawable.spotty_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 3:
			mIvReturn.setImageResource(R.drawable.fat_btnreturn);
			mIvReady.setImageResource(R.drawable.fat_btnready);
			ivlTear.setVisibility(VISIBLE);
			ivrTear.setVisibility(VISIBLE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 4:
			mIvReturn.setImageResource(R.drawable.bald_btnreturn);
			mIvReady.setImageResource(R.drawable.bald_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 5:
			mIvReturn.setImageResource(R.drawable.ailen_btnreturn);
			mIvReady.setImageResource(R.drawable.ailen_btnready);
			ivlTear.setVisibility(VISIBLE);
			ivrTear.setVisibility(VISIBLE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 6:
			mIvReturn.setImageResource(R.drawable.sun_btnreturn);
			mIvReady.setImageResource(R.drawable.sun_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		case 7:
			mIvReturn.setImageResource(R.drawable.thin_btnreturn);
			mIvReady.setImageResource(R.drawable.thin_btnready);
			ivlTear.setVisibility(GONE);
			ivrTear.setVisibility(GONE);
			ivChin.setVisibility(VISIBLE);
			ivMouth.setVisibility(VISIBLE);
			ivlEye.setVisibility(VISIBLE);
			ivrEye.setVisibility(VISIBLE);
			ivlBrow.setVisibility(GONE);
			ivrBrow.setVisibility(GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inflates the marker layout into this view, looks up every child, and wires the buttons and
	 * drag listeners; it must run before the first onSizeChanged, which uses these fields.
	 */
	public void init(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 // With a null root, the inflated root's own layout attributes are dropped and addView
		 // gives it this RelativeLayout's default params.
		 addView(inflater.inflate(R.layout.handle_image_control, null, false));
		 this.mContext = context;
		 mIvNormal = (RecyclingImageView)findViewById(R.id.ivNormal);
         mIvReturn = (RecyclingImageView)findViewById(R.id.iv_handle_return);
         mIvReady = (RecyclingImageView)findViewById(R.id.ivready);
         mTvDebug = (TextView)findViewById(R.id.tvDebug);
        
		 ivChin = (RecyclingImageView)findViewById(R.id.ivchin);        
		 ivMouth = (RecyclingImageView)findViewById(R.id.ivmouth);        
		 ivlEye = (RecyclingImageView)findViewById(R.id.ivlefteye);
		 ivrEye = (RecyclingImageView)findViewById(R.id.ivrighteye);
		 ivlTear = (RecyclingImageView)findViewById(R.id.ivlefttear);
		 ivrTear = (RecyclingImageView)findViewById(R.id.ivrighttear);
		 ivlBrow = (RecyclingImageView)findViewById(R.id.ivleftbrow);
		 ivrBrow = (RecyclingImageView)findViewById(R.id.ivrightbrow);   
			 
		 mIvZoomIn = (RecyclingImageView)findViewById(R.id.iv_zoomin);
		 mIvZoomOut = (RecyclingImageView)findViewById(R.id.iv_zoomout);
		 
		 // Each press grows all eight markers by 5 percent, hidden ones included, so switching
		 // modes keeps a consistent scale.
		 mIvZoomIn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0)
            {
				// The resize is posted rather than done inside onClick, so it runs in a later
				// message on the same thread.
				UIHandler.post(new Runnable()
				{				
					@Override
					public void run()
	                {
						zoomIn(ivlEye);
						zoomIn(ivrEye);
						zoomIn(ivlBrow);
						zoomIn(ivrBrow);
						zoomIn(ivlTear);
						zoomIn(ivrTear);
						zoomIn(ivChin);
						zoomIn(ivMouth);						
	                }
				});			    
			}
		});
		mIvZoomOut.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0)
            {
				UIHandler.post(new Runnable()
				{				
					@Override
					public void run()
	                {
						zoomOut(ivlEye);
						zoomOut(ivrEye);
						zoomOut(ivlBrow);
						zoomOut(ivrBrow);
						zoomOut(ivlTear);
						zoomOut(ivrTear);
						zoomOut(ivChin);
						zoomOut(ivMouth);						
	                }
				});			    
			}
		});
        // Leaves the screen the same way as the system back key does.
        mIvReturn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0)
            {
				((Activity) HandleImageControl.this.mContext).onBackPressed();
			}
		});
               
        mIvReady.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0)
            {
				// The boxes must be snapshotted first, because every handler and the region
				// helpers read the Rect fields GetFace fills.
				GetFace();
				switch (getMode()) {
				case 0:
					handleYoung();
					break;
                case 1:
                	handleOld();
					break;
                case 2:
                	handleSpotty();
					break;
                case 3:
                	handleFat();
					break;
                case 4:
                	handleBald();
					break;
                case 5:
                	handleAlien();
					break;
                case 6:
                	handleSun();
					break;
                case 7:
                	handleThin();
					break;

				default:
					break;
				}
				
			}
		});
     
         // Drags the chin marker with the finger; the other tear and brow listeners below repeat
         // this pattern with their own marker.
         ivChin.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 // This is the same object that setWidthHeight and zoom mutate and reinstall, so later
        	 // sizes and positions are seen here.
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivChin.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   // Stores the finger's offset from the marker's corner so the marker
		            	   // does not jump under the finger. Example: corner x=310, rawX=350 gives
		            	   // dx=40; a move to rawX=400 puts x at 360.
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivChin.setLayoutParams(prm);
		            	 break;
	             }
	             // Returning true also for DOWN keeps this view receiving the MOVE events of the
	             // gesture.
	             return true;
             }
         });
         
         
         ivMouth.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivMouth.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivMouth.setLayoutParams(prm);
		            	 break;
	             }
	             return true;
             }
         });
         
         // Besides dragging, moving either eye rotates mouth and chin to the tilt of the line
         // joining the two eye corners.
         ivlEye.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivlEye.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
            	 
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int) (event.getRawX() - prm.x);
		                   dy = (int) (event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int) (event.getRawX() - dx);
		                 prm.y = (int) (event.getRawY() - dy);	 
		                 ivlEye.setLayoutParams(prm);
		                 AbsoluteLayout.LayoutParams prm1 = (AbsoluteLayout.LayoutParams)ivrEye.getLayoutParams();
		                 // Example: left eye corner (210,580), right (410,600): Angle takes the
		                 // left-to-right line, atan2(20,200), about 5.7 degrees, and both markers
		                 // turn clockwise by that much.
		                 float ang = (float) Angle(new Point(prm1.x,prm1.y), new Point(prm.x, prm.y));
		            	 ivMouth.setRotation(ang);
		            	 ivChin.setRotation(ang);
		            	 break;
	             }
	             return true;
             }
         });
        
         // Mirror of the left-eye listener; because Angle orders the points itself, both give the
         // same tilt unless the corners share an x.
         ivrEye.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivrEye.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivrEye.setLayoutParams(prm);
		                 AbsoluteLayout.LayoutParams prm1 = (AbsoluteLayout.LayoutParams)ivlEye.getLayoutParams();
		                 float ang = (float) Angle(new Point(prm1.x,prm1.y), new Point(prm.x, prm.y));
		            	 ivMouth.setRotation(ang);
		            	 ivChin.setRotation(ang);
		            	 break;
	             }
	             return true;
             }
         });
         
         // Tear and brow markers only move; they do not touch any rotation.
         ivlTear.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivlTear.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivlTear.setLayoutParams(prm);
		            	 break;
	             }
	             return true;
             }
         });
         
         ivrTear.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivrTear.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivrTear.setLayoutParams(prm);
		            	 break;
	             }
	             return true;
             }
         });
         
         ivlBrow.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivlBrow.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivlBrow.setLayoutParams(prm);
		            	 break;
	             }
	             return true;
             }
         });
         
         ivrBrow.setOnTouchListener(new View.OnTouchListener()
         {
        	 float dx = 0, dy = 0;
        	 AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ivrBrow.getLayoutParams();
             public boolean onTouch(View v, MotionEvent event)
             {
	             int action = event.getAction();
	             switch (action)
	             {
		             case MotionEvent.ACTION_DOWN:
		            	   dx = (int)(event.getRawX() - prm.x);
		                   dy = (int)(event.getRawY() - prm.y);
		            	 break;
		             case MotionEvent.ACTION_MOVE:
		            	 prm.x = (int)(event.getRawX() - dx);
		                 prm.y = (int)(event.getRawY() - dy);	 
		                 ivrBrow.setLayoutParams(prm);
		            	 break;
	             }
	             return true;
             }
         });
	}	
    /**
     * Loads the photo from the Uri, scales it to cover the view, center-crops it to exactly w by h
     * into mBitmap, then posts the default marker layout. Only I/O failures are caught; the
     * markers are still placed when loading fails.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh)
    {    	
    	super.onSizeChanged(w, h, ow, oh);
        this.width = w;
        this.height = h;
        Bitmap bm1 = null;
        try
        {          
        	// Needs the Uri set beforehand; the content resolver decodes the whole image at full
        	// size.
        	bm1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), getUri());
        	// Works on a mutable copy of the decoded bitmap.
        	bm1 = bm1.copy(bm1.getConfig(), true);       	
        	// The larger ratio makes the scaled image cover the view on both axes. Example: view
        	// 720x1280, photo 3000x2000: max(0.64, 0.24) = 0.64, giving 1920x1280.
        	float scale = Math.max((float) height/ (float) bm1.getHeight(),(float) w  / (float) bm1.getWidth());
        	// Float truncation can leave the matching side a pixel short, so neither side is let
        	// fall below the view size.
        	bm1 = Bitmap.createScaledBitmap(bm1, Math.max(w, (int) (bm1.getWidth() * scale)), Math.max(h, (int) (bm1.getHeight() * scale)), true);
        	// The side that equals the view's is kept whole and the other is cut around its
        	// center. In the example the height matches, so x starts at 960 - 360 = 600 with width
        	// 720.
        	if(bm1.getHeight() == h)
        	{
        		mBitmap = Bitmap.createBitmap(bm1, bm1.getWidth()/2 - this.width/2, 0, this.width, bm1.getHeight());
        	}
        	else if(bm1.getWidth() == w)
        	{
        		mBitmap = Bitmap.createBitmap(bm1,0,bm1.getHeight()/2 - this.height/2, bm1.getWidth(), this.height);
        	}
        	    
        	mIvNormal.setImageBitmap(mBitmap);			
		} catch (FileNotFoundException e)
        {
			e.printStackTrace();
		} catch (IOException e)
        {
			e.printStackTrace();
		}
        
        // Frees the scaled intermediate once mBitmap has been cut from it; this also runs when
        // loading threw after decoding.
        if(bm1 != null)
        {
            if (!bm1.isRecycled()) 
            {
            	bm1.recycle();            	
            }
        }

    	
    	
    	 // Marker placement is posted so it runs after this size-change pass rather than changing
    	 // children's params inside it.
    	 UIHandler.post(new Runnable(){
             @Override
             public void run()
             {   
            	//========================================================Set Chin       	
            	 setWidthHeight(ivChin, CHIN,false);
            	//========================================================Set Lip         	
            	 setWidthHeight(ivMouth, MOUTH,false);
            	 //========================================================Set Eyes         	
            	 setWidthHeight(ivlEye, EYES,true);        	
            	 setWidthHeight(ivrEye,EYES,false);
            	 //========================================================Set Eye brow         	
            	 setWidthHeight(ivlBrow, BROW,true);        	
            	 setWidthHeight(ivrBrow, BROW,false);
            	 //========================================================Set Tears         	
            	 setWidthHeight(ivlTear, TEAR,true);        	
            	 setWidthHeight(ivrTear, TEAR,false);
            	 // Must follow the setWidthHeight calls, since each of them makes its marker
            	 // visible and switchMode then hides what the mode does not use.
            	 switchMode();            
             }
         });      
    }
    
    /**
     * Sizes a marker from its drawable and puts it at a default spot in the view. Example: a
     * 200x120 drawable in a 720x1280 view gives width1=100, height1=60, and a size of 100/768*720
     * = 93 by 60/1024*1280 = 75.
     */
    void setWidthHeight(RecyclingImageView ive, int iptype, boolean left)
    {
    	AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams)ive.getLayoutParams();
    	
    	// Half of the drawable's intrinsic size, used both for scaling and for the initial position
    	int width1 = (ive.getDrawable().getIntrinsicWidth()/2);    	    	
    	int height1 = (ive.getDrawable().getIntrinsicHeight()/2);    	
    	// Positions below still use the unscaled halves width1 and height1, not the scaled size.
    	int scaledWidth = (int)((float) width1/ (float) mWidth * (float) width );
    	int scaledHeight = (int)((float) height1/ (float) mHeight * (float) height);

    	prm.width = scaledWidth;    
        prm.height = scaledHeight;
        ive.setLayoutParams(prm);
        ive.setVisibility(VISIBLE);
        switch (iptype)
        {
	        case CHIN:
	        	// With the example values, x = 360 - 50 = 310 and y = 320*3 = 960; height/4 is
	        	// integer division before the multiply.
	        	prm.x = width/2 - width1/2;
	        	prm.y = height/4 * 3;
	        	ive.setLayoutParams(prm);
	        	break;
	        case MOUTH:
	        	prm.x = width/2 - width1/2;
	        	// Example: (1280/4) * 2.5 = 800, halfway between the eyes' row and the chin's row.
	        	prm.y = (int) ((height/4) * 2.5);
	        	ive.setLayoutParams(prm);
	        	break;
	        case EYES:
	        	if(left)
	        	{
	        		// Example: left eye x = 360 - 100 - 50 = 210, right eye x = 360 + 50 = 410,
	        		// both at y = 640 - 60 = 580.
	        		prm.x = width/2 - width1 - width1/2;
	        		prm.y = (height/4 * 2) - height1;
	        		ive.setLayoutParams(prm);
	        	}
	        	else
	        	{
	        		prm.x = width/2 + width1/2;
	        		prm.y = (height/4 * 2) - height1;
	        		ive.setLayoutParams(prm);
	        	}
	        	break;
	        case BROW:
	        	if(left)
	        	{
	        		// Example: left brow x = 360 - 100 = 260, right brow x = 360 + 25 = 385, both
	        		// at y = 480.
	        		prm.x = width/2 - width1;
	        		prm.y = (int) ((height/4) * 1.5);
	        		ive.setLayoutParams(prm);
	        	}
	        	else
	        	{
	        		prm.x = width/2 + width1/4;
	        		prm.y = (int) ((height/4) * 1.5);
	        		ive.setLayoutParams(prm);	        		
	        	}	        	
	        	break;
	        case TEAR:
	           	if(left)
	        	{
	        		// Tears sit near the view's side edges rather than the center. Example: left x
	        		// = 100 - 25 = 75, right x = 720 - 150 = 570.
	        		prm.x = width1 - width1/4;
	        		prm.y = (int) ((height/4) * 1.5);
	        		ive.setLayoutParams(prm);
	        	}
	        	else
	        	{
	        		prm.x = (int) (width - width1*1.5);
	        		prm.y = (int) ((height/4) * 1.5);
	        		ive.setLayoutParams(prm);	        		
	        	}	
	        	break;
	    }
    }
    
    /**
     * Copies each marker's current x, y, width and height into a Rect in view pixels; rotation set
     * by the eye listeners is not part of these boxes.
     */
    void GetFace()
    {
    	AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)ivlEye.getLayoutParams();
    	mLEye = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivrEye.getLayoutParams();
        mREye = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivChin.getLayoutParams();
        mChin = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivMouth.getLayoutParams();
        mMouth = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivlTear.getLayoutParams();
        mLTear = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivrTear.getLayoutParams();
        mRTear = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivlBrow.getLayoutParams();
        mLBrow = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
        params = (AbsoluteLayout.LayoutParams)ivrBrow.getLayoutParams();
        mRBrow = new Rect(params.x, params.y, params.x + params.width, params.y + params.height);
    }

   /**
    * Places iv to the box (l,t)-(r,b), first letting the part number replace some edges with edges
    * of the marker boxes. Parts 1 to 7 are handled; any other part uses the arguments unchanged.
    * GetFace must have run first.
    */
   void setLayout(RecyclingImageView iv, float l, float r, float t, float b, int part)
   {
	   AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)iv.getLayoutParams();
	   switch(part)
	   {
	   case 1:
		   // Part 1 keeps the given box but ends it at the left eye's top.
		   b = mLEye.top;		   
		   break;
	   case 2:// Left cheek
		   l = mLTear.right;
		   t = mLEye.bottom;
		   r = mMouth.left;
		   b = mChin.top; 
		   break;
	   case 3:// Right cheek
		   l = mMouth.right;
		   r = mRTear.left;
		   t = mREye.bottom;
		   b = mChin.top;
		   break;
	   case 4:
		   l = mChin.left;
		   r = mChin.right;
		   t = mMouth.bottom;
		   break;
	   case 5:
		   l = mMouth.centerX() - mMouth.width()/ 4;
		   r = mMouth.centerX() + mMouth.width()/ 4;
		   t = Math.min(mLEye.bottom, mREye.bottom);
		   b = (float) (mMouth.centerY() - ((float) mMouth.width()/ 2.5));
		   break;
	   case 6:
		   // Example for part 6: mouth center 800, chin center 900 gives 100; with left eye bottom
		   // 620, t = 620 - 100 - 170 = 350 and b = 520. The 0.9 and 1.1 factors scale
		   // coordinates, so the margin grows with distance from the left edge.
		   float mouthToChin = mChin.centerY() - mMouth.centerY() ; //Khoảng từ miệng đến cằm
		   l = (float) (mLBrow.left*.9);
		   r = (float) (mRBrow.right*1.1);
		   t = (float) (mLEye.bottom - mouthToChin - mouthToChin*1.7);		   
		   b = mLEye.bottom - mouthToChin;		   		   
		   break;
	   case 7:
		   mouthToChin = mChin.centerY() - mMouth.centerY() ; //Khoảng từ miệng đến cằm
		   l = mLTear.right;
		   r = mRTear.left;
		   // Part 7 spans from between the tears, from above the eyes down to one mouth-to-chin
		   // length below the mouth center.
		   t = (float) (mLEye.top - mouthToChin*1.2);		   
		   b = mMouth.centerY() + mouthToChin; 
		   break;
	   }
	   params.x = (int)l;
	   params.y = (int)t;	   
	   params.width = (int)(r - l);
	   params.height = (int)(b - t);	   
	   iv.setLayoutParams(params);
   }

   /**
    * Calls with a RecyclingImageView resolve to the more specific overload above, which has its
    * own part table; this one handles parts 1 to 4 only.
    */
   void setLayout(View v, float l, float r, float t, float b, int part)
   {
	   AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)v.getLayoutParams();
	   switch(part)
	   {
	   case 1:
		   b = mLEye.top;		   
		   break;
	   case 2:// Left cheek
		   t = mLEye.bottom - mLEye.height()/ 4;
		   r = mLEye.right;
		   // Bottom edge halfway between the mouth's bottom and the chin's top, using integer
		   // division.
		   b = (mChin.top - mMouth.bottom)/ 2 + mMouth.bottom;
		   break;
	   case 3:// Right cheek
		   l = mREye.left;
		   t = mREye.bottom - mREye.height()/ 4;		 
		   b = (mChin.top - mMouth.bottom)/ 2 + mMouth.bottom;
		   break;
	   case 4:
		   l = mChin.left;
		   r = mChin.right;
		   t = mMouth.bottom;
		   break;
	   }
	   params.x = (int)l;
	   params.y = (int)t;	   
	   params.width = (int)(r - l);
	   params.height = (int)(b - t);	   
	   v.setLayoutParams(params);
   }
   
   
   /**
    * Writes the bitmap as a quality-100 JPEG in the images folder under the app's data directory,
    * named by mode and current time in milliseconds. Returns the full path, or an empty string
    * after logging any exception; the bitmap is not recycled, so mBitmap stays usable.
    */
   public String saveBitmap(Bitmap bitmap)
   {	   
	   try 
	   {
		   String rootPath  = getContext().getApplicationInfo().dataDir;
		   String path  = rootPath + "/images";
		   Time today = new Time();
		   today.setToNow();
		   String name = Helper.getStringMode(getMode()) + "_" + String.valueOf(today.toMillis(true));	   
		   File dir = new File(path);
		   String filePath = name + ".jpg";	   
		   filePath = path + "/"+filePath;	   
		   if (!dir.exists()) dir.mkdirs();
           // The stream is closed even when compress or flush throws, and the exception then
           // reaches the outer catch.
           try (FileOutputStream fos = new FileOutputStream(filePath)) {
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
               fos.flush();
           }
           return filePath;
	   }
	   catch (Exception e)
	   {
		   Log.e("Could not save", e.toString());
		   return "";
	   }  
   }
   
   /**
    * Same as the other overload, but the caller gives the file name without extension.
    */
   public String saveBitmap(Bitmap bitmap, String name)
   {	   
	   try 
	   {
		   String rootPath  = getContext().getApplicationInfo().dataDir;
		   String path  = rootPath + "/images";
		   File dir = new File(path);
		   String filePath = name + ".jpg";	   
		   filePath = path + "/"+filePath;	   
		   if (!dir.exists()) dir.mkdirs();
           try (FileOutputStream fos = new FileOutputStream(filePath)) {
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
               fos.flush();
           }
           // Recycled only after a successful write, so the caller must not use the bitmap once a
           // path comes back.
           bitmap.recycle();           
           return filePath;
	   }
	   catch (Exception e)
	   {
		   Log.e("Could not save", e.toString());
		   return "";
	   }  
   }
   
   /**
    * Packs vertical ratios of the left tear's top and bottom, a chin-area y, and the chin's center
    * x, in that order, into one Area.
    */
   Area getChin()
   {
	   float highRatio = (float) mLTear.top / (float) height;
	   float lowRatio = (float) mLTear.bottom / (float) height;
	   float centerXRatio = (float) mChin.centerX() / (float) width;
	   
	   float yMin = (float) Math.min(mLEye.bottom, mREye.bottom) / (float) height;
	   float yMax = (float) mChin.bottom / (float) height;
	   float chinHeight = yMax - yMin;
	  	  
	   // Reduces to yMin plus a quarter of chinHeight. Example: eyes' bottom 600, chin bottom
	   // 1000, height 1280: yMin=0.469, chinHeight=0.3125, result 0.547.
	   float minY = (float) (chinHeight*0.5 + yMin - (float) (chinHeight/ 4.0));	   
	   
	   return new Area(highRatio, minY, lowRatio, centerXRatio);
   }

   /**
    * Returns the region for one side, as ratios of view width and height, ordered minX, minY,
    * maxX, maxY; false gives the left side and true the right. Only modes 0, 3, 5 and 7 fill it;
    * others get all zeros.
    */
   Area getArea(Boolean wLeft)
   {
	   Area result = new Area(0, 0, 0, 0);
	   float minX = 0, maxX = 0, minY = 0, maxY = 0;	   
	   switch (mMode)
	   {
	   case 0:// young
		   if(!wLeft)
		   {
			   // Example: eyes at 200..300 and 420..520 with top 520 and bottom 620 in a 720x1280
			   // view: minX = 175/720 = 0.243, maxX = 545/720 = 0.757, minY = 0.406, maxY =
			   // 595/1280 = 0.465.
			   minX = (float) ( mLEye.left - mLEye.width()/4)/(float) width;
			   maxX = (float) ( mREye.right + mREye.width()/4)/(float) width;
			   minY = Math.min(mLEye.top, mREye.top)/(float) height;
			   maxY = Math.max(mLEye.bottom - mLEye.height()/4, mREye.bottom - mREye.height()/4)/(float) height;
		   }
		   else
		   {
			   // The right-side young region is the right eye's box widened by a third of its
			   // width and height, except at the bottom.
			   minX = (float) (mREye.left - mREye.width()/3)/(float) width;
			   maxX = (float) (mREye.right + mREye.width()/3)/(float) width;
			   minY = (float) (mREye.top - mREye.height()/3)/(float) height;
			   maxY = mREye.bottom/(float) height;
		   }
		   result = new Area(minX, minY, maxX, maxY);
		   break;
	   case 3:// fat
		   if(!wLeft)
		   {
			   // Fat cheeks run from the tear's outer edge to the chin's edge, and from near the
			   // tear's bottom to the chin's bottom.
			   minX =  mLTear.left/(float) width;
			   maxX = mChin.left/(float) width;
			   minY = (float) (mLTear.bottom - mLTear.height()/6)/(float) height;
			   maxY = mChin.bottom/(float) height;
		   }
		   else
		   {
			   minX = mChin.right/(float) width;
			   maxX = mRTear.right/(float) width;
			   minY = (float) (mRTear.bottom - mRTear.height()/6)/(float) height;
			   maxY = mChin.bottom/(float) height;
		   }
		   result = new Area(minX, minY, maxX, maxY);
		   break;
	   case 5:// Alien	
		   // Margin is the smaller gap from the mouth's center to an eye's inner edge. Example:
		   // eyes 200..300 and 420..520, mouth center 360: both gaps 60, so the left region spans
		   // x 140..360.
		   float width1 = Math.min((float) ( mMouth.centerX() - mLEye.right), (float) ( mREye.left - mMouth.centerX()));
		   if(!wLeft)
		   {
			   minX = (float) (mLEye.left - width1)/(float) width;
			   maxX = (float) (mLEye.right + width1)/(float) width;
			   minY = (float) (mLEye.top - width1)/(float) height;
			   maxY = (float) (mLEye.bottom + width1)/(float) height;
		   }
		   else
		   {
			   minX = (float) (mREye.left - width1)/(float) width;
			   maxX = (float) (mREye.right + width1)/(float) width;
			   minY = (float) (mREye.top - width1)/(float) height;
			   maxY = (float) (mREye.bottom + width1)/(float) height;
		   }		
		   result = new Area(minX, minY, maxX, maxY);
		   break;
	   case 7:// Thin
		   float mouthToChin = mChin.centerY() - mMouth.centerY(); //Khoảng từ miệng đến cằm
		   if(!wLeft)
		   {
			   // Thin cheeks reach a mouth-to-chin length outward from the eye and a fifth of the
			   // mouth's width inward past its edge.
			   minX = (float) (mLEye.left - mouthToChin)/(float) width;
			   maxX = (float) (mMouth.left + mMouth.width()/5)/(float) width;			   	   
			   minY = (float) mLEye.bottom/(float) height;
			   maxY = (float) mChin.bottom/(float) height;			   
		   }
		   else
		   {
			   minX = (float) (mMouth.right - mMouth.width()/5)/(float) width;
			   maxX = (float) (mREye.right + mouthToChin)/(float) width;			   	   
			   minY = (float) mREye.bottom/(float) height;
			   maxY = (float) mChin.bottom/(float) height;			   
		   }
		   result = new Area(minX, minY, maxX, maxY);
		   break;
	   }
	   return result;
   }
   
   /**
    * Returns an empty string without writing when no photo was loaded.
    */
   String Save()
   {
	   if(mBitmap == null) return "";
	   return saveBitmap(mBitmap);
   }
   
   /**
    * Builds eye regions and a point of mouth center x and lower eye bottom y, then opens the
    * shader activity; like every handler, it saves before building and shows a toast instead of
    * starting anything when saving fails.
    */
   void handleAlien()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();
	    
	   face.LCheek = getArea(false);
	   face.RCheek = getArea(true);	   
	   face.setWidth(width);
	   face.setHeight(height);
	   float ycht = (float) Math.max(mLEye.bottom, mREye.bottom)/ (float) height;
	   float xcht = (float) mMouth.centerX()/ (float) width;
	   face.Chin = new Area(xcht, ycht, 0, 0);
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, ShaderOpenGl.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }
   
   void handleBald()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();
	    
	   // getFace reads mMode, so it is switched to 5 to get the taller non-bald face box, then
	   // back to 4 for the bald box; ending on 4 is also what goes out in the Mode extra.
	   setMode(5);	   
	   face.Face = getFace();
	   setMode(4);	   
	   face.Chin = getFace();
	   face.LCheek = new Area(0, 0, 0, 0);
	   face.RCheek = new Area(0, 0, 0, 0);
	   face.setWidth(width);
	   face.setHeight(height);
	   // Tilt of the line through the eyes' top-left corners, taken left to right by Angle.
	   face.setAngle((float) Angle(new Point(mREye.left, mREye.top), new Point(mLEye.left, mLEye.top)));
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, ShaderOpenGl.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }

   void handleFat()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();

	   face.LCheek = getArea(false);
	   face.RCheek = getArea(true);
	   face.Chin = getChin();
	   float y1 = (float) mMouth.centerY()/ (float) height;	 // kh miệng   
	   float y = (float) mChin.centerY()/ (float) height; // Kh cằm
	   
	   float y5 = (float) mRTear.top/ (float) height;
	   float y6 = (float) mRTear.bottom/ (float) height;
	   
	   // Four vertical ratios: the right tear's top, the mouth's center, the right tear's bottom
	   // and the chin's center.
	   face.Face = new Area(y5, y1, y6, y);
	   face.setWidth(width);
	   face.setHeight(height);
	   
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }
	   
	   Intent intent = new Intent(mContext, ShaderOpenGl.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }

   /**
    * Sends the face box and eye tilt to Run instead of the shader activity; the spotty and sun
    * handlers do the same.
    */
   void handleOld()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();
	   face.Face = getFace();
	   face.setWidth(width);
	   face.setHeight(height);
	   face.setAngle((float) Angle(new Point(mREye.left, mREye.top), new Point(mLEye.left, mLEye.top)));
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, Run.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }

   void handleSpotty()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();
	   face.Face = getFace();
	   face.setWidth(width);
	   face.setHeight(height);
	   face.setAngle((float) Angle(new Point(mREye.left, mREye.top), new Point(mLEye.left, mLEye.top)));
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, Run.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }
   
   void handleSun()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();
	   face.Face = getFace();
	   face.setWidth(width);
	   face.setHeight(height);
	   face.setAngle((float) Angle(new Point(mREye.left, mREye.top), new Point(mLEye.left, mLEye.top)));
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, Run.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }
   
   /**
    * Sends both thin cheek regions with an all-zero chin area to the shader activity.
    */
   void handleThin()
   {
	   String FileName = Save();
	   FaceObject face = new FaceObject();

	   face.LCheek = getArea(false);
	   face.RCheek = getArea(true);
	   face.setWidth(width);
	   face.setHeight(height);
	   face.Chin = new Area(0, 0, 0, 0);
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }	   
	   Intent intent = new Intent(mContext, ShaderOpenGl.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }

   void handleYoung()
   {
	   int cLip = mChin.top;
	   int cf = mLEye.top;
	   String FileName = Save();
	   FaceObject face = new FaceObject();

	   face.LCheek = getArea(false);
	   face.RCheek = getArea(true);
	   face.setWidth(width);
	   face.setHeight(height);
	   
	   // Chin area here is the mouth box widened by a sixth of its width on each side. Example:
	   // mouth 300..420 in a 720-wide view gives x from 280/720 to 440/720.
	   float x1 = (float) (mMouth.left - (float) mMouth.width()/ 6)/ (float) width;
	   float y1 = (float) mMouth.top /(float) height;
	   float x2 = (float) (mMouth.right + (float) mMouth.width()/ 6)/(float) width;
	   float y2 = (float) mMouth.bottom/ (float) height;
	   face.Chin = new Area(x1, y1,x2, y2);
	   
	   face.Face = getFace();
	   
	   if(FileName == "") 
	   {
		   Toast.makeText(mContext, "Could not save", Toast.LENGTH_SHORT).show();
		   return;
	   }
	   
	   Intent intent = new Intent(mContext, ShaderOpenGl.class);	   
	   intent.putExtra("Face", face);
	   intent.putExtra("Uri", getUri().toString());
	   intent.putExtra("Mode", getMode());
	   intent.putExtra("FileName", FileName);
	   mContext.startActivity(intent);
   }
   
   /**
    * Face box from the eye centers outward by 0.85 mouth-to-chin lengths, from above the eyes down
    * to the chin's center, as ratios of the view. Example: eyes at (250,560) and (470,560),
    * mouth-to-chin 100, chin center 960 in 720x1280: x 0.229..0.771, y 393/1280 = 0.307 to 0.75.
    */
   Area getFace()
   {
	   float x1 = 0.0f, x2 = 0.0f, y1 = 0.0f, y2 = 0.0f;
	   
	   float mouthToChin = mChin.centerY() - mMouth.centerY(); //Khoảng từ miệng đến cằm
	   
	   x1 = mLEye.centerX() - 0.85f*mouthToChin;
	   x2 = mREye.centerX() + 0.85f*mouthToChin;
	   
	   if(mMode == 4)//bald
	   {
		   y1 = (float) (mLEye.centerY() - mouthToChin*1.2);
	   }
	   else
	   {
		   y1 = (float) (mLEye.centerY() - mouthToChin*1.67);
	   }	   
	   y2 = mChin.centerY(); 
	   x1/= (float) width; x2/= (float) width; y1/= (float) height; y2/= (float) height;
	   return new Area(x1, y1, x2, y2);
   }
   
   void zoomIn(RecyclingImageView v)
   {
	   AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	   // The compound assignment truncates back to int: 93 becomes 97. Position is unchanged, so
	   // the marker grows from its top-left corner.
	   prm.width *= 1.05;
	   prm.height *= 1.05;
	   v.setLayoutParams(prm);
   }

   void zoomOut(RecyclingImageView v)
   {
	   AbsoluteLayout.LayoutParams prm = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	   // Truncates as well: 93 becomes 88, so zooming in then out does not return exactly to the
	   // start.
	   prm.width *= 0.95;
	   prm.height *= 0.95;
	   v.setLayoutParams(prm);
   }
   
	/**
	 * The field keeps its reference after recycling, so Save and the handlers must not be called
	 * afterwards.
	 */
	public void recycleBitmap() 
	{
		if(mBitmap!=null)
			mBitmap.recycle();
	}
	

}
