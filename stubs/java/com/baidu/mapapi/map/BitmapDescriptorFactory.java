package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/** Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served here). */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        // Keeps only the resource id, unlike the Baidu SDK, which decodes the image.
        return new BitmapDescriptor(null, null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(null, bitmap, 0);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, null, 0);
    }
}
