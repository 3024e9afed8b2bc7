/*
 * Holds three ad unit ids, tried in primary, secondary, tertiary order, plus a load state that
 * canLoad and isUnloaded read.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public final class AdConfig {
    public String tertiaryUnitId = "";
    public String primaryUnitId = "";
    public String secondaryUnitId = "";
    /**
     * Package-private, so AdLoader and InterstitialAdManager write it directly.
     */
    int loadState = -1;

    /*
     -1 默认状态，未开始加载
     0 加载中
     1 加载成功
     2 加载失败
     */


    /*
       是否可以发起广告加载请求
    */
    public final boolean canLoad() {
        return loadState == -1 || loadState == 2;
    }

    /*
      广告还是未加载状态
    * */
    public final boolean isUnloaded() {
        return loadState == -1;
    }
}
