/*
 * Shows the policy screen from its library base class and, when proceedToMain is called, starts
 * SplashActivity and closes itself; onCreate also starts preloading interstitial ads for this
 * activity.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;

import magic.mobile.tech.MagicPolicyActivity;

public class PolicyActivity extends MagicPolicyActivity {
  @Override
  public final void proceedToMain() {
        startActivity(new Intent(this, SplashActivity.class));
        // finish keeps the policy screen off the back stack once the splash is open.
        finish();
    }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityHelper.setUp(this);
    InterstitialAdManager.getInstance().preloadForActivity(this);
  }
}
