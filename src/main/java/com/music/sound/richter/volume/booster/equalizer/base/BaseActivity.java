/*
 * Base activity that keeps the active flag in step with the lifecycle and starts an interstitial
 * ad preload when it is created. onCreate, onRestoreInstanceState, onStart and onResume set the
 * flag, and onSaveInstanceState and onStop clear it. Code elsewhere can call isActive before
 * touching UI that must not change after state saving.
 */
package com.music.sound.richter.volume.booster.equalizer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate, so it is null before that callback runs.
     */
    public Context context;

    // True while the activity is started and its state has not been saved
    protected boolean active;

    public final boolean isActive() {
        return active;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        context = this;
        // Runs after super.onCreate and after context is set, so the preload gets a created
        // activity.
        InterstitialAdManager.getInstance().preloadForActivity(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        this.active = true;
        super.onRestoreInstanceState(inState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before the superclass saves state, so isActive already returns false while
        // saving is in progress.
        this.active = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        this.active = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        // Cleared before the superclass stops, so a stopped activity always reports not active.
        this.active = false;
        super.onStop();
    }
}
