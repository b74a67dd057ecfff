/*
 * Robolectric tests of the launcher screen: the manifest's launcher and application class, the
 * analytics screen view, the My Photos button, and both ways of getting a photo. Each result is
 * fed back with receiveResult on the intent the button started, so onActivityResult sees the same
 * request code as in a real return. The camera test also registers MediaScanner so that the file
 * Uri given as EXTRA_OUTPUT works under Robolectric.
 */
package com.km.photo.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StarterScreenTest {

    private StarterScreen starter;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StarterScreen.class.getName(), launch.getComponent().getClassName());
        // bmp is static and outlives a test, so it is cleared here to show that the cancelled pick
        // leaves it null.
        StarterScreen.bmp = null;
        starter = Robolectric.buildActivity(StarterScreen.class, launch).setup().get();
    }

    @Test
    public void startsWithApplicationControllerAndOpensMyPhotos() {
        assertTrue(starter.getApplication() instanceof ApplicationController);
        // The stub Tracker logs its property id, then screenview and the screen name, under the
        // Analytics tag; get(0) expects this to be the first such log.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.endsWith("screenview StarterScreen"));

        Screens.tap(starter, "My Photos");
        assertEquals(GalleryActivity.class.getName(), shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensEffectsAndCancelOpensNothing() throws Exception {
        // The file whose Uri the pick result carries; its size and colour identify it once
        // decoded.
        File picked = Screens.save(Screens.photo(40, 30, Color.RED), new File(Environment.getExternalStorageDirectory(), "picked.png"), Bitmap.CompressFormat.PNG);
        ShadowActivity shadow = shadowOf(starter);

        Screens.tap(starter, "Choose Photo");
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result with no data must start nothing and leave bmp null.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(StarterScreen.bmp);

        // ContentResolver opens a file Uri directly, so the pick needs no content provider.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(40, StarterScreen.bmp.getWidth());
        // (20, 15) is the centre of the 40 by 30 picture.
        assertEquals(Color.RED, StarterScreen.bmp.getPixel(20, 15));
        assertEquals(EffectsScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraCaptureOpensEffects() throws Exception {
        // Registers MediaScanner under the media authority for this test only.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowActivity shadow = shadowOf(starter);

        Screens.tap(starter, "Take Photo");
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The Uri the screen gave the camera; the test writes the capture to its path itself, as a
        // camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screens.save(Screens.photo(30, 50, Color.BLUE), new File(output.getPath()), Bitmap.CompressFormat.PNG);

        // No data comes back, as with a real capture to EXTRA_OUTPUT, so the screen must read the
        // file because of the request code.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(50, StarterScreen.bmp.getHeight());
        // (15, 25) is the centre of the 30 by 50 picture.
        assertEquals(Color.BLUE, StarterScreen.bmp.getPixel(15, 25));
        assertEquals(EffectsScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Below target 30 Android has the media provider scan a file:// EXTRA_OUTPUT and sends the
     * Uri it answers; Robolectric has no media provider, so this one answers the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // The path argument is answered with its own file Uri under EXTRA_STREAM; method and
            // extras are ignored.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * The other provider operations do nothing and return null or 0, since only call is used.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
