/*
 * Lists the JPEG files in a folder on external storage as a grid of downsampled thumbnails with
 * formatted dates. Tapping one opens ImageDisplayScreen for that file. getData rebuilds the list
 * on every onResume, so files removed elsewhere disappear when the user returns. An empty or
 * missing folder shows a warning text instead of the grid. Analytics and the interstitial are
 * handled in onCreate as on the other screens.
 */
package com.km.photo.wonders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
    private GridView gridView;
    private GridViewAdapter customGridAdapter;

    private static final String TAG = "KM";

    /**
     * Replaced wholesale by getData. The click listener reads this field when a tap happens, so
     * positions match the adapter built in the same onResume.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutgrid);

        // GOOGLE Analytics ***************************************************************
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("GalleryActivity");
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

    private void getData() {

        // A fresh list is made on each call, so repeated resumes never duplicate entries.
        imageItems = new ArrayList<ImageItem>();

        String filePath = Environment.getExternalStorageDirectory().toString() + getString(R.string.image_path);
        // The last six characters of the combined path are dropped to get the folder, for example
        // ".../Dir/abcdef" becomes ".../Dir/".
        filePath = filePath.substring(0, filePath.length() - 6);
        Log.v(TAG, "filePath :" + filePath);

        File photoFolder = new File(filePath);
        Log.v(TAG, "exist :" + photoFolder.exists());

        if (photoFolder.exists()) {

            // The ".jpg" match ignores case because the name is lower-cased first, so "A.JPG" is
            // listed too.
            File[] files = photoFolder.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".jpg");
                }
            });

            for (int i = 0; i < files.length; i++) {

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, one sixteenth of
                // the pixels. A 4000x3000 photo becomes a 1000x750 thumbnail.
                o2.inSampleSize = 4;

                Bitmap bitmap = null;

                // try-with-resources closes the stream whatever happens. Any read or decode
                // failure leaves bitmap null, and that file is skipped.
                try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(files[i]))) {
                    bitmap = BitmapFactory.decodeStream(in, null, o2);
                } catch (Exception e) {

                }

                if (bitmap != null) {

                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                    String datestr;
                    DateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");

                    // the timestamp follows an 18-character prefix in the file name; a name too
                    // short for the prefix keeps all of it before the extension
                    datestr = files[i].getName().substring(files[i].getName().lastIndexOf(".") < 18 ? 0 : 18, files[i].getName().lastIndexOf("."));

                    try {
                        // The digits are read as yyyyMMddHHmmss and shown as "MMM dd hh:mm aaa".
                        // If parsing fails, the raw substring is used as the label.
                        datestr = sdf.format(fmt.parse(datestr));
                    } catch (ParseException e) {

                    }

                    imageItems.add(new ImageItem(bitmap, datestr, files[i].getAbsolutePath()));

                }

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt before the views are chosen, so the grid and the warning reflect the
        // folder as it is now.
        getData();

        gridView = (GridView) findViewById(R.id.gridView);

        TextView warn = (TextView) findViewById(R.id.textWarn);

        if (imageItems.size() > 0) {
            warn.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            // A new adapter is made on each resume because getData has replaced the list object.
            customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
            gridView.setAdapter(customGridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    Log.v(TAG, "selected :" + position);

                    Intent intent = new Intent(GalleryActivity.this, ImageDisplayScreen.class);
                    // The absolute path goes under the "imgPath" key, which must match the key
                    // ImageDisplayScreen reads.
                    intent.putExtra("imgPath", imageItems.get(position).getImagePath());
                    startActivity(intent);
                }

            });

        } else {

            // With no readable JPEGs, only the warning text is visible.
            gridView.setVisibility(View.GONE);
            warn.setVisibility(View.VISIBLE);
        }

    }

}
