package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Asks runtime permissions through one headless fragment per activity, found or added under the
 * tag "RxPermissions".
 */
public final class PermissionRequester {
    public static final Object lock = new Object();
    PermissionFragment fragment;

    /**
     * Reusing the tagged fragment means every requester on the same activity shares one
     * pendingRequests map. executePendingTransactions attaches a new fragment at once, so it has
     * an activity before any request is made.
     */
    public PermissionRequester(@NonNull Activity activity) {
        PermissionFragment mRxPermissionsFragment =
                (PermissionFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        boolean isNewInstance = mRxPermissionsFragment == null;
        if (isNewInstance) {
            mRxPermissionsFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(mRxPermissionsFragment, "RxPermissions")
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragment = mRxPermissionsFragment;
    }

    /**
     * Emits one item only when every permission already has a pending request; otherwise completes
     * empty.
     */
    Observable<?> checkRequested(String... permissions) {
                for (String permission : permissions) {
                    if (!fragment.pendingRequests.containsKey(permission)) {
                        return RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
                    }
                }
                return Observable.just(lock);
            }

    /**
     * Before API 23 permissions are granted at install, so isGranted reports true.
     */
    static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public final boolean isGranted(String permission) {

                return !isRuntimePermissionSupported() || fragment.isPermissionGranted(permission);
            }
}
