/*
 * Shows a processed copy of the starting photo, which the user can rotate and save as a JPEG. On
 * creation, a worker thread builds the result in one of two ways. If effect holds a colour code,
 * it passes StarterScreen.bmp through a per-channel colour matrix. Otherwise it draws
 * EffectsScreen.selectedBMP, scaled, over that photo. The worker then posts the bitmap to the
 * image view through the main-thread handler. The result lives in the static bmp: rotation
 * replaces and recycles it, and saving redraws it onto a fresh bitmap before compressing.
 */
package com.km.photo.wonders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoScreen extends Activity {

	private static final String TAG = "KM";

	public static final int MIRROR = 0;
	public static final int NEGATIVE = 1;
	public static final int GRAY = 2;
	public static final int WEAVE = 3;
	public static final int ART = 4;
	public static final int NEON = 5;
	public static final int BUMP = 6;
	public static final int GOD = 7;
	public static final int MARBLE = 8;
	public static final int OIL = 9;
	public static final int BEND = 10;
	public static final int STAMP = 11;
	public static final int DITHERING = 12;
	public static final int TWIRL = 13;
	public static final int WATER = 14;
	public static final int BLOCK = 15;
	public static final int SUN = 16;
	public static final int TV = 17;
	public static final int OLD = 18;
	public static final int ROUND = 19;
	public static final int SEPIA = 20;
	public static final int SNOW = 21;
	public static final int ENGRAVE = 22;
	public static final int FLIP = 23;
	public static final int DISPLACE = 24;
	public static final int DIFFUSE = 25;
	public static final int KALEIDOSCOPE = 26;
	public static final int POLAR = 27;
	public static final int RIPPLE = 28;
	public static final int OFFSET = 29;
	/**
	 * SEPIA_RED through SEPIA_NOBLUE are six consecutive codes, and colorEffect depends on that
	 * order. The first three mean keep-only, and code minus SEPIA_RED, modulo 3, picks the
	 * channel; for example SEPIA_NOGREEN (34) gives index 1.
	 */
	public static final int SEPIA_RED = 30;
	public static final int SEPIA_GREEN = 31;
	public static final int SEPIA_BLUE = 32;
	public static final int SEPIA_NORED = 33;
	public static final int SEPIA_NOGREEN = 34;
	public static final int SEPIA_NOBLUE = 35;
	
	/**
	 * Result bitmap shared by the worker thread, both rotation handlers and saveFile; each rebuild
	 * or rotation recycles the previous instance.
	 */
	public static Bitmap bmp;
	public static int rgbValues[][];
	/**
	 * Read once by the next build and reset to 0 after it, so any value below SEPIA_RED takes the
	 * overlay path.
	 */
	public static int effect = 0;
	public static int currentGhost=-1;

	private Handler handler = null;

	private ImageView result = null;
	private RelativeLayout relativeLayout=null;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ghoster);
		relativeLayout=(RelativeLayout)findViewById(R.id.ctrbuttons);
		result = (ImageView) findViewById(R.id.resultBMP);
		// Created in onCreate, so it is bound to the main thread's looper and runs posted view
		// updates there.
		handler = new Handler();
		// Started only after the views and handler are assigned, because the posted update uses
		// relativeLayout and result.
		onEffect();
		
		// Get tracker.
		Tracker t = ((ApplicationController) getApplication()).getTracker();

		// Set screen name.
		t.setScreenName("PhotoScreen");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		//Force an Ad
		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
		
	}
	
	 @Override
	  public boolean onKeyDown(int keyCode, android.view.KeyEvent event) { 
	    
	    // Back finishes directly only when an ad is ready; otherwise the key goes to the default
	    // handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        if (AdMobManager.isReady(getApplication())) {
	            AdMobManager.show();
	            finish();
	            return true;
	        }
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}


	public void onEffect() {

		// Rendering runs off the main thread; only the view update is posted back.
		Runnable myThread = new Runnable() {
			@Override
			public void run() {
				try {
					Log
							.v(TAG, "started image generation:"
									+ StarterScreen.bmp);
					if (bmp != null) {
						bmp.recycle();
					}
					// A colour code (SEPIA_RED and up) is used once; texture picks never set effect.
					bmp = effect >= SEPIA_RED ? colorEffect(StarterScreen.bmp, effect)
							: overlay(StarterScreen.bmp, EffectsScreen.selectedBMP);
					effect = 0;

					// The control panel is made visible only once a result exists, and views are
					// touched only inside the posted runnable.
					handler.post(new Runnable() {

						@Override
						public void run() {
							
							relativeLayout.setVisibility(View.VISIBLE);
							result.setImageBitmap(bmp);
							result.invalidate();

						}
					});
					Log.v(TAG, "Completed image generation");
				} catch (Exception ex) {
					// Any failure is only logged and no update is posted, for example a null
					// source bitmap.
					Log.v(TAG, "error image generation", ex);
				}
			}
		};
		Thread t = new Thread(myThread);
		t.start();

	}

	/**
	 * The result takes the size and config of bmp1. bmp2 is stretched to that exact size, ignoring
	 * aspect ratio, and drawn over the photo with its alpha, so the photo shows only through its
	 * transparent parts.
	 */
	private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		bmp2=Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
		
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		
		canvas.drawBitmap(bmp2, new Matrix(), null);
		bmp2.recycle();
		return bmOverlay;
	}

	/**
	 * Red, Green and Blue keep only that channel of each pixel; No Red, No Green and No Blue clear
	 * it. Alpha stays.
	 */
	private static Bitmap colorEffect(Bitmap photo, int code) {
		boolean keep = code <= SEPIA_BLUE;
		float[] scale = keep ? new float[] { 0, 0, 0 } : new float[] { 1, 1, 1 };
		// SEPIA_GREEN (31) keeps channels: scale starts at {0,0,0}, index (31-30)%3 = 1 is set to
		// 1, giving {0,1,0}. SEPIA_NOBLUE (35) gives {1,1,0}.
		scale[(code - SEPIA_RED) % 3] = keep ? 1 : 0;
		ColorMatrix matrix = new ColorMatrix();
		// Alpha scale 1 keeps transparency unchanged.
		matrix.setScale(scale[0], scale[1], scale[2], 1);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// Draws into a new bitmap of the same size and config, leaving the source photo untouched.
		Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), photo.getConfig());
		new Canvas(result).drawBitmap(photo, 0, 0, paint);
		return result;
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * A positive angle turns clockwise, so Left turns by -90 and Right by 90; a quarter turn swaps
	 * width and height, and the old bitmap is recycled only after the rotated copy exists.
	 */
	public void onLeft(View v) {
		Matrix m=new Matrix();
		m.postRotate(-90);
		
		Bitmap b=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),m,true);
		bmp.recycle();
		bmp=b;
		result.setImageBitmap(bmp);
		result.invalidate();
	}


	/**
	 * Same steps as onLeft with +90, so the previous bitmap is recycled only after the rotated
	 * copy is made.
	 */
	public void onRight(View v) {
		Matrix m=new Matrix();
		m.postRotate(90);
		
		Bitmap b=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),m,true);
		bmp.recycle();
		bmp=b;
		result.setImageBitmap(bmp);
		result.invalidate();

	}

	/**
	 * The dialog is shown on the main thread while the file is written on a worker; it is
	 * dismissed even when the file cannot be opened, and a toast then says so.
	 */
	public void onSave(View v) {
		try {
			final ProgressDialog dialog = ProgressDialog.show(this, "",
					"Saving. Please wait...", true);
			dialog.show();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						saveFile();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast
										.makeText(
												PhotoScreen.this,
												"Photo saved as to Picture Gallery.",
												Toast.LENGTH_LONG).show();
								
								// An ad is offered only after a successful save.
								if (AdMobManager.isReady(getApplication())) {
									AdMobManager.show();
								}
							}

						});
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(PhotoScreen.this, "Photo could not be saved.",
										Toast.LENGTH_LONG).show();
							}
						});
					}
					dialog.dismiss();
				}
			});
			t.start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The path is plain concatenation of the storage root, a string resource and FileUtil's name,
	 * so any separators must come from the resource or the name.
	 */
	private File saveFile() throws FileNotFoundException {
		String imagePath = Environment.getExternalStorageDirectory().toString()
				+ getString(R.string.image_path)
				+ FileUtil.getCurrentImageName();
		Log.v(TAG, "File Path:" + imagePath);

		File imgFile = new File(imagePath);
		// The mkdirs result is ignored; if the folders cannot be made, the FileOutputStream
		// constructor throws FileNotFoundException instead.
		imgFile.getParentFile().mkdirs();
		FileOutputStream fOut = new FileOutputStream(imgFile);

		try {
			// The image is copied into a fresh bitmap of the same size and config, then compressed
			// as JPEG at quality 90.
			Bitmap mutableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp
					.getHeight(), bmp.getConfig());

			final Canvas canvas = new Canvas(mutableBitmap);
			canvas.drawBitmap(bmp, 0, 0, new Paint());

			mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		} finally {
			// The stream is closed even if compress throws; close errors are only printed.
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imgFile;

	}

}
