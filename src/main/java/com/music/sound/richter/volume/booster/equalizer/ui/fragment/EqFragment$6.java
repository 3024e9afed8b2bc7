package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

public final class EqFragment$6 implements Runnable {
	final EqFragment fragment;
	final int value;

	public EqFragment$6(EqFragment fragment, int value) {
		this.fragment = fragment;
		this.value = value;
	}

	@Override
	public final void run() {
		// The value is scaled to an LED level by truncating division, for example 350 gives 4 and
		// 87 gives 0.
		fragment.mLedLeft1.litCount = (int) (value / 87.5F);
		fragment.mLedLeft2.litCount = (int) (value / 87.5F);
		fragment.mLedRight1.litCount = (int) (value / 87.5F);
		fragment.mLedRight2.litCount = (int) (value / 87.5F);
		// postInvalidate lets this redraw be requested from any thread.
		fragment.mLedLeft1.postInvalidate();
		fragment.mLedLeft2.postInvalidate();
		fragment.mLedRight1.postInvalidate();
		fragment.mLedRight2.postInvalidate();
	}
}
