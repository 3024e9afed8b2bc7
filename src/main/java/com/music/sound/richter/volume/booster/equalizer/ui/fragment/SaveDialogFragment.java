/*
 * Builds the save-mode dialog with the list of custom genres stored as JSON in preferences. An
 * empty or missing stored string gives an empty list. Otherwise Gson turns the JSON back into
 * CustomGenre objects before the dialog is created.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.music.sound.richter.volume.booster.equalizer.ui.dialog.SaveModeDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import java.util.ArrayList;

public class SaveDialogFragment extends DialogFragment {
    private ArrayList<CustomGenre> customGenres;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // The empty default is what marks "nothing saved yet" to the check below.
        String jsonmode = PreferenceHelper.getString(getActivity(), "custom_genre_list", "");
        // Starting from an empty list means the dialog still gets a list object when no saved data
        // exists.
        this.customGenres = new ArrayList<>();
        // Stored text that is not valid JSON for this type makes Gson throw here, and the dialog
        // is never created.
        if (!TextUtils.isEmpty(jsonmode)) {
            // anonymous subclass keeps the generic list type for deserialization
            this.customGenres = (ArrayList<CustomGenre>) new Gson().fromJson(jsonmode, new TypeToken<ArrayList<CustomGenre>>() {
            }.getType());
        }
        return new SaveModeDialog(getActivity(), this.customGenres);
    }
}
