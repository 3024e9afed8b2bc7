/*
 * Lets the user pick one of three vibration modes, quiet, intermittent or continuous, and stores
 * the choice as an int under "vibrate_mode". onCreate binds the views, marks the icon of the saved
 * mode as selected and shows a banner. A click on a mode's icon or its row clears all three icons,
 * selects the chosen one, saves it and closes the screen.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.base.BaseActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdLoader;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

public class SettingVibrateActivity extends BaseActivity {
  @BindView(R.id.ad_banner)
  LinearLayout adBanner;

  @BindView(R.id.iv_back)
  ImageView ivBack;

  @BindView(R.id.iv_continuous)
  ImageView mIvContinuous;

  @BindView(R.id.iv_intermittent)
  ImageView mIvIntermittent;

  @BindView(R.id.iv_quiet)
  ImageView mIvQuiet;

  @BindView(R.id.ll_continuous)
  LinearLayout mLlContinuous;

  @BindView(R.id.ll_intermittent)
  LinearLayout mLlIntermittent;

  @BindView(R.id.ll_quiet)
  LinearLayout mLlQuiet;

  /**
   * Deselects all three icons so that after a click sets its own icon exactly one shows as
   * selected.
   */
  private void clearSelection() {
    this.mIvQuiet.setSelected(false);
    this.mIvContinuous.setSelected(false);
    this.mIvIntermittent.setSelected(false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_setting_vibrate);
    // Binding must follow setContentView, because the views it looks up exist only after the
    // layout is inflated.
    ButterKnife.bind(this);
    ActivityHelper.setUp(this);
    ActivityHelper.setUpContent(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
    // With nothing saved the default is INTERMITTENT - 1 = 1, which selects the intermittent icon;
    // a saved value outside 0 to 2 matches no case and leaves every icon unselected.
    switch (PreferenceHelper.getInt(this, "vibrate_mode", SettingVibrateActivity.VibrateMode.INTERMITTENT - 1)) {
      case 0:
        this.mIvQuiet.setSelected(true);
        break;
      case 1:
        this.mIvIntermittent.setSelected(true);
        break;
      case 2:
        this.mIvContinuous.setSelected(true);
        break;
    }
    AdLoader.showBanner(this, R.id.ad_banner, AdPlacement.VIBRATE_SETTING);
  }

  /**
   * Back icon only; it has its own no-argument overload, so it stays out of the mode switch below.
   */
  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    onBackPressed();
  }

  @OnClick({R.id.iv_quiet, R.id.ll_quiet, R.id.iv_intermittent, R.id.ll_intermittent, R.id.iv_continuous, R.id.ll_continuous})
  public void onViewClicked(View view) {
    // Each mode's icon id falls through to its row id, so tapping either runs the same branch; any
    // other id returns at default without saving.
    switch (view.getId()) {
      default:
        return;
      case R.id.iv_continuous:

      case R.id.ll_continuous:
        clearSelection();
        this.mIvContinuous.setSelected(true);
        // CONTINUOUS - 1 stores 2, which onCreate maps back to the continuous icon on the next
        // visit.
        PreferenceHelper.putInt(this, "vibrate_mode", SettingVibrateActivity.VibrateMode.CONTINUOUS - 1);
        // The screen closes right after saving, so the new selection is next shown from the stored
        // value when the screen reopens.
        finish();
        return;
      case R.id.iv_intermittent:

      case R.id.ll_intermittent:
        clearSelection();
        this.mIvIntermittent.setSelected(true);
        int mode = SettingVibrateActivity.VibrateMode.INTERMITTENT;
        PreferenceHelper.putInt(this, "vibrate_mode", mode - 1);
        finish();
        return;
      case R.id.iv_quiet:

      case R.id.ll_quiet:
        clearSelection();
        this.mIvQuiet.setSelected(true);
        // mode was declared in the intermittent branch and is reused here, which Java allows
        // because all case labels share one block scope; QUIET - 1 stores 0.
        mode = SettingVibrateActivity.VibrateMode.QUIET;
        PreferenceHelper.putInt(this, "vibrate_mode", mode - 1);
        finish();
    }
  }

  // The stored preference value is the mode minus one.
  public static final class VibrateMode {
    public static final int CONTINUOUS = 3;
    public static final int INTERMITTENT = 2;
    public static final int QUIET = 1;
    private static final int[] MODES = {QUIET,INTERMITTENT,CONTINUOUS};


    protected VibrateMode() {
    }
  }
}
