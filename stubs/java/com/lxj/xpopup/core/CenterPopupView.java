/*
 * Adds no centred container here.
 */
package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's CenterPopupView (not served here). */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
