/*
 * Lets an object travel inside an ObjectWrapper binder within one process. wrap stores the object
 * in a local Stub subclass, and unwrap returns it only when asBinder() yields that same local
 * Holder, not a proxy. Any other wrapper makes unwrap throw IllegalArgumentException.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.IBinder;

/**
 * Puts an object into an {@link ObjectWrapper} and takes it out again.
 */
public final class ObjectWrapperUtils {
    public static ObjectWrapper wrap(Object object) {
        return new Holder(object);
    }

    /**
     * Returns the wrapped object; only a wrapper made by {@link #wrap} in this process holds one.
     */
    public static Object unwrap(ObjectWrapper wrapper) {
        IBinder binder = wrapper.asBinder();
        if (binder instanceof Holder) {
            return ((Holder) binder).object;
        }
        throw new IllegalArgumentException("Not a wrapper made by ObjectWrapperUtils.wrap");
    }

    private static final class Holder extends ObjectWrapper.Stub {
        private final Object object;

        Holder(Object object) {
            this.object = object;
        }
    }
}
