/*
 * Shows a five-tab picker of effects, logs a screen-view hit, and shows an interstitial on entry
 * and on Back when one is ready. Every pick opens PhotoScreen after setting static state on one of
 * two paths. Most handlers recycle the previous bitmap in the static selectedBMP and decode a
 * bundled drawable into it. The six colour handlers leave the bitmap alone and set the static
 * PhotoScreen.effect to one of its SEPIA_ constants. Both are static, so the choice outlives this
 * Activity instance and is in place before startActivity runs.
 */
package com.km.photo.wonders;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EffectsScreen extends TabActivity {

    TabHost tabHost;

    /**
     * Static, so it is shared by all instances and survives after this screen finishes. It is null
     * until the first bitmap pick and then holds the latest decoded drawable.
     */
    static Bitmap selectedBMP;

    private static final String TAG = "KM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectstabs);

        // Tabs are indexed 0 to 4 in the order they are added here, so setCurrentTab(0) below
        // opens "Magic". Each setContent id must exist in the effectstabs layout.
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator("Magic", getResources().getDrawable(R.drawable.ic_tab_fun)).setContent(R.id.tab0));
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("Shiny", getResources().getDrawable(R.drawable.ic_tab_adventure)).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("Color", getResources().getDrawable(R.drawable.ic_tab_eye)).setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("Seasons", getResources().getDrawable(R.drawable.ic_tab_sun)).setContent(R.id.tab3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("Out", getResources().getDrawable(R.drawable.ic_tab_crazy)).setContent(R.id.tab4));

        tabHost.setCurrentTab(0);

        // GOOGLE Analytics ***************************************************************
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        // The tracker is shared by the whole app, so the screen name is set before the hit is
        // sent. It also stays as the tracker's screen name until another screen sets its own.
        t.setScreenName("EffectsScreen");
        t.send(new HitBuilders.AppViewBuilder().build());

        // The ad is shown only if AdMobManager already reports it ready. Nothing here waits for it
        // to load.
        if (AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an ad ready, Back shows it and finishes this screen, and returning true stops the
        // default Back handling. Without one, the key falls through to the Activity's normal
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These handlers take a View and return void, the form Android needs for onClick handlers
     * named in a layout. Renaming one breaks any layout attribute that names it.
     */
    public void onMirror(View v) {
        // Recycling frees the old bitmap's pixel memory before the next decode, so this field
        // never keeps two effect images alive.
        if (selectedBMP != null)
            selectedBMP.recycle();
        // Each handler has its own drawable, and this map exists only in these lines. The numbers
        // skip values, for example onGray uses effect_5 and onEmboss uses effect_6.
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_1);
        // The field is assigned before the launch, so the new screen can never start with the
        // previous pick still set.
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onNegative(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_3);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onGray(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_5);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onEmboss(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_6);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onArt(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_8);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onNeon(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_9);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    /**
     * Same recycle, decode and launch sequence as above. Only the resource differs.
     */
    public void onBumpEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_11);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onGodEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_12);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onMarbleEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_18);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onOilPaintEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_19);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onBendItEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_20);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onStampEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_21);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }


    /**
     * Resource numbering jumps from effect_21 here to effect_23, with effect_22 unused by any
     * handler.
     */
    public void onDithering(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_23);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onTwirlEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_24);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onWaterEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_25);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onBlockEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_26);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onWeave(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_27);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onTV(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_28);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onOld(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_29);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onSepia(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_30);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }


    /**
     * From effect_31 to effect_40 the handlers below use consecutive resource numbers.
     */
    public void onRound(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_31);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onSnow(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_32);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onEngrave(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_33);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onSunEffect(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_34);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onDisplace(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_35);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onDiffuse(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_36);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onKaleidoscope(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_37);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onPolar(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_38);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onRipple(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_39);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }


    /**
     * This is the last bitmap handler. It decodes effect_40.
     */
    public void onOffset(View v) {
        if (selectedBMP != null)
            selectedBMP.recycle();
        selectedBMP = BitmapFactory.decodeResource(getResources(), R.drawable.effect_40);
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    /**
     * The colour handlers do not touch selectedBMP, so the previously decoded bitmap stays in
     * place. They only choose a PhotoScreen constant before launching it.
     */
    public void onRed(View v) {

        // Of the colour handlers, only this one writes a verbose log line.
        Log.v(TAG, "on Red");
        PhotoScreen.effect = PhotoScreen.SEPIA_RED;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onBlue(View v) {
        // Same pattern as onRed, with the SEPIA_BLUE constant.
        PhotoScreen.effect = PhotoScreen.SEPIA_BLUE;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onGreen(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_GREEN;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onNoRed(View v) {
        // The "No" handlers follow the same pattern with the SEPIA_NO constants.
        PhotoScreen.effect = PhotoScreen.SEPIA_NORED;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onNoGreen(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_NOGREEN;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }

    public void onNoBlue(View v) {
        PhotoScreen.effect = PhotoScreen.SEPIA_NOBLUE;
        startActivity(new Intent(EffectsScreen.this, PhotoScreen.class));
    }


}
