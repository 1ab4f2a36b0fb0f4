/*
 * Container view for banners. The view-based banner overloads of LantanoMediation accept it and
 * post their work to its queue.
 */
package com.lantano.mediationlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class LantanoMediationBannerView extends FrameLayout {

    //region Constructors
    public LantanoMediationBannerView(Context context) {
        this(context, null);
    }

    public LantanoMediationBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LantanoMediationBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    public void add(View view) {
        // Index 0 puts the new view first in drawing order, so it sits beneath any children
        // already present.
        addView(view, 0);
    }

    public void clear() {
        removeAllViews();
    }

}
