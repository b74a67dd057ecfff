/*
 * Robolectric tests of GalleryActivity and ImageDisplayScreen against real files in the
 * PhotoEffects folder on emulated external storage. Before each test four files are written, and
 * only the two nonempty JPEG files are expected in the grid. The tests check the date labels, the
 * empty-folder warning, opening a photo, sharing it and deleting it. The helpers find a file's
 * cell by matching ImageItem paths, and open taps that cell and builds the display screen from the
 * intent the tap started.
 */
package com.km.photo.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private File folder;
    private File march;
    private File june;

    /** Photos saved where and as PhotoScreen saves them, beside files the gallery leaves out. */
    @Before
    public void savePhotos() throws Exception {
        // The folder, the photo_PhotoEffect_ prefix and the 14-digit time form the shape that the
        // gallery reads its date labels from; Screens.save creates the folder.
        folder = new File(Environment.getExternalStorageDirectory(), "PhotoEffects");
        march = Screens.save(Screens.photo(40, 40, Color.RED), new File(folder, "photo_PhotoEffect_20140305143000.jpg"), Bitmap.CompressFormat.JPEG);
        // The upper-case .JPG must still be listed, and its 60-pixel width lets aTapShowsThatPhoto
        // tell it apart.
        june = Screens.save(Screens.photo(60, 40, Color.BLUE), new File(folder, "photo_PhotoEffect_20140610090500.JPG"), Bitmap.CompressFormat.JPEG);
        // This PNG and the empty .jpg below must both be left out of the grid.
        Screens.save(Screens.photo(40, 40, Color.GREEN), new File(folder, "photo_PhotoEffect_20140101000000.png"), Bitmap.CompressFormat.PNG);
        new FileOutputStream(new File(folder, "photo_PhotoEffect_20140202000000.jpg")).close();
    }

    private static GridView grid(ActivityController<GalleryActivity> gallery) {
        // Runs what is queued on the main looper, so the activity's loading and layout are done
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) gallery.get().findViewById(R.id.gridView);
    }

    /**
     * Returns -1 when no item has the file's path, which the delete test uses to show a photo is
     * gone.
     */
    private static int position(GridView grid, File photo) {
        for (int i = 0; i < grid.getCount(); i++)
            if (((ImageItem) grid.getItemAtPosition(i)).getImagePath().equals(photo.getPath()))
                return i;
        return -1;
    }

    private static String label(GridView grid, File photo) {
        // getChildAt counts visible children, which matches the adapter position here because the
        // grid starts at its first item.
        View cell = grid.getChildAt(position(grid, photo));
        assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
        return ((TextView) cell.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void listsTheSavedJpegsWithTheirDates() throws Exception {
        File beach = Screens.save(Screens.photo(40, 40, Color.YELLOW), new File(folder, "beach.jpg"), Bitmap.CompressFormat.JPEG);
        GridView grid = grid(Robolectric.buildActivity(GalleryActivity.class).setup());
        // beach, march and june fill the three cells; the PNG and the empty file are left out.
        assertEquals(3, grid.getChildCount());
        // A name without the timestamp shape is labelled with its name minus the extension.
        assertEquals("beach", label(grid, beach));
        // The 14 digits after the prefix are read as yyyyMMddHHmmss and shown as month, day and
        // 12-hour time with AM or PM.
        assertEquals("Mar 05 02:30 PM", label(grid, march));
        assertEquals("Jun 10 09:05 AM", label(grid, june));
    }

    @Test
    public void anEmptyFolderShowsTheWarning() {
        // Empties the folder but keeps it, so the gallery finds an existing folder with no photos.
        for (File file : folder.listFiles())
            assertTrue(file.delete());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(gallery.findViewById(R.id.textWarn).isShown());
        assertEquals(View.GONE, gallery.findViewById(R.id.gridView).getVisibility());
    }

    /** Taps the thumbnail of the given photo and opens the screen that the tap starts. */
    private static ImageDisplayScreen open(ActivityController<GalleryActivity> gallery, File photo) {
        GridView grid = grid(gallery);
        int tapped = position(grid, photo);
        // Passing the index as both position and id makes the click look like a user's tap to the
        // grid's item click listener.
        grid.performItemClick(grid.getChildAt(tapped), tapped, tapped);
        Intent started = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(ImageDisplayScreen.class.getName(), started.getComponent().getClassName());
        // Building from the started intent means the extras the gallery put in it reach the
        // display screen, as in a real launch.
        return Robolectric.buildActivity(ImageDisplayScreen.class, started).setup().get();
    }

    @Test
    public void aTapShowsThatPhoto() {
        ImageDisplayScreen display = open(Robolectric.buildActivity(GalleryActivity.class).setup(), june);
        Bitmap shown = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.imageview_showimage)).getDrawable()).getBitmap();
        // Only june is 60 pixels wide, so this shows the tapped photo was loaded and not another
        // one.
        assertEquals(60, shown.getWidth());
    }

    @Test
    public void shareSendsTheFile() {
        ImageDisplayScreen display = open(Robolectric.buildActivity(GalleryActivity.class).setup(), march);
        Screens.tap(display, "Share");
        Intent chooser = shadowOf(display).getNextStartedActivity();
        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent carries the file's
        // Uri as EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(march), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstAndTheGalleryDropsThePhoto() {
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        ImageDisplayScreen display = open(gallery, march);

        Screens.tap(display, "Delete");
        // Cancelling must leave both the file and the screen; idle runs any click work posted to
        // the looper before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(march.exists());
        assertFalse(display.isFinishing());

        Screens.tap(display, "Delete");
        // Confirming deletes the file, shows the toast and finishes the display screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(march.exists());
        assertEquals("Photo Wonder Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(display.isFinishing());

        // The gallery must rebuild its list when it resumes, since this pause and resume is all
        // that happens before the count is checked.
        gallery.pause().resume();
        GridView grid = grid(gallery);
        // Only june is left among the listed files.
        assertEquals(1, grid.getChildCount());
        assertEquals(-1, position(grid, march));
    }
}
