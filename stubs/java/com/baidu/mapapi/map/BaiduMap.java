/*
 * Nothing is drawn, unlike the Baidu SDK's rendered map: overlays and the info window become
 * MapView child views, map type only sets a background colour, camera updates are only stored, and
 * traffic is ignored.
 */
package com.baidu.mapapi.map;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (not served here): each overlay's picture and the shown
 * info window are child views of the MapView, a tap on a marker's view calls the marker click
 * listener, and the map type shows as the background colour. The camera is kept, not drawn, and
 * traffic is not shown.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final MapView mapView;
    private OnMarkerClickListener markerClickListener;
    private MapStatusUpdate mapStatus;
    private View infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMapType(int type) {
        mapView.setBackgroundColor(type == MAP_TYPE_SATELLITE ? 0xFF2E4D2E : 0xFFF1EEE6);
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.view = options.createView(mapView.getContext());
        if (overlay instanceof Marker) {
            overlay.view.setOnClickListener(v -> {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
            });
        }
        mapView.addView(overlay.view);
        return overlay;
    }

    public void removeOverLays(List<Overlay> overlays) {
        for (Overlay overlay : overlays) {
            mapView.removeView(overlay.view);
        }
    }

    public void clear() {
        mapView.removeAllViews();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window.view;
        mapView.addView(infoWindow);
    }

    public void hideInfoWindow() {
        mapView.removeView(infoWindow);
        infoWindow = null;
    }
}
