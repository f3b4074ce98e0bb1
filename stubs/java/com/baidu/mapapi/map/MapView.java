/*
 * Lifecycle calls do nothing here, unlike the SDK's, and overlays simply stack vertically.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the Baidu map SDK's MapView (a renderer and online service, not rebuilt): the map
 * area is a plain background colour and its overlays stand in it as child views, one under another.
 */
public class MapView extends LinearLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        map = new BaiduMap(this);
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
