package com.baidu.mapapi.map;

import android.view.View;

/** Stand-in for the Baidu map SDK's Overlay (not served here): the view that shows it. */
public class Overlay {
    View view;
}
