package com.welbelix.fusionsdk.resource.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Loads the app's layouts and drawables by resource name.
 */
public final class ResourceLoader {

    private final Context context;

    private ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * A new loader per call, so no context is kept beyond its user.
     */
    public static ResourceLoader getInstance(Context context) {
        return new ResourceLoader(context);
    }

    public final View getLayoutView(String name) {
        // An unknown name gives id 0, which inflate rejects with an exception, unlike getDrawable.
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        // With a null parent, the layout root's own layout params are not applied.
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * Returns null when there is no drawable of that name.
     */
    public final Drawable getDrawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when nothing matches, and 0 is never a valid resource id.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
