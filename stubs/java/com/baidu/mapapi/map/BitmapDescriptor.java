/*
 * A given view is shown itself; the Baidu SDK renders views into bitmaps.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the Baidu map SDK's BitmapDescriptor (not served here): a view, a bitmap or a resource. */
public class BitmapDescriptor {
    private final View view;
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(View view, Bitmap bitmap, int resourceId) {
        this.view = view;
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    View createView(Context context) {
        if (view != null) {
            return view;
        }
        ImageView image = new ImageView(context);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(resourceId);
        }
        return image;
    }
}
