// Stand-in for the ad client: an ad service is not rebuilt here, so no ad is ever ready and
// every screen and its back key take the no-ad path.
package com.dexati.adclient;

import android.app.Application;

public class AdMobManager {

    public static boolean isReady(Application application) {
        return false;
    }

    public static void show() {
    }
}
