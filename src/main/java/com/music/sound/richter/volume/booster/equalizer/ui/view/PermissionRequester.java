/*
 * Asks for Android runtime permissions and returns the outcome as an RxJava stream of
 * PermissionState objects, one per permission, in the order given. The constructor finds or adds
 * the headless PermissionFragment, whose pendingRequests map is shared with RequestTransformer.
 * Applying the transformer turns each trigger emission into one observable per permission. Granted
 * and policy-revoked permissions answer at once; others wait on a subject that the fragment
 * completes when the system returns its result.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableConcatMap;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFromArray;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    /**
     * Marker value emitted only to trigger a request; its content is never read.
     */
    public static final Object lock = new Object();
    PermissionFragment fragment;

    public PermissionRequester(@NonNull Activity activity) {
        PermissionFragment permissionFragment =
                (PermissionFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(permissionFragment, "RxPermissions")
                    .commitAllowingStateLoss();
            // Runs the add right away so the fragment is attached before any request uses it.
            fragmentManager.executePendingTransactions();
        }
        this.fragment = permissionFragment;
    }

    /**
     * Emits the marker once when every given permission already has a pending request, and
     * completes without items if any does not.
     */
    Observable<?> checkRequested(String... permissions) {
                for (String permission : permissions) {
                    if (!fragment.pendingRequests.containsKey(permission)) {
                        return RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
                    }
                }
                return Observable.just(lock);
            }

    static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final boolean isGranted(String permission) {

                // Below API 23 (Marshmallow) permissions are granted at install, so this reports
                // true.
                return !isRuntimePermissionSupported() || fragment.isPermissionGranted(permission);
            }

    public static final class RequestTransformer implements ObservableTransformer {
        final PermissionRequester requester;
        final String[] permissions;

        /**
         * Holds the requester and the permissions to ask for on every trigger.
         */
        public RequestTransformer(PermissionRequester requester, String[] permissions) {
            this.requester = requester;
            this.permissions = permissions;
        }

        @Override
        public final ObservableSource apply(Observable upstream) {
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
            } else {
                Observable requested = requester.checkRequested(permissions);
                Observable oStream;
                // Without an upstream, a single marker triggers the request; otherwise each item
                // from the upstream or from checkRequested does.
                if (upstream == null) {
                    oStream = Observable.just(PermissionRequester.lock);
                } else {
                    ObjectHelper.requireNonNull(upstream, "source1 is null");
                    ObjectHelper.requireNonNull(requested, "source2 is null");
                    ObservableSource[] sources = {upstream, requested};
                    ObjectHelper.requireNonNull(sources, "items is null");
                    // flatMap over the two sources with identity merges them, at most two at once.
                    oStream = RxJavaPlugins.onAssembly(new ObservableFromArray(sources)).flatMap(Functions.identity(), 2);
                }
                return oStream.flatMap(new Function() {
                    @Override
                    public final Object apply(Object ignored) {
                        // list holds one source per permission; unrequestedPermissions collects
                        // those that need a system prompt.
                        List list = new ArrayList(permissions.length);
                        List unrequestedPermissions = new ArrayList();

                        String permission;
                        for (String permission_final : permissions) {
                            permission = permission_final;
                            PermissionState state;
                            // Example: CAMERA granted and STORAGE not give an immediate granted
                            // state for CAMERA and a new subject for STORAGE, and only STORAGE is
                            // requested.
                            if (requester.isGranted(permission)) {
                                state = new PermissionState(permission, true, false);
                                list.add(Observable.just(state));
                            } else {
                                // Permissions revoked by device policy cannot be requested, so
                                // they report denied without a rationale.
                                boolean revoked = PermissionRequester.isRuntimePermissionSupported() && (requester.fragment).getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, (requester.fragment).getActivity().getPackageName());
                                if (!revoked) {
                                    PublishSubject<PermissionState> subject = requester.fragment.pendingRequests.get(permission);
                                    // A permission already pending reuses its subject and is not
                                    // requested twice.
                                    if (subject == null) {
                                        unrequestedPermissions.add(permission);
                                        subject = PublishSubject.create();
                                        requester.fragment.pendingRequests.put(permission, subject);
                                    }
                                    list.add(subject);
                                } else {
                                    state = new PermissionState(permission, false, false);
                                    list.add(Observable.just(state));
                                }
                            }
                        }

                        if (!unrequestedPermissions.isEmpty()) {
                            String[] unrequestedPermissionsArray =
                                    (String[]) unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                            // Code 42 is the one PermissionFragment checks in its result callback.
                            requester.fragment.requestPermissions(unrequestedPermissionsArray, 42);
                        }

                        // 按顺序连接各权限的结果
                        ObjectHelper.requireNonNull(list, "source is null");
                        Observable sources = RxJavaPlugins.onAssembly(new ObservableFromIterable(list));
                        int prefetch = Observable.bufferSize();
                        ObjectHelper.requireNonNull(sources, "sources is null");
                        ObjectHelper.verifyPositive(prefetch, "prefetch");
                        // concatMap subscribes to the per-permission sources one after another, so
                        // results come out in input order even when several are pending.
                        return RxJavaPlugins.onAssembly(new ObservableConcatMap(sources, Functions.identity(), prefetch, ErrorMode.IMMEDIATE));
                    }
                }, Integer.MAX_VALUE);
            }
        }
    }
}
