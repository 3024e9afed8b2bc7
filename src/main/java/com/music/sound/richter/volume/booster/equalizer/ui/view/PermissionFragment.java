/*
 * A headless, retained fragment that receives runtime permission results and publishes each one to
 * the subject waiting for that permission. PermissionRequester fills pendingRequests and asks for
 * permissions with request code 42. The result callback removes each entry, emits a
 * PermissionState and completes the subject.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public final class PermissionFragment extends Fragment {
    Map<String, PublishSubject<PermissionState>> pendingRequests = new HashMap<>();

    @TargetApi(23)
    final boolean isPermissionGranted(String permission) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; the fragment must already be
        // attached to an activity.
        return this.getActivity().checkSelfPermission(permission) == 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    @Override
    @TargetApi(23)
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42) {

            // Rationale flags are computed for every permission before any subject emits.
            boolean[] shouldShowRationaleArr = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRationaleArr[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }

            int length = permissions.length;
            int i = 0;
            while (i < length) {
                PublishSubject<PermissionState> permissionSubject = pendingRequests.get(permissions[i]);
                if (permissionSubject != null) {
                    pendingRequests.remove(permissions[i]);
                    // Removing the entry first lets a later request ask again; results are handled
                    // in order, and handling stops at the first permission with no waiting
                    // subject.
                    permissionSubject.onNext(
                            new PermissionState(permissions[i], grantResults[i] == 0, shouldShowRationaleArr[i]));
                    permissionSubject.onComplete();
                    i++;
                } else {
                   return;
                }
            }
        }
    }
}
