/*
 * Lets the screen tests act on real views and real files instead of activity internals. Work that
 * another thread posts back is waited for by draining the main looper in a loop, since Robolectric
 * runs that looper only when asked.
 */
package com.km.photo.wonders;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the tests do as a user: tap a shown button, hand in a photo, wait for a worker. */
final class Screens {

    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches without case and by substring, so the exact, case-sensitive
        // check below keeps only a button whose whole text is the one given.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
                assertTrue(view.performClick());
                return;
            }
        // Fails the test with the label, so a renamed or hidden button shows up by name.
        fail("no button " + text + " shows");
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    static File save(Bitmap photo, File file, Bitmap.CompressFormat format) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality 100 is the highest for JPEG, and PNG ignores it.
            photo.compress(format, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, for work that a thread posts back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; the sleep gives the worker time, and
        // idle then runs what it posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
