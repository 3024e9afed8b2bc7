/*
 * Loads AdMob banners and interstitials, trying the three unit ids of an AdConfig in order until
 * one loads. showBanner and requestInterstitial pick the first non-empty id and start a load. On
 * each failure, fallbackUnitId names the next id after the failed one, and the load recurses until
 * an ad loads or no id remains. Interstitial loads record their progress in the config's loadState
 * and forward events to an AdEventListener, and a closed interstitial triggers a fresh load from
 * the first id.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 广告帮助类
 */

public class AdLoader {
    protected final static String TAG = "zf";

    protected static boolean initialized;


    /**
     * 返回第一个不为空的广告Id，都为空时返回空字符串
     */
    protected static String firstNonEmpty(String tempFullScreenVideoId, String dfPortraitInterstitialId,
                                          String tempdfPortraitInterstitialId) {
        if (tempFullScreenVideoId.isEmpty()) {
            if (!dfPortraitInterstitialId.isEmpty()) {
                tempFullScreenVideoId = dfPortraitInterstitialId;
            } else if (!tempdfPortraitInterstitialId.isEmpty()) {
                tempFullScreenVideoId = tempdfPortraitInterstitialId;
            } else {
                tempFullScreenVideoId = "";
            }
        }
        return tempFullScreenVideoId;
    }

    /**
     * 根据出错广告Id获取备用广告Id
     *
     * @param placementId 出错广告Id
     * @return 备用广告Id，没有时返回空字符串
     */
    protected static String fallbackUnitId(String placementId, String tempInterstitialId, String secondPortraitInterstitialId, String tempPortraitInterstitialId) {
        String fallbackAdUnitId;
        // placementId为""
        if (placementId.isEmpty()) {
            firstNonEmpty(tempInterstitialId, secondPortraitInterstitialId, tempPortraitInterstitialId);
            fallbackAdUnitId = "";
        } else {
            if (!tempInterstitialId.isEmpty() && placementId.equals(tempInterstitialId)) {
                fallbackAdUnitId = firstNonEmpty("", secondPortraitInterstitialId, tempPortraitInterstitialId);
            } else if (!secondPortraitInterstitialId.isEmpty() && placementId.equals(secondPortraitInterstitialId)) {
                fallbackAdUnitId = firstNonEmpty("", "", tempPortraitInterstitialId);
            } else if (!tempPortraitInterstitialId.isEmpty() && placementId.equals(tempPortraitInterstitialId)) {

                fallbackAdUnitId = "";
            } else {
                fallbackAdUnitId = "";
            }
        }
        return fallbackAdUnitId;
    }

    /**
     * 顯示橫幅廣告
     */
    public static void showBanner(final Activity context, final int containerViewId,
                                  final AdConfig adId) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to density-independent units for the adaptive banner size;
        // e.g. 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(context, adWidth);

        final ViewGroup container = context.findViewById(containerViewId);
        String primaryUnitId = adId.primaryUnitId;
        String secondaryUnitId = adId.secondaryUnitId;
        String tertiaryUnitId = adId.tertiaryUnitId;
        final String placementId = firstNonEmpty(primaryUnitId, secondaryUnitId, tertiaryUnitId);
        // Banners get no callback, so a failure is handled only by the fallback chain.
        loadBannerAd(context, container, placementId, primaryUnitId, secondaryUnitId, tertiaryUnitId, adSize, null);

    }

    /**
     * 获取插屏广告
     */
    public static void requestInterstitial(final Context context, final AdConfig adConfig, final AdEventListener callback) {
        String primaryUnitId = adConfig.primaryUnitId;
        String secondaryUnitId = adConfig.secondaryUnitId;
        String tertiaryUnitId = adConfig.tertiaryUnitId;
        String placementId = firstNonEmpty(primaryUnitId, secondaryUnitId, tertiaryUnitId);
        // Loads with the application context and with again set to true, so a closed interstitial
        // reloads itself.
        loadInterstitialAd(context.getApplicationContext(), adConfig, placementId, primaryUnitId, secondaryUnitId, tertiaryUnitId, true, callback);

    }

    private static void loadBannerAd(final Context context, final ViewGroup container, final String placementId,
                                     final String primaryUnitId, final String secondaryUnitId, final String tertiaryUnitId,
                                     AdSize adSize, final AdCallback callback) {
        // A missing container fails at once rather than after the ad loads.
        if (container == null) {
            throw new NullPointerException();
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(placementId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Each failure retries with a new AdView for the next fallback id; the failed view
                // is not added, and the chain stops quietly when the ids run out.
                String unitId = fallbackUnitId(placementId, primaryUnitId, secondaryUnitId, tertiaryUnitId);
                if (!unitId.isEmpty()) {
                    loadBannerAd(context, container, unitId, primaryUnitId, secondaryUnitId, tertiaryUnitId, adSize, callback);
                }
            }

            @Override
            public void onAdLeftApplication() {

                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Replaces whatever the container held with the loaded banner and makes it
                // visible.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 加载插屏广告
     **/
    private static void loadInterstitialAd(final Context context, final AdConfig adConfig, final String placementId,
                                           final String primaryUnitId, final String secondaryUnitId, final String tertiaryUnitId,
                                           final boolean again, final AdEventListener listener) {
        // Marked as loading before the request starts, so canLoad returns false and a scan for
        // unloaded configs skips this one during each attempt of the fallback chain.
        adConfig.loadState = 0;
        InterstitialAd interstitialAd = new InterstitialAd(context);
        if (listener != null) {
            // A new InterstitialAd is reported for each attempt, including retries and reloads, so
            // a listener that stores it holds the latest object.
            listener.onAdCreated(interstitialAd);
        }
        interstitialAd.setAdUnitId(placementId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adConfig.loadState = 1;
                super.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                super.onAdFailedToLoad(errCode);
                // State 2 is set only once no fallback id remains; intermediate failures keep the
                // state at 0 and are not reported to the listener.
                String unitId = fallbackUnitId(placementId, primaryUnitId, secondaryUnitId, tertiaryUnitId);
                if (!unitId.isEmpty()) {
                    loadInterstitialAd(context.getApplicationContext(), adConfig, unitId, primaryUnitId, secondaryUnitId, tertiaryUnitId, again, listener);
                } else {
                    adConfig.loadState = 2;
                    if (listener != null) {
                        listener.onAdFailedToLoad();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The reload starts before the listener hears onAdClosed, begins again from the
                // first non-empty id and sets the state back to 0.
                if (again) {
                    String newPlacementId = firstNonEmpty(primaryUnitId, secondaryUnitId, tertiaryUnitId);
                    loadInterstitialAd(context.getApplicationContext(), adConfig, newPlacementId, primaryUnitId, secondaryUnitId, tertiaryUnitId, again, listener);
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
