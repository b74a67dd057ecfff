/*
 * Robolectric tests that run an effect from EffectsScreen through PhotoScreen and inspect the
 * bitmap it shows. Each test starts from an 80 by 40 photo of one colour in StarterScreen.bmp.
 * pick taps a named effect on a tab, builds PhotoScreen from the intent that tap started, and
 * waits until the control buttons show, which marks the background work as done. The tests then
 * check how a texture covers the photo, how colour effects change a pixel, alpha, rotation, saving
 * and the back button.
 */
package com.km.photo.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /**
     * An opaque colour with different red, green and blue values, so a change to any one channel
     * shows in the pixel.
     */
    private static final int PHOTO = 0xFF336699;

    @Before
    public void choosePhoto() {
        // Set before every test because PhotoScreen reads this static field, and some tests change
        // its pixels.
        StarterScreen.bmp = Screens.photo(80, 40, PHOTO);
    }

    /** Taps an effect on its tab and runs the PhotoScreen that it starts until the result shows. */
    private static PhotoScreen pick(int tab, String effect) throws InterruptedException {
        EffectsScreen effects = Robolectric.buildActivity(EffectsScreen.class).setup().get();
        effects.getTabHost().setCurrentTab(tab);
        Screens.tap(effects, effect);
        PhotoScreen photo = Robolectric.buildActivity(PhotoScreen.class, shadowOf((Activity) effects).getNextStartedActivity()).setup().get();
        // The control buttons show only once the result is ready, so waitFor polls them while
        // running the main looper.
        Screens.waitFor(() -> photo.findViewById(R.id.ctrbuttons).isShown());
        return photo;
    }

    private static Bitmap result(PhotoScreen photo) {
        return ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.resultBMP)).getDrawable()).getBitmap();
    }

    private static int shapeColor(int drawable) {
        // The drawable's own centre colour, compared with what the effect drew at the photo's
        // centre.
        Bitmap texture = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2);
    }

    @Test
    public void textureIsStretchedOverThePhoto() throws Exception {
        Bitmap result = result(pick(0, "Mirror"));
        assertEquals(80, result.getWidth());
        // (40, 20) is the centre of the 80 by 40 photo, and the texture's centre lands there
        // because the texture is stretched to the photo's size.
        assertEquals(shapeColor(R.drawable.effect_1), result.getPixel(40, 20));
        // At (2, 2) the result equals the photo colour, so the texture is expected to let the
        // photo through near its edge.
        assertEquals(PHOTO, result.getPixel(2, 2));
    }

    @Test
    public void colourEffectsKeepOrClearAChannelOnce() throws Exception {
        // Red keeps only the red channel, so 0xFF336699 becomes 0xFF330000; No Blue clears only
        // blue, giving 0xFF336600.
        assertEquals(0xFF330000, result(pick(2, "Red")).getPixel(40, 20));
        assertEquals(0xFF336600, result(pick(2, "No Blue")).getPixel(40, 20));
        // Offset, picked after the colour effects, must show its texture's own colour, so an
        // earlier colour effect must not carry over.
        assertEquals(shapeColor(R.drawable.effect_40), result(pick(4, "Offset")).getPixel(40, 20));
    }

    @Test
    public void aSeeThroughPhotoIsDrawnOnce() throws Exception {
        // A half-transparent photo: drawn twice over itself, two layers of alpha 0x80 would give
        // about 0xC0 instead of 0x80.
        StarterScreen.bmp.eraseColor(0x80336699);
        ImageView shown = (ImageView) pick(0, "Mirror").findViewById(R.id.resultBMP);
        View screen = (View) shown.getParent();
        // The whole parent is drawn, not just the bitmap, so a second copy behind the image view
        // would also change the pixel.
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        float[] corner = {2, 2};
        // mapPoints moves the bitmap point (2, 2) into view coordinates through the scaling matrix
        // the ImageView applies; adding left and top then gives the parent's coordinates.
        shown.getImageMatrix().mapPoints(corner);
        assertEquals(0x80, Color.alpha(drawn.getPixel(shown.getLeft() + (int) corner[0], shown.getTop() + (int) corner[1])));
    }

    @Test
    public void leftTurnsAnticlockwiseAndRightClockwise() throws Exception {
        // A white photo with one red pixel at (0, 0) makes the direction of a turn readable.
        StarterScreen.bmp.eraseColor(Color.WHITE);
        StarterScreen.bmp.setPixel(0, 0, Color.RED);
        PhotoScreen photo = pick(0, "Mirror");

        Screens.tap(photo, "Left");
        // A quarter turn of 80 by 40 gives width 40, and anticlockwise carries the top-left pixel
        // to the bottom-left, (0, 79).
        assertEquals(40, result(photo).getWidth());
        assertEquals(Color.RED, result(photo).getPixel(0, 79));
        // Two right turns after one left leave one clockwise quarter turn from the start, carrying
        // the top-left pixel to the top-right, (39, 0); this also shows turns build on the current
        // result.
        Screens.tap(photo, "Right");
        Screens.tap(photo, "Right");
        assertEquals(Color.RED, result(photo).getPixel(39, 0));
    }

    @Test
    public void saveWritesAJpegThatTheGalleryReads() throws Exception {
        PhotoScreen photo = pick(1, "Marble");
        Screens.tap(photo, "Save");
        // Saving runs off the main thread, and the toast is the sign that it finished.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Photo saved as to Picture Gallery.", ShadowToast.getTextOfLatestToast());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoEffects").listFiles();
        assertEquals(1, saved.length);
        // The name is photo_ followed by FileUtil's name, and the file decodes back to the
        // 80-pixel-wide photo.
        assertTrue(saved[0].getName().matches("photo_PhotoEffect_\\d{14}\\.jpg"));
        assertEquals(80, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // getCount counts adapter items, so it shows the gallery lists the new file without
        // waiting for layout.
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void backFinishes() throws Exception {
        PhotoScreen photo = pick(0, "Mirror");
        Screens.tap(photo, "Back");
        assertTrue(photo.isFinishing());
    }
}
