/*
 * Shows a splash layout for three seconds, then opens MainActivity without a transition animation
 * and closes itself. During that wait onCreate sets the first-start flag, runs app startup,
 * registers MainActivity's receiver classes and ad configs with the shared InterstitialAdManager
 * and starts preloading ads. Back presses are ignored, so the wait cannot be cut short from the
 * back button.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.base.BaseActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdConfig;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.StartupInitializer;

import java.util.List;

public class SplashActivity extends BaseActivity {
  private final Handler handler = new Handler();

  private void launchMainActivity() {
    startActivity(new Intent(this.context, MainActivity.class));
    // Zero enter and exit animations make the switch to MainActivity instant.
    overridePendingTransition(0, 0);
    finish();
  }

  @Override
  public void onBackPressed() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_splash);
    ButterKnife.bind(this);
    // launchMainActivity builds its Intent from this field, so it must be set before the delayed
    // task runs.
    this.context = this;
    PreferenceHelper.putBoolean(this, "is_first_start_app", true);
    // The handler keeps this pending task; onDestroy removes it so a destroyed splash never
    // launches MainActivity.
    handler.postDelayed(() -> launchMainActivity(), 3000L);
    ActivityHelper.setUp(this);
    StartupInitializer.init((Context) this);
    InterstitialAdManager manager =InterstitialAdManager.getInstance();
    List<Class> receiverClasses = MainActivity.receiverClasses;
    List<AdConfig> adConfigs = MainActivity.adTypes;
    // MainActivity is registered once; on later splash starts both maps must hold the very same
    // list objects, compared by reference, or its simple class name is thrown as an
    // IllegalArgumentException.
    if (!manager.activityParents.containsKey(MainActivity.class)) {
      manager.activityParents.put(MainActivity.class,receiverClasses);
      manager.adConfigsByActivity.put(MainActivity.class,adConfigs);
    } else if (manager.activityParents.get(MainActivity.class) != receiverClasses || manager.adConfigsByActivity.get(MainActivity.class) != adConfigs) {
      throw new IllegalArgumentException(MainActivity.class.getSimpleName());
    }
    // Preloading starts after registration, so the manager already holds MainActivity's entries
    // when it loads.
    manager.preloadAll((Context) this);
  }

  /**
   * A splash destroyed before the 3000 ms are up, for example by rotation, opens nothing.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
  }
}
