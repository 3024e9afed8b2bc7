/*
 * Hosts the permission dialog inside a DialogFragment so it is managed by the hosting activity's
 * fragment manager.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.dialog.PermissionDialog;

public class PermissionDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // The cast requires the fragment to be attached to a MainActivity, and any other host
        // activity throws a ClassCastException here.
        return new PermissionDialog((MainActivity) getActivity());
    }
}
