/*
 * Values are set once in the constructor and have no setters; GridViewAdapter reads the image and
 * title, and GalleryTest finds cells by the path.
 */
package com.km.photo.wonders;

import android.graphics.Bitmap;

/**
 * One saved photo in the gallery grid: its thumbnail, its date label and its file's path.
 */
public class ImageItem {
    private Bitmap image;
    private String title;
    private String imagePath;

    public ImageItem(Bitmap image, String title, String imagePath) {
        this.image = image;
        this.title = title;
        this.imagePath = imagePath;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
