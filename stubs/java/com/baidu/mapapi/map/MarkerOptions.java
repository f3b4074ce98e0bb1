/*
 * Position is ignored, so unlike the Baidu SDK markers are not placed.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MarkerOptions (not served here). */
public class MarkerOptions extends OverlayOptions {
    private BitmapDescriptor icon;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    View createView(Context context) {
        return icon.createView(context);
    }

    @Override
    Overlay newOverlay() {
        return new Marker(extraInfo);
    }
}
