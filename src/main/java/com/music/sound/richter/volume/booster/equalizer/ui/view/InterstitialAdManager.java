/*
 * Keeps interstitial configs registered per activity class, preloads them a few at a time, and
 * shows a loaded ad on request. Preloading walks a config list and starts a load on the first
 * config still at state -1. Each load that finishes or finally fails starts the next, and
 * preloadCount such chains run together. Each load's InterstitialAd is stored in loadedAds under
 * its config, and showAd reads that map. The single shared callback field routes open and close
 * events of the shown ad back to the last showAd caller.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 插屏广告管理
 * 广告预加载
 * 请求展示时，已经预加载的优先展示，否则重新预加载
 */

public class InterstitialAdManager {


    private final static String TAG = "zh";
    /**
     * Configs per activity class; nothing in this class adds to it, so entries must be registered
     * through this public field.
     */
    public LinkedHashMap<Class, List<AdConfig>> adConfigsByActivity = new LinkedHashMap<>();
    /**
     * For each registered activity class, the classes whose configs are preloaded along with its
     * own.
     */
    public LinkedHashMap<Class, List<Class>> activityParents = new LinkedHashMap<>();
    private AdShowCallback callback;
    private static InterstitialAdManager instance;
    /**
     * Number of load chains that preloadList starts at once.
     */
    private int preloadCount = 3;
    /**
     * Keys are compared by identity, as AdConfig does not override equals or hashCode.
     */
    private ArrayMap<AdConfig, InterstitialAd> loadedAds = new ArrayMap<>();


    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    private void loadAd(Context context, final AdConfig config, final AdEventListener listener) {
        // Clears any earlier ad first, so isAdLoaded reports false until the new one has loaded.
        putAd(config, null);
        AdLoader.requestInterstitial(context.getApplicationContext(), config, new AdEventListener() {
            @Override
            public void onAdCreated(InterstitialAd interstitialAd) {
                putAd(config, interstitialAd);
                if (listener != null) {
                    listener.onAdCreated(interstitialAd);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (callback != null) {
                    AdShowCallback current = callback;
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (callback != null) {
                    AdShowCallback current = callback;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Show events go to the manager's callback field, which belongs to whichever
                // showAd call last displayed an ad.
                if (callback != null) {
                    callback.onOpened();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 预加载广告列表
     *
     * @param context    {@link Context}
     * @param configList 广告配置列表
     */
    private void preloadList(Context context, ArrayList<AdConfig> configList) {
        // Each call starts one load; because AdLoader sets the state to 0 synchronously, the next
        // call picks the next unloaded config. With three calls and five configs, three load at
        // once and the other two start as earlier ones finish.
        for (int i = 0; i < preloadCount; i++) {
            loadNextAd(context.getApplicationContext(), configList);
        }
    }

    private ArrayList<AdConfig> collectConfigs(Activity activity) {
        Class actyClass = activity.getClass();
        ArrayList<AdConfig> configs = new ArrayList<>();
        // An activity's own configs come first, then those of each listed parent that has configs.
        if (adConfigsByActivity.containsKey(actyClass)) {
            configs.addAll(adConfigsByActivity.get(actyClass));
            List<Class> parents = activityParents.get(actyClass);
            for (Class cls : parents) {
                if (adConfigsByActivity.containsKey(cls)) {
                    configs.addAll(adConfigsByActivity.get(cls));
                }
            }
        } else {
            new StringBuilder("acty haven't set to preload list").append(actyClass);
        }
        return configs;
    }

    private void loadNextAd(Context context, ArrayList<AdConfig> configs) {
        for (final AdConfig config : configs) {
            // Only the first config still at -1 is loaded per call; configs that are loading,
            // loaded or failed are passed over.
            if (config.isUnloaded()) {
                loadAd(context, config, new AdEventListener() {
                    @Override
                    public void onAdCreated(InterstitialAd interstitialAd) {
                        // loadAd之前预先置null，当前广告的状态放在AdConfig中
                        new StringBuilder("createNewInterstitialAd:   ").append(config.toString());
                    }

                    @Override
                    public void onAdLoaded() {
                        // A finished or finally failed load continues the chain with the next
                        // unloaded config.
                        loadNextAd(context, configs);
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        loadNextAd(context, configs);
                    }
                });
                break;
            }
        }
    }

    /**
     * 在Activty中预加载广告，同时预加载父节点广告
     *
     * @param activity {@link Activity}
     */
    public final void preloadForActivity(Activity activity) {
        ArrayList<AdConfig> configs = collectConfigs(activity);

        for (AdConfig config : configs) {
            // Failed configs are reset to -1 so they are retried; configs that are loading or
            // loaded are left as they are.
            if (config.canLoad()) {
                config.loadState = -1;
            }
        }

        preloadList(activity, configs);
    }

    /**
     * 预加载所有已配置的广告
     *
     * @param context {@link Context}
     */
    public final void preloadAll(Context context) {
        ArrayList<AdConfig> configs = new ArrayList<>();
        for (Class actyClass : adConfigsByActivity.keySet()) {
            configs.addAll(adConfigsByActivity.get(actyClass));
        }

        // Preloading with nothing registered throws.
        if (configs.size() == 0) {
            throw new IllegalStateException();
        }

        for (AdConfig config : configs) {
            if (config.canLoad()) {
                config.loadState = -1;
            }
        }

        preloadList(context, configs);
    }

    /**
     * 预加载一个广告
     *
     * @param context {@link Context}
     * @param config  广告配置
     */
    public final void preload(Context context, AdConfig config) {
        // Starts a load only for a config that is unloaded or failed.
        if (config != null && config.canLoad()) {
            loadAd(context, config, null);
        }
    }


    /**
     * 展示广告
     *
     * @param context  {@link Context}
     * @param config   广告配置
     * @param callback 广告展示回调
     */
    public final void showAd(Context context, AdConfig config, AdShowCallback callback) {
        if (config.isUnloaded()) {
            new StringBuilder("!!need to load ad first: ").append(config.tertiaryUnitId);
        } else if (config.loadState == 2) {
            new StringBuilder("!!ad loaded fail: ").append(config.tertiaryUnitId);
        } else if (config.loadState == 0) {
            new StringBuilder("!!ad is loading: ").append(config.tertiaryUnitId);
        }

        InterstitialAd ad = loadedAds.get(config);
        // If no loaded ad exists, a new load is started and onComplete fires at once, so the
        // caller carries on without an ad; when an ad is shown, onComplete comes later from its
        // close event.
        if (ad != null && ad.isLoaded()) {
            this.callback = callback;
            ad.show();
        } else {
            preload(context.getApplicationContext(), config);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Storing null marks a config as having no usable ad.
     */
    public final synchronized void putAd(AdConfig config, InterstitialAd ad) {
        if (loadedAds != null) {
            loadedAds.put(config, ad);
        }
    }

    public final boolean isAdLoaded(AdConfig config) {
        return loadedAds.get(config) != null && loadedAds.get(config).isLoaded();
    }
}
