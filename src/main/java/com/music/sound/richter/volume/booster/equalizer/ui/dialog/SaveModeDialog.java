/*
 * Names the current equalizer slider settings and saves them as a new custom genre. The
 * constructor builds the window and binds the views. The OK handler rejects a name already used by
 * a preset or by a mode in the list passed in, then reads the five sliders of the EqFragment at
 * page 1 of MainActivity's pageAdapter. It appends the result to that fragment's genreNames and
 * customGenres, writes customGenres as JSON under custom_genre_list and stores the new position as
 * current_genre. The context must be a MainActivity.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqualizerPresets;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SaveModeDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    /**
     * Used only for the duplicate-name check on OK.
     */
    private ArrayList<CustomGenre> mSavedModes;
    private Context mContext;
    private MainActivity mActivity;

    public SaveModeDialog(@NonNull Context context, ArrayList<CustomGenre> saveModes) {
        super(context, 0);
        this.mContext = context;
        mActivity = (MainActivity) mContext;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mSavedModes = saveModes;
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_save_name_ask, null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Outside touches do not close the dialog, so a half-typed name stays until Cancel, back
        // or a save.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_ok:
                // The name is trimmed first, so "  Rock " is both compared and stored as "Rock".
                final String name = mEditText.getText().toString().trim();
                boolean nameExists = false;
                for (int pos = 0; pos < EqualizerPresets.presetNames.length; pos++) {
                    if (name.equals(EqualizerPresets.presetNames[pos])) {
                        nameExists = true;
                        break;
                    }
                }
                // The loop keeps going after a match, but once nameExists is true it stays true.
                for (int i = 0; i < mSavedModes.size(); i++) {
                    if (nameExists || name.equals(mSavedModes.get(i).name)) {
                        nameExists = true;
                    }
                }
                // A duplicate shows a centered toast and returns without dismissing, so the user
                // can edit the name.
                if (nameExists) {// Test if the name exists already
                    Toast toast = Toast.makeText(mActivity, R.string.exists_already, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // A name that is empty after trimming does nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(name)) {
                    EqFragment eqFragment = (EqFragment) mActivity.pageAdapter.getItem(1);
                    // If the fragment is not resumed or its first slider is missing, nothing is
                    // saved, but the dialog still closes below.
                    if (eqFragment.isResumed()) {
                        if (eqFragment.mVbEqualizer0 != null) {
                            int minLevel = 0;
                            try {
                                // Slider progress is shifted by getBandLevelRange(0). If the service is
                                // null, progress is stored unshifted; if the call fails, nothing is
                                // saved. For example, progress 20 with getBandLevelRange(0) returning
                                // -15 is stored as 5.
                                if (EqFragment.boostService != null) minLevel = EqFragment.boostService.getBandLevelRange(0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }
                            // All five sliders must exist; otherwise nothing is saved and no toast
                            // appears.
                            if (eqFragment.mVbEqualizer0 != null && eqFragment.mVbEqualizer1 != null &&
                                    eqFragment.mVbEqualizer2 != null && eqFragment.mVbEqualizer3 != null &&
                                    eqFragment.mVbEqualizer4 != null) {
                                int level0 = eqFragment.mVbEqualizer0.getProgress() + minLevel;
                                int level1 = eqFragment.mVbEqualizer1.getProgress() + minLevel;
                                int level2 = eqFragment.mVbEqualizer2.getProgress() + minLevel;
                                int level3 = eqFragment.mVbEqualizer3.getProgress() + minLevel;
                                int level4 = eqFragment.mVbEqualizer4.getProgress() + minLevel;
                                CustomGenre genre = new CustomGenre(name, level0, level1, level2, level3, level4);
                                // Saves are capped at ten entries past the presets: with P preset
                                // names, genreNames may hold at most P + 9 before the add, so it
                                // ends at no more than P + 10. The label and both fragment lists
                                // must also exist; otherwise the save_notdone toast shows.
                                if (eqFragment.genreNames != null &&
                                    eqFragment.genreNames.size() < (EqualizerPresets.presetNames.length + 10)
                                        && eqFragment.mTvMode != null && eqFragment.customGenres != null) {
                                    eqFragment.genreNames.add(name);
                                    eqFragment.mTvMode.setText(name);
                                    eqFragment.customGenres.add(genre);
                                    //convert to json
                                    String customJson = eqFragment.jsonHelper.toJson(eqFragment.customGenres);
                                    PreferenceHelper.putString(eqFragment.context, "custom_genre_list", customJson);
                                    // indexOf returns the first position holding this name; the
                                    // checks above reject names found in presetNames or
                                    // mSavedModes.
                                    eqFragment.currentGenre = eqFragment.genreNames.indexOf(name);
                                    PreferenceHelper.putInt(eqFragment.context, "current_genre", eqFragment.currentGenre);
                                    Toast.makeText(eqFragment.context, R.string.save_done, Toast.LENGTH_SHORT).show();
                                    MobclickAgent.onEvent(eqFragment.context, "EQ_TAB", "save");
                                    // Each successful save requests the EQ_SAVE ad, with no
                                    // callback.
                                    InterstitialAdManager.getInstance().showAd(eqFragment.getActivity(), AdPlacement.EQ_SAVE, null);
                                } else {
                                    Toast.makeText(eqFragment.context, R.string.save_notdone, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    // Reached for any non-empty new name whether or not the save succeeded; only
                    // the RemoteException path above returns without closing.
                    dismiss();
                }
                break;
        }
    }
}
