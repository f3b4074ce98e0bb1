package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/** Stand-in for the Baidu map SDK's OverlayOptions (not served here). */
public abstract class OverlayOptions {
    abstract View createView(Context context);

    Overlay newOverlay() {
        return new Overlay();
    }
}
