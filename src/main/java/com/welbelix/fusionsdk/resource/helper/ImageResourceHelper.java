/*
 * Static wrappers over the Android setters. A null drawable, which ResourceLoader.getDrawable
 * returns for an unknown name, clears the image or background.
 */
package com.welbelix.fusionsdk.resource.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets loaded drawables on views.
 */
public final class ImageResourceHelper {

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
