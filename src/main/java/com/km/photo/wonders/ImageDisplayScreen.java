/*
 * Shows one image file, given by path in the "imgPath" extra, full size. It lets the user share or
 * delete that file. Delete asks for confirmation first and then finishes the screen either way.
 * Opened from GalleryActivity, this means the grid reloads on return. Analytics, ad display and
 * Back handling match the other screens.
 */
package com.km.photo.wonders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class ImageDisplayScreen extends Activity {
    private ImageView imageView;

    private static final String TAG = "KM";

    /**
     * Set once in onCreate from the intent. Share and delete both act on this path.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snowglobescreen);

        imageView = (ImageView) findViewById(R.id.imageview_showimage);

        imagePath = getIntent().getStringExtra("imgPath");

        // The file is decoded without sampling, at its full resolution.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        imageView.invalidate();

        // GOOGLE Analytics ***************************************************************
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("ImageDisplayScreen");
        t.send(new HitBuilders.AppViewBuilder().build());

        if (AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onShare(View v) {
        try {
            // The file is offered as image/jpeg through a chooser. Any exception while building or
            // starting it is only logged.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(share, "My Photo"));

        } catch (Exception e) {
            Log.v(TAG, "Error sharing photo");
        }
    }

    public void onDelete(View v) {

        // Nothing is deleted until the user taps Yes. "No" passes a null listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Delete File ?")
                .setMessage("Are you sure you want to delete the file?. You will lose it permanently.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        File file = new File(imagePath);
                        // File.delete reports failure by returning false rather than throwing, so
                        // the toast appears only on success.
                        boolean deleted = file.delete();

                        if (deleted)
                            Toast.makeText(ImageDisplayScreen.this, "Photo Wonder Deleted", Toast.LENGTH_SHORT).show();

                        // The screen closes whether or not the delete worked, and the user is
                        // never told about a failure.
                        finish();
                    }
                }).setNegativeButton("No", null).show();

    }

}
