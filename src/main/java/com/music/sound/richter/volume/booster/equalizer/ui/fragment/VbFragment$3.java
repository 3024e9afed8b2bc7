package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

public final class VbFragment$3 implements java.lang.Runnable {
    
    final com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment fragment;
    
    final int level;
    
    public VbFragment$3(com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment vbFragment, int i) {
        fragment = vbFragment;
        level = i;
    }
    
    @Override()
    public final void run() {
        // All four meters light the same count, for example level 350 -> 4 and 8000 -> 91.
        fragment.mLedLeft1.litCount = (int)((float)level / 87.5F);
        fragment.mLedLeft2.litCount = (int)((float)level / 87.5F);
        fragment.mLedRight1.litCount = (int)((float)level / 87.5F);
        fragment.mLedRight2.litCount = (int)((float)level / 87.5F);
        // postInvalidate lets this redraw be requested from a non-UI thread.
        fragment.mLedLeft1.postInvalidate();
        fragment.mLedLeft2.postInvalidate();
        fragment.mLedRight1.postInvalidate();
        fragment.mLedRight2.postInvalidate();
    }
}
