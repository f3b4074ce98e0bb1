/*
 * The bounds are ignored, so unlike the Baidu SDK the image is never positioned.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLngBounds;

/** Stand-in for the Baidu map SDK's GroundOverlayOptions (not served here). */
public class GroundOverlayOptions extends OverlayOptions {
    private BitmapDescriptor image;
    private float transparency;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    @Override
    View createView(Context context) {
        View view = image.createView(context);
        view.setAlpha(1 - transparency);
        return view;
    }
}
