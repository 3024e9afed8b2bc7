package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import com.music.sound.richter.volume.booster.equalizer.ui.view.AdShowCallback;

public final class EqFragment$7 extends AdShowCallback {
	final EqFragment fragment;

	public EqFragment$7(EqFragment eqFragment) {
	    this.fragment = eqFragment;
    }

	@Override
	public void onOpened() {
        super.onOpened();
        // Counts how many times the callback was opened.
        this.fragment.tickCount = this.fragment.tickCount + 1;
    }

	@Override
	public void onComplete() {
    }
}
