/*
 * Shows a genre list dialog built from a list of strings that the caller passes in the fragment's
 * arguments.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.music.sound.richter.volume.booster.equalizer.ui.dialog.GenreListDialog;

import java.util.ArrayList;

public class GenreListDialogFragment extends DialogFragment {
    private ArrayList<String> genreList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // Arguments must have been set before the dialog is shown, because a null Bundle here
        // throws; a missing key hands null on to the dialog.
        this.genreList = getArguments().getStringArrayList("genre_list");
        return new GenreListDialog(getActivity(), this.genreList);
    }
}
