// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): the real SDK contacts
// Google's ad servers, which these machines must not do. Loading always succeeds (reported on the
// main looper) and the banner shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The stand-in loads from no ad unit, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and onAdFailedToLoad is never called. Each call adds another
     * placeholder child instead of replacing the shown ad, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext())));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
