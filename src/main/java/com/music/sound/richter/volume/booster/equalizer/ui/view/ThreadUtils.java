package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Looper;

public final class ThreadUtils
{
     public static boolean isMainThread()// in runtime of main thread if true
     {
         return Looper.getMainLooper() == Looper.myLooper();
     }
}
