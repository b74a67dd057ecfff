/*
 * Lets the user take or pick a photo and hands it on through the static field bmp. Each button
 * starts an activity for a result, with request code 0 for the camera and 1 for the gallery, and
 * onActivityResult chooses how to decode by that code. The camera is told to write to the file
 * that getFile returns, so newPhoto and the decode for code 0 must resolve to the same path.
 */
package com.km.photo.wonders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The launcher: takes a photo with the camera or picks one from the gallery into bmp, then opens
 * EffectsScreen; "My Photos" opens the saved photos.
 */
public class StarterScreen extends Activity {

	private static final String TAG = "KM";

	/** The chosen photo, which PhotoScreen lays the effect over. */
	public static Bitmap bmp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starter);

		// The cast needs the manifest's application class to be ApplicationController; each
		// creation sends one screen view named StarterScreen.
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("StarterScreen");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	public void onCamera(View v) {
		newPhoto();
	}

	public void onGallery(View v) {
		selectPhoto();
	}

	public void onMyPhotos(View v) {
		startActivity(new Intent(this, GalleryActivity.class));
	}

	/**
	 * Decodes the capture or the picked image into bmp and opens EffectsScreen; a cancelled or
	 * undecodable result opens nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from either request returns here, so bmp keeps its old value and
		// nothing starts.
		if (resultCode != RESULT_OK)
			return;
		Bitmap photo = null;
		try {
			// Code 0 ignores data: the capture is read back from the fixed file, and decodeFile
			// gives null if that file is missing or not an image.
			if (requestCode == 0)
				photo = BitmapFactory.decodeFile(getFile(this).getAbsolutePath());
			else if (requestCode == 1 && data != null && data.getData() != null)
				photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (FileNotFoundException e) {
			// openInputStream throws this when the picked Uri cannot be opened; photo stays null,
			// so no screen opens.
			Log.v(TAG, "Photo not found", e);
		}
		if (photo != null) {
			// The photo travels in this static field, not in the intent, so it must be set before
			// EffectsScreen starts.
			bmp = photo;
			startActivity(new Intent(this, EffectsScreen.class));
		}
	}

	public void newPhoto() {
		Log.v(TAG, "New Photo");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With a file Uri as EXTRA_OUTPUT the camera app saves the full picture to that file,
		// which is why code 0 reads the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(this)));
		// Request code 0 marks a camera capture written to the temp file.
		startActivityForResult(intent, 0);
	}

	public void selectPhoto() {
		Log.v(TAG, "Select Photo");
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 marks a gallery pick.
		startActivityForResult(i, 1);

	}

	/**
	 * mkdir creates one level only; the fixed name means each capture overwrites the last.
	 */
	private File getFile(Context ctx) {
		File path = new File(Environment.getExternalStorageDirectory(),
				"drawonphoto");
		if (!path.exists()) {
			path.mkdir();
		}
		return new File(path, "image.tmp");
	}
}
