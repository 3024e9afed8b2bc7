/*
 * Shows the equalizer genre list in a dialog and applies the picked entry to the equalizer page.
 * The constructor builds the window, binds the RecyclerView, hands the names to EqModeAdapter and
 * installs a selection listener that receives the tapped position. That listener reaches the
 * EqFragment at page 1 of MainActivity's pageAdapter and saves the position as current_genre. It
 * then applies band levels by one of three paths (preset, custom or saved genre), pushes them, may
 * show an interstitial and then dismisses. The context passed in must be a MainActivity, since it
 * is cast to one for the page adapter and the sizing.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.adapter.EqModeAdapter;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqualizerPresets;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;

import java.util.ArrayList;

public class GenreListDialog extends Dialog {
    @BindView(R.id.rv_bg)
    RecyclerView mRvBg;
    /**
     * Names shown in the list, in the order of the positions the listener receives; the same list
     * object is handed to the adapter.
     */
    private ArrayList<String> mGenres;
    private Context mContext;
    private EqModeAdapter mAdapter;

    public GenreListDialog(@NonNull Context context, ArrayList<String> genres) {
        super(context, 0);
        // requestFeature must come before setContentView below, because Android rejects window
        // features requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background keeps the default dialog frame from showing around the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.mContext = context;
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_genrelist, null);
        getWindow().setContentView(contentView);
        // Binding fills mRvBg from contentView, so it must happen before mRvBg is used below.
        ButterKnife.bind(this, contentView);
        // A tap outside the list closes it without changing the genre.
        setCanceledOnTouchOutside(true);
        mGenres = genres;
        mAdapter = new EqModeAdapter(mContext, this, mGenres);
        mRvBg.setAdapter(mAdapter);
        mRvBg.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.onItemSelectedListener = new EqModeAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // Page 1 of the pager must be an EqFragment; the cast fails otherwise.
                EqFragment eqFragment = (EqFragment) ((MainActivity) mContext).pageAdapter.getItem(1);
                // Nothing is applied unless the fragment is resumed and its first slider exists,
                // but the dialog still closes at the end.
                if (eqFragment.isResumed()) {
                    if (eqFragment.mVbEqualizer0 != null) {
                        eqFragment.currentGenre = pos;
                        // The position is saved before the branch runs, so it persists even when
                        // the saved-genre branch below applies nothing.
                        PreferenceHelper.putInt(eqFragment.context, "current_genre", pos);
                        // position 22 is the user's custom genre
                        if (pos == 22) {
                            int level_middle = 0;
                            try {
                                // The stored custom levels are offsets from getBandLevelRange(1). If the
                                // call fails they are used unshifted. For example, if getBandLevelRange(1)
                                // returns 10 and the stored level0 is 5, band 0 is set to 15.
                                level_middle = EqFragment.boostService.getBandLevelRange(1);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Used only when no custom JSON is stored yet: all five offsets are 0,
                            // so every band gets level_middle.
                            CustomGenre defaultCustomGenre = new CustomGenre(eqFragment.getString(R.string.eq_custom), 0, 0, 0, 0, 0);
                            String customjson = PreferenceHelper.getString(eqFragment.context, "genre_custom_json", eqFragment.jsonHelper.toJson(defaultCustomGenre));
                            CustomGenre genre = eqFragment.jsonHelper.fromJson(customjson, CustomGenre.class);
                            int level0 = genre.level0 + level_middle;
                            int level1 = genre.level1 + level_middle;
                            int level2 = genre.level2 + level_middle;
                            int level3 = genre.level3 + level_middle;
                            int level4 = genre.level4 + level_middle;
                            try {
                                EqFragment.boostService.setBandLevels(level0, level1, level2, level3, level4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The sliders get the same shifted levels that were sent to the
                            // service.
                            if (eqFragment.mVbEqualizer0 != null) {
                                eqFragment.mVbEqualizer0.setProgress(level0);
                            }
                            if (eqFragment.mVbEqualizer1 != null) {
                                eqFragment.mVbEqualizer1.setProgress(level1);
                            }
                            if (eqFragment.mVbEqualizer2 != null) {
                                eqFragment.mVbEqualizer2.setProgress(level2);
                            }
                            if (eqFragment.mVbEqualizer3 != null) {
                                eqFragment.mVbEqualizer3.setProgress(level3);
                            }
                            if (eqFragment.mVbEqualizer4 != null) {
                                eqFragment.mVbEqualizer4.setProgress(level4);
                            }
                            if (eqFragment.mTvMode != null) {
                                eqFragment.mTvMode.setText(R.string.eq_custom);
                            }
                        } else if (pos > 22) {
                            // Saved genres follow the presets in genreNames. Subtracting
                            // presetNames.length gives their index in customGenres. If either list
                            // is empty, nothing is applied, but isVisibleToUser still runs.
                            if (eqFragment.genreNames != null && eqFragment.genreNames.size() > 0) {
                                if (eqFragment.customGenres != null && eqFragment.customGenres.size() > 0) {
                                    String genreName = eqFragment.genreNames.get(pos);
                                    CustomGenre customGenre = eqFragment.customGenres.get(pos - EqualizerPresets.presetNames.length);
                                    eqFragment.setBandLevels(customGenre.level0, customGenre.level1, customGenre.level2, customGenre.level3, customGenre.level4);
                                    if (eqFragment.mTvMode != null) {
                                        eqFragment.mTvMode.setText(genreName);
                                    }
                                }
                            }
                        } else {
                            // Presets: selectGenre applies the levels for pos and the label reads
                            // presetNames[pos], so pos must be below presetNames.length on this
                            // path.
                            if (eqFragment.mVbEqualizer0 != null) {
                                eqFragment.selectGenre(pos);
                            }
                            if (eqFragment.mTvMode != null) {
                                eqFragment.mTvMode.setText(EqualizerPresets.presetNames[pos]);
                            }
                        }
                        // Runs after every branch, once the fragment state holds the chosen
                        // levels.
                        eqFragment.pushBandLevels();
                        // The EQ_GENRE ad can show only when tickCount % 3 is 2, and the counter
                        // advances only when no ad is shown. For example, from 0 two picks raise
                        // it to 2. At 2 with an ad loaded, the ad shows and tickCount stays 2
                        // here; with no ad loaded it becomes 3, and 3 % 3 is 0.
                        if (eqFragment.tickCount % 3 == 2 && InterstitialAdManager.getInstance().isAdLoaded(AdPlacement.EQ_GENRE)) {
                            InterstitialAdManager.getInstance().showAd(eqFragment.getActivity(), AdPlacement.EQ_GENRE, new EqFragment.GenreAdCallback(eqFragment));
                        } else {
                            eqFragment.tickCount++;
                        }
                    }
                }

                // Runs whether or not anything was applied, so every selection closes the list.
                dismiss();
            }
        };
        //scroll to current selected genre
        mRvBg.scrollToPosition(PreferenceHelper.getInt(mContext, "current_genre", 0));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Tablets get 300 density-scaled pixels (600 at density 2); phones get 300/360 of the
        // screen width (1080 pixels gives 900).
        int width;
        if (DeviceUtils.isTablet(((MainActivity) mContext))) {
            width = (int) (300 * (((MainActivity) mContext).getResources().getDisplayMetrics().density));
        } else {
            width = (int) (300 * DeviceUtils.getScreenWidth(mContext) / 360F);
        }
        layoutParams.width = width;
        // Height is 337/640 of the screen height in pixels; 1920 pixels gives 1011.
        int height = (int) (337 * mContext.getResources().getDisplayMetrics().heightPixels / 640F);
        layoutParams.height = height;
        // The changed attributes take effect only once they are written back to the window.
        getWindow().setAttributes(layoutParams);
    }
}
