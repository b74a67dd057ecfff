/*
 * Builds a file name from the current time with a US locale, so the digits and field order stay
 * the same whatever the device's language is.
 */
package com.km.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * The name a saved photo gets: a 12-character prefix, the current time as yyyyMMddHHmmss and
     * ".jpg". GalleryActivity reads the time back from it as the photo's date label.
     */
    public static String getCurrentImageName() {
        return "PhotoEffect_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
