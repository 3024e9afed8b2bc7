/*
 * Runs the app's main screen: a side drawer, a two-page pager with the boost page and the
 * equalizer page, the current track's labels, media buttons and a live level meter. onCreate
 * builds the pages and the drawer list, then registers a set of broadcast receivers on a
 * background scheduler thread; those receivers listen for music-player metadata and audio-effect
 * sessions. The same step adds the activity to PlayerEventBus, so onChanged receives PlaybackState
 * updates, which updateTrackInfo writes into the title and artist views. Each resume restarts a
 * 1.5-second play-icon poll and, only with the microphone permission, the visualizer and a
 * VolumeMeterThread; each pause releases or stops them again. Volume keys are handled here and
 * clamped by setVolumeLevel, and onDestroy undoes the receiver and event-bus registrations.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.adapter.MainItemPageAdapter;
import com.music.sound.richter.volume.booster.equalizer.base.BaseActivity;
import com.music.sound.richter.volume.booster.equalizer.receiver.AmazonReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.AndroidMusicReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.HTCReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.HuaweiReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.JrtStudioReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.LGReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.MIUIReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.MusixmatchReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.MyTMusicReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.PlayerProReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.PowerAmpReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.RdioMusicReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.SEMCReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.SamsungReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.ScrobbleDroidReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.SpotifyReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.WalkmanReceiver;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.sliding.SlidingMenuAdapter;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.PermissionDialogFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomViewPager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PromoteManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityLauncher;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.VolumeMeterThread;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AudioEffectReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.SlidingItem;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ViewTintUtil;
import com.music.sound.richter.volume.booster.equalizer.ui.view.SpectrumVisualizer;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MediaKeySender;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;
import com.music.sound.richter.volume.booster.equalizer.ui.view.VolumeController;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionRequester;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdLoader;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdConfig;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AppStoreLauncher;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import magic.mobile.tech.PromoteIconView;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class MainActivity extends BaseActivity implements PlayerEventBus.Listener {
    public static List<Class> receiverClasses = Arrays.asList(new Class[0]);
    public static List<AdConfig> adTypes = Arrays.asList(AdPlacement.PRIMARY_AD, AdPlacement.SECONDARY_AD, AdPlacement.TERTIARY_AD);
    /**
     * Two daemon threads built in the constructor; used once in onCreate to register receivers off
     * the main thread, and shut down in onDestroy.
     */
    public ScheduledExecutorService scheduler;
    public boolean meterRunning;
    public boolean statusFlag;
    /**
     * Created lazily by startVolumeMeter and dropped in onPause, so each resume works with a
     * freshly built visualizer wrapper.
     */
    public SpectrumVisualizer visualizerEffect;
    /**
     * The meter thread of the current resume; onPause stops it through its running flag, and
     * startVolumeMeter always creates a new thread, since a Java Thread can be started only once.
     */
    public VolumeMeterThread levelMeter;
    public int[] eqBands;
    /**
     * The views below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.iv_vibration)
    ImageView mIvVibration;
    @BindView(R.id.ll_vibration)
    LinearLayout mLlVibration;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_policy)
    LinearLayout mLlPolicy;
    @BindView(R.id.ll_more_app)
    LinearLayout mLlMoreApp;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.iv_next)
    ImageView mIvPlayerNext;
    @BindView(R.id.iv_pre)
    ImageView mIvPre;
    @BindView(R.id.iv_vb)
    ImageView mIvVb;
    @BindView(R.id.iv_eq)
    ImageView mIvEq;
    @BindView(R.id.con_screen)
    ConstraintLayout mConScreen;
    @BindView(R.id.con_play_controler)
    ConstraintLayout mConPlayControler;
    @BindView(R.id.promoteIconView)
    PromoteIconView mPromoteIconView;
    @BindView(R.id.rv_local_ad)
    RecyclerView mRvLocalAd;
    @BindView(R.id.ll_ad_banner)
    LinearLayout mLlAdBanner;
    @BindView(R.id.vp_content)
    CustomViewPager mVpContent;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    public AudioManager audioManager;
    /**
     * Receivers returned by registerMusicReceivers. The list is written on a scheduler thread and
     * read on the main thread in onDestroy, hence volatile; it stays null until the delayed
     * registration has run, which onDestroy's loop allows for.
     */
    private volatile ArrayList<BroadcastReceiver> registeredReceivers;
    /**
     * Refreshed from VolumeController by every setVolumeLevel call; it stays 0 until the first
     * volume key press, and onKeyDown hands it to the boost page right after that call.
     */
    private int maxVolume;
    /**
     * Created in onCreate around audioManager; every volume read and write in this class goes
     * through it.
     */
    private VolumeController volumeController;
    /**
     * Latest playback state, loaded from PlayerPreferences on each resume and replaced by
     * onChanged; only updateTrackInfo reads it.
     */
    private PlaybackState currentTrack;
    /**
     * Holds the two pages in a fixed order: index 0 is VbFragment and index 1 is EqFragment, which
     * applyEqPreset and updateLeds rely on.
     */
    public MainItemPageAdapter pageAdapter;
    /**
     * Backs the drawer's promotion list; onMenuItemClick edits its data in place and then notifies
     * it.
     */
    private SlidingMenuAdapter menuAdapter;
    /**
     * True between onResume and onPause; updatePlayIconTask stops rescheduling itself once it sees
     * false.
     */
    private boolean resumed;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate and asked again on every resume whether RECORD_AUDIO is granted.
     */
    public PermissionRequester permissionChecker;

    /**
     * Builds the scheduler with a daemon thread factory, so its threads never keep the process
     * alive; thread names are numbered through the pattern.
     */
    public MainActivity() {
        BasicThreadFactory.Builder builder = new BasicThreadFactory.Builder();
        builder.namingPattern("scheduled-pool-%d");
        builder.daemon(true);
        // the builder is cleared once the factory has been created
        BasicThreadFactory threadFactory = builder.build();
        scheduler = new ScheduledThreadPoolExecutor(2, threadFactory);
    }

    /**
     * Registers one receiver per group of player broadcast actions, plus the shared audio-effect
     * session receiver, and returns them in registration order so the caller can unregister them
     * later. All registrations share one try block: an exception stops the rest and is only
     * printed, and the list collected so far is still returned. This runs on a scheduler thread;
     * registerReceiver without a handler argument still delivers broadcasts on the main thread.
     */
    private static ArrayList<BroadcastReceiver> registerMusicReceivers(Context context) {
        ArrayList<BroadcastReceiver> registeredPlayers = new ArrayList<>();
        try {
            // Audio-effect session open and close broadcasts are registered first, before any
            // player receiver.
            IntentFilter audioEffectIntentFilter = new IntentFilter();
            audioEffectIntentFilter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            audioEffectIntentFilter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            // A single shared instance, added to the list like the others so it is unregistered
            // with them.
            BroadcastReceiver receiver = AudioEffectReceiver.getInstance();
            registeredPlayers.add(receiver);
            context.registerReceiver(receiver, audioEffectIntentFilter);
            // When the context is this activity, it joins the event bus here so player updates
            // reach onChanged; onDestroy removes it again.
            if (context instanceof PlayerEventBus.Listener) {
                PlayerEventBus.getInstance()
                        .listeners.add((PlayerEventBus.Listener) context);
            }
            // Each block below repeats the same three steps: build a filter with that player's
            // actions, keep the receiver in the list, then register it.
            IntentFilter androidMusicIntentFilter = new IntentFilter();
            androidMusicIntentFilter.addAction("com.android.music.metachanged");
            androidMusicIntentFilter.addAction("com.android.music.playbackcomplete");
            BroadcastReceiver receiver2 = new AndroidMusicReceiver();
            registeredPlayers.add(receiver2);
            context.registerReceiver(receiver2, androidMusicIntentFilter);

            IntentFilter amazonMusicIntentFilter = new IntentFilter();
            amazonMusicIntentFilter.addAction("com.amazon.mp3.metachanged");
            amazonMusicIntentFilter.addAction("com.amazon.mp3.playbackcomplete");
            BroadcastReceiver receiver3 = new AmazonReceiver();
            registeredPlayers.add(receiver3);
            context.registerReceiver(receiver3, amazonMusicIntentFilter);

            IntentFilter huaweiIntentFilter = new IntentFilter();
            huaweiIntentFilter.addAction("com.android.mediacenter.metachanged");
            huaweiIntentFilter.addAction("com.android.mediacenter.playbackcomplete");
            BroadcastReceiver receiver4 = new HuaweiReceiver();
            registeredPlayers.add(receiver4);
            context.registerReceiver(receiver4, huaweiIntentFilter);

            IntentFilter htcIntentFilter = new IntentFilter();
            htcIntentFilter.addAction("com.htc.music.metachanged");
            htcIntentFilter.addAction("com.htc.music.playbackcomplete");
            BroadcastReceiver receiver5 = new HTCReceiver();
            registeredPlayers.add(receiver5);
            context.registerReceiver(receiver5, htcIntentFilter);

            IntentFilter miuiIntentFilter = new IntentFilter();
            miuiIntentFilter.addAction("com.miui.player.metachanged");
            miuiIntentFilter.addAction("com.miui.player.playbackcomplete");
            BroadcastReceiver receiver6 = new MIUIReceiver();
            registeredPlayers.add(receiver6);
            context.registerReceiver(receiver6, miuiIntentFilter);

            // Two action prefixes share this one receiver.
            IntentFilter jrtIntentFilter = new IntentFilter();
            jrtIntentFilter.addAction("com.jrtstudio.music.metachanged");
            jrtIntentFilter.addAction("com.jrtstudio.music.playbackcomplete");
            jrtIntentFilter.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
            jrtIntentFilter.addAction("com.jrtstudio.AnotherMusicPlayer.playbackcomplete");
            BroadcastReceiver receiver7 = new JrtStudioReceiver();
            registeredPlayers.add(receiver7);
            context.registerReceiver(receiver7, jrtIntentFilter);

            // Besides track change and end of playback, this filter also takes play, pause,
            // play/pause, next, previous, stop and close actions.
            IntentFilter lgIntentFilter = new IntentFilter();
            lgIntentFilter.addAction("com.lge.music.metachanged");
            lgIntentFilter.addAction("com.lge.music.endofplayback");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY_PAUSE");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_PAUSE");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_CLOSE");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_NEXT");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_STOP");
            lgIntentFilter.addAction("com.lge.media.musicflow.action.MEDIA_PRE");
            BroadcastReceiver receiver8 = new LGReceiver();
            registeredPlayers.add(receiver8);
            context.registerReceiver(receiver8, lgIntentFilter);

            IntentFilter myTMusicIntentFilter = new IntentFilter();
            myTMusicIntentFilter.addAction("com.real.IMP.metachanged");
            myTMusicIntentFilter.addAction("com.real.IMP.playbackcomplete");
            BroadcastReceiver receiver9 = new MyTMusicReceiver();
            registeredPlayers.add(receiver9);
            context.registerReceiver(receiver9, myTMusicIntentFilter);

            IntentFilter walkmanIntentFilter = new IntentFilter();
            walkmanIntentFilter.addAction("com.sonyericsson.music.TRACK_COMPLETED");
            walkmanIntentFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED");
            walkmanIntentFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
            walkmanIntentFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
            BroadcastReceiver walkmanReceiver = new WalkmanReceiver();
            registeredPlayers.add(walkmanReceiver);
            context.registerReceiver(walkmanReceiver, walkmanIntentFilter);

            // These are the same two actions as the first player filter above, so a broadcast with
            // either action is delivered to both receivers.
            IntentFilter powerAmpIntentFilter = new IntentFilter();
            powerAmpIntentFilter.addAction("com.android.music.metachanged");
            powerAmpIntentFilter.addAction("com.android.music.playbackcomplete");
            BroadcastReceiver powerAmpReceiver = new PowerAmpReceiver();
            registeredPlayers.add(powerAmpReceiver);
            context.registerReceiver(powerAmpReceiver, powerAmpIntentFilter);

            // Covers two action prefixes, each with metadata, play-state and completion actions,
            // all routed to one receiver.
            IntentFilter spotifyIntentFilter = new IntentFilter();
            spotifyIntentFilter.addAction("com.spotify.mobile.android.metadatachanged");
            spotifyIntentFilter.addAction("com.spotify.mobile.android.playbackstatechanged");
            spotifyIntentFilter.addAction("com.spotify.mobile.android.playbackcomplete");
            spotifyIntentFilter.addAction("com.spotify.music.metadatachanged");
            spotifyIntentFilter.addAction("com.spotify.music.playbackstatechanged");
            spotifyIntentFilter.addAction("com.spotify.music.playbackcomplete");
            BroadcastReceiver spotifyReceiver = new SpotifyReceiver();
            registeredPlayers.add(spotifyReceiver);
            context.registerReceiver(spotifyReceiver, spotifyIntentFilter);

            IntentFilter musixmatchIntentFilter = new IntentFilter();
            musixmatchIntentFilter.addAction("com.musixmatch.android.lyrify.metachanged");
            musixmatchIntentFilter.addAction("com.musixmatch.android.lyrify.playbackcomplete");
            BroadcastReceiver receiver14 = new MusixmatchReceiver();
            registeredPlayers.add(receiver14);
            context.registerReceiver(receiver14, musixmatchIntentFilter);

            IntentFilter playerProIntentFilter = new IntentFilter();
            playerProIntentFilter.addAction("com.tbig.playerprotrial.metachanged");
            playerProIntentFilter.addAction("com.tbig.playerprotrial.playbackcomplete");
            BroadcastReceiver receiver15 = new PlayerProReceiver();
            registeredPlayers.add(receiver15);
            context.registerReceiver(receiver15, playerProIntentFilter);

            // Ten track-change and completion actions under several prefixes all go to one
            // receiver.
            IntentFilter samsungIntentFilter = new IntentFilter();
            samsungIntentFilter.addAction("com.samsung.sec.android.metachanged");
            samsungIntentFilter.addAction("com.samsung.sec.android.playbackcomplete");
            samsungIntentFilter.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
            samsungIntentFilter.addAction("com.samsung.music.metachanged");
            samsungIntentFilter.addAction("com.samsung.music.playbackcomplete");
            samsungIntentFilter.addAction("com.samsung.sec.metachanged");
            samsungIntentFilter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
            samsungIntentFilter.addAction("com.samsung.sec.playbackcomplete");
            samsungIntentFilter.addAction("com.samsung.MusicPlayer.metachanged");
            samsungIntentFilter.addAction("com.samsung.MusicPlayer.playbackcomplete");
            BroadcastReceiver receiver16 = new SamsungReceiver();
            registeredPlayers.add(receiver16);
            context.registerReceiver(receiver16, samsungIntentFilter);

            IntentFilter rdioIntentFilter = new IntentFilter();
            rdioIntentFilter.addAction("com.rdio.android.metachanged");
            BroadcastReceiver rdioMusicReceiver = new RdioMusicReceiver();
            registeredPlayers.add(rdioMusicReceiver);
            context.registerReceiver(rdioMusicReceiver, rdioIntentFilter);

            // A single status action covers this receiver; there is no separate completion action.
            IntentFilter scrobbleDroidIntentFilter = new IntentFilter();
            scrobbleDroidIntentFilter.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
            BroadcastReceiver scrobbleDroidReceiver = new ScrobbleDroidReceiver();
            registeredPlayers.add(scrobbleDroidReceiver);
            context.registerReceiver(scrobbleDroidReceiver, scrobbleDroidIntentFilter);

            IntentFilter semcIntentFilter = new IntentFilter();
            semcIntentFilter.addAction("com.sonyericsson.music.playbackcomplete");
            semcIntentFilter.addAction("com.sonyericsson.music.metachanged");
            semcIntentFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
            semcIntentFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE");
            BroadcastReceiver semcReceiver = new SEMCReceiver();
            registeredPlayers.add(semcReceiver);
            context.registerReceiver(semcReceiver, semcIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return registeredPlayers;
    }

    /**
     * Turns on scrolling text for long labels: the marquee moves only while the view is
     * single-line, selected and focusable, which is why all of these are set together. A null view
     * is ignored.
     */
    private static void enableMarquee(TextView textview) {
        if (textview != null) {
            textview.setHorizontallyScrolling(true);
            textview.setSingleLine(true);
            textview.setSelected(true);
            textview.setFocusable(true);
            textview.setFocusableInTouchMode(true);
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

    }

    /**
     * Runs on the scheduler thread 100 ms after onCreate; the result is published through the
     * volatile field.
     */
    private void registerReceivers() {
        registeredReceivers = registerMusicReceivers(context);
    }

    /**
     * Back closes an open drawer first; only a press with the drawer closed reaches the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get their own layout; the same view ids are bound from whichever layout is
        // chosen.
        setContentView(!DeviceUtils.isTablet(this)
                ? R.layout.act_main_phone
                : R.layout.act_main_tablet);
        // Binding must happen before any use of the bound view fields below.
        ButterKnife.bind(this);
        ActivityHelper.setupStatusBar(this);
        ActivityHelper.fitStatusBar(this, findViewById(R.id.lyMainConstraint));
        enableMarquee(mTvArtist);
        enableMarquee(mTvSongName);
        // The window is neither resized nor panned when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new VbFragment());
        list.add(new EqFragment());
        // Page 0 starts current, matching the boost tab icon that is marked selected.
        mIvVb.setSelected(true);
        mVpContent.setCurrentItem(0);
        // Swiping is off, so pages change only through the iv_vb and iv_eq buttons in
        // onViewClicked, which also keep both tab icons' selected state in step.
        mVpContent.setPagingEnabled(false);
        // The list order fixes the page indexes: 0 is the boost page and 1 the equalizer page.
        pageAdapter = new MainItemPageAdapter(getSupportFragmentManager(), list);
        mVpContent.setAdapter(pageAdapter);
        mVpContent.addOnPageChangeListener(new PageTabListener(this));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new PageFitListener(this));
        mDrawerLayout.addDrawerListener(new DrawerOpenListener(this));

        // generate list slide menu
        int intFlag = PreferenceHelper.getInt(this, "sliding_item_flag", 7);
        ArrayList<SlidingItem> list1 = new ArrayList<>();
        // The bits of sliding_item_flag choose which drawer entries show: bit 0 the sticker entry,
        // bit 1 status, bit 2 call. The default 7 (binary 111) shows all three; for example 5
        // (binary 101) shows sticker and call and hides status. Entries are added in that fixed
        // order, so a list position depends on which earlier entries are visible.
        boolean stickerVisible = (intFlag & (1 << 0)) != 0;
        boolean statusVisible = (intFlag & (1 << 1)) >> 1 != 0;
        boolean callVisible = (intFlag & (1 << 2)) >> 2 != 0;
        int flagStickerMenu = stickerVisible ? SlidingItem.SlidingItemState.VISIBLE : SlidingItem.SlidingItemState.HIDDEN;
        SlidingItem s1 = new SlidingItem(R.drawable.ic_sliding_item_icon_siticker,
                getString(R.string.sliding_item_title_sticker),
                getString(R.string.sliding_item_content_sticker),
                flagStickerMenu
        );
        if (flagStickerMenu == SlidingItem.SlidingItemState.VISIBLE) {
            list1.add(s1);
        }
        int flagStatusMenu = statusVisible ? SlidingItem.SlidingItemState.VISIBLE : SlidingItem.SlidingItemState.HIDDEN;
        SlidingItem s2 = new SlidingItem(R.drawable.ic_sliding_item_icon_status,
                getString(R.string.sliding_item_title_status),
                getString(R.string.sliding_item_content_status),
                flagStatusMenu
        );
        if (flagStatusMenu == SlidingItem.SlidingItemState.VISIBLE) {
            list1.add(s2);
        }
        int flagStatusCall = callVisible ? SlidingItem.SlidingItemState.VISIBLE : SlidingItem.SlidingItemState.HIDDEN;
        SlidingItem s3 = new SlidingItem(R.drawable.ic_sliding_item_icon_call,
                getString(R.string.sliding_item_title_call),
                getString(R.string.sliding_item_content_call),
                flagStatusCall
        );
        if (flagStatusCall == SlidingItem.SlidingItemState.VISIBLE) {
            list1.add(s3);
        }
        menuAdapter = new SlidingMenuAdapter(list1);
        mRvLocalAd.setAdapter(menuAdapter);
        mRvLocalAd.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> MainActivity.this.onMenuItemClick(baseQuickAdapter, view, position));
        // While first_install is still false, the drawer's vibration entry shows an icon with a
        // dot; onViewClicked() sets the flag and swaps in the plain icon.
        if (!PreferenceHelper.getBoolean(context, "first_install", false)) {
            mIvVibration.setImageResource(R.drawable.ic_vibration_setting_dot);
        }
        // Registration is deferred 100 ms onto a scheduler thread instead of running inline here;
        // onDestroy unregisters whatever it produced.
        scheduler.schedule(() -> MainActivity.this.registerReceivers(), 100, TimeUnit.MILLISECONDS);
        audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        volumeController = new VolumeController(audioManager);
        // On tablets the left drawer panel is sized to 295/360 of the screen width; for a screen
        // 1080 pixels wide that is 1080 * 295 / 360 = 885 pixels. Dividing by a float keeps the
        // fraction until the final cast truncates it.
        if (DeviceUtils.isTablet(MainActivity.this)) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mLlStart.measure(widthSpec, heightSpec);
            mLlStart.getLayoutParams().width = (int) (DeviceUtils.getScreenWidth(context) * 295 / 360f);
        }

        // Each drawer row gets a ripple in the same tint, drawn over the row's current background.
        ViewTintUtil.setRippleBackground(mLlShare, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlShare.getBackground());
        ViewTintUtil.setRippleBackground(mLlFeedback, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlFeedback.getBackground());
        ViewTintUtil.setRippleBackground(mLlPolicy, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlPolicy.getBackground());
        ViewTintUtil.setRippleBackground(mLlMoreApp, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlMoreApp.getBackground());
        permissionChecker = new PermissionRequester(this);
        // The permission dialog appears only when is_first_start_app is true and RECORD_AUDIO is
        // not yet granted; otherwise the promotion start-up runs instead, so the two never happen
        // in the same onCreate.
        boolean isFirstStart = PreferenceHelper.getBoolean(context, "is_first_start_app", false);
        if (isFirstStart && !permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
            DialogFragment fragment = new PermissionDialogFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Any earlier dialog with the same tag is removed in the same transaction, so at most
            // one is on screen.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragment.setArguments(new Bundle());
            // The dialog is shown only while isActive() is true; otherwise it is skipped for this
            // start.
            if (isActive()) {
                fragment.show(fragmentTransaction, "permissionDialogFragment");
            }
        } else {
            PromoteManager.onAppStart(this);
        }
        AdLoader.showBanner(this, R.id.ll_ad_banner, AdPlacement.MAIN_BANNER_AD);
        // The promote view's own icon and title are hidden before it is handed to PromoteManager.
        mPromoteIconView.iconImage.setVisibility(View.GONE);
        mPromoteIconView.titleView.setVisibility(View.GONE);
        PromoteManager.attachIconView(this, mPromoteIconView, true);
    }

    /**
     * Cancels a registration that has not run yet and unregisters every receiver collected by
     * registerMusicReceivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scheduler.shutdownNow();
        // Leaving the event bus here means onChanged is no longer called on a destroyed activity.
        PlayerEventBus.getInstance().listeners.remove(this);
        // The null check covers a destroy that happens before the delayed registration has
        // produced its list.
        for (int index = 0; registeredReceivers != null && index < registeredReceivers.size(); ++index) {
            unregisterReceiver(registeredReceivers.get(index));
        }
        // The extra-volume service is stopped only when boost_degree reads exactly 50.0, which is
        // also the value returned when nothing is stored; any other stored value leaves it running
        // after the activity is gone.
        if (PreferenceHelper.getFloat(context, "boost_degree", 50.0F) == 50.0F) {
            stopService(new Intent(context, ExtraVolumeService.class));
        }
    }

    /**
     * Volume up and down are taken over: each press moves the stream volume one step through
     * setVolumeLevel, and returning true marks the key as handled so it goes no further. After the
     * change, the boost page gets the new volume and maxVolume, which setVolumeLevel has just
     * refreshed, but only if it is the current page and resumed; this is why the call order
     * matters. Other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolumeLevel(volumeController.getVolume() + 1);
                int itemPosition = mVpContent.getCurrentItem();
                if (pageAdapter.getItem(itemPosition) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) pageAdapter.getItem(itemPosition);
                    if (vbFragment.isResumed()) {
                        vbFragment.updateVolumeProgress(volumeController.getVolume(), maxVolume);
                        vbFragment.refreshVolumeUi();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolumeLevel(volumeController.getVolume() - 1);
                int itemPosition2 = mVpContent.getCurrentItem();
                if (pageAdapter.getItem(itemPosition2) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) pageAdapter.getItem(itemPosition2);
                    if (vbFragment.isResumed()) {
                        vbFragment.updateVolumeProgress(volumeController.getVolume(), maxVolume);
                        vbFragment.refreshVolumeUi();
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops live audio capture while the screen is hidden: the visualizer is disabled, released
     * and dropped, and the meter thread is told to stop through its running flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (visualizerEffect != null) {
            if (!visualizerEffect.disabled && visualizerEffect.visualizer != null) {
                // Visualizer calls can throw IllegalStateException in the wrong state; the
                // exception is ignored so that release below still runs.
                try {
                    if (visualizerEffect.visualizer.getEnabled()) {
                        visualizerEffect.visualizer.setEnabled(false);
                    }
                } catch (IllegalStateException e) {
                }
            }
            // The same guard is checked again before release; the field is cleared afterwards so
            // the same visualizer is never released twice.
            if (!visualizerEffect.disabled && visualizerEffect.visualizer != null) {
                visualizerEffect.visualizer.release();
                visualizerEffect.visualizer = null;
            }
            // Dropping the wrapper makes the next startVolumeMeter build a new one.
            visualizerEffect = null;
        }

        if (levelMeter != null) {
            // The thread is not joined here; only its flag is cleared.
            levelMeter.running = false;
        }

    }

    /**
     * Restarts the per-resume work in this order: the play-icon poll, the stored track labels, the
     * meter, and then a promotion refresh. The meter starts only if RECORD_AUDIO is granted, since
     * the visualizer needs that permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        handler.post(updatePlayIconTask);
        // The stored state is read again so the labels are right even before the next onChanged
        // arrives.
        currentTrack = PlayerPreferences.getInstance(context).getPlayerInfo();
        updateTrackInfo();
        if (permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO))
            startVolumeMeter();
        PromoteManager.refresh(context);
    }

    /**
     * Handles the drawer's vibration entry: clears the new-item dot once, closes the drawer, logs
     * an analytics event and opens the vibration settings screen.
     */
    @OnClick(R.id.ll_vibration)
    public void onViewClicked() {
        if (!PreferenceHelper.getBoolean(context, "first_install", false)) {
            PreferenceHelper.putBoolean(context, "first_install", true);
            mIvVibration.setImageResource(R.drawable.ic_vibration_setting);
        }
        mDrawerLayout.closeDrawer(Gravity.START, true);
        MobclickAgent.onEvent(context, "Drawer", "setting");
        startActivity(new Intent(context, SettingVibrateActivity.class));
    }

    /**
     * One handler, dispatched by view id, serves the media buttons, the tab icons, the menu
     * button, the screen area and the drawer rows. Drawer rows close the drawer with animation
     * before acting; every branch logs an analytics event except the screen area and the menu
     * button.
     */
    @OnClick({R.id.iv_next, R.id.iv_play_button, R.id.iv_pre, R.id.iv_vb,
            R.id.iv_eq, R.id.iv_menu, R.id.con_screen, R.id.ll_feedback, R.id.ll_policy,
            R.id.ll_more_app, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_screen: {
                // Opens whichever app handles the music-player intent; if none is installed, the
                // exception is printed and nothing else happens.
                try {
                    startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Tab switch to page 1, the equalizer; both icons' selected state is set, so only one
            // tab shows as active.
            case R.id.iv_eq:
                MobclickAgent.onEvent(context, "vb_eq_main", "eq_tab");
                mIvVb.setSelected(false);
                mIvEq.setSelected(true);
                mVpContent.setCurrentItem(1);
                break;
            case R.id.iv_menu:
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.iv_next:
                MobclickAgent.onEvent(context, "vb_eq_main", "next_song");
                // MediaKeySender gets 0 for next, 1 for play/pause and 2 for previous, matching
                // the three buttons handled here.
                MediaKeySender.sendMediaKey(context, 0);
                break;
            case R.id.iv_play_button:
                // The event name records the state before the key is sent, pause while music is
                // playing and play otherwise; the key itself is the same either way.
                if (audioManager.isMusicActive()) {
                    MobclickAgent.onEvent(context, "vb_eq_main", "pause");
                } else {
                    MobclickAgent.onEvent(context, "vb_eq_main", "play");
                }
                MediaKeySender.sendMediaKey(context, 1);
                break;
            case R.id.iv_pre:
                MobclickAgent.onEvent(context, "vb_eq_main", "last_song");
                MediaKeySender.sendMediaKey(context, 2);
                break;
            case R.id.iv_vb:
                MobclickAgent.onEvent(context, "vb_eq_main", "vb_tab");
                mIvVb.setSelected(true);
                mIvEq.setSelected(false);
                mVpContent.setCurrentItem(0);
                break;
            case R.id.ll_feedback: {
                MobclickAgent.onEvent(context, "Drawer", "feedback");
                mDrawerLayout.closeDrawer(Gravity.START, true);
                Context appContext = context;
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@volume-app.example"));
                // The subject carries the installed version code, and the body starts with the
                // device model and SDK level, followed by a prompt for the user's text.
                intent.putExtra(Intent.EXTRA_SUBJECT, "App: Extra Volume Booster;v" + ActivityLauncher.getPackageInfo(appContext).versionCode);
                intent.putExtra(Intent.EXTRA_TEXT, Build.MODEL + "_" + Build.VERSION.SDK_INT + "\r\n" + "My Feedback:");
                // With no app for the mailto intent, startActivity throws and a toast says no
                // email app is installed.
                try {
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(appContext, R.string.magic_string_email_not_install, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ll_more_app: {
                MobclickAgent.onEvent(context, "Drawer", "more_apps");
                mDrawerLayout.closeDrawer(Gravity.START, true);

                Context appContext = context;
                try {
                    // Opens a store search; with no app for that link, a toast asks the user to
                    // install the store app.
                    appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:SamplePublisher")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(appContext, R.string.install_google_play, Toast.LENGTH_LONG).show();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                break;
            }
            case R.id.ll_policy:
                MobclickAgent.onEvent(context, "Drawer", "privacy");
                mDrawerLayout.closeDrawer(Gravity.START, true);
                ActivityLauncher.openPrivacyPolicy(context);
                break;
            case R.id.ll_share: {
                MobclickAgent.onEvent(context, "Drawer", "share");
                mDrawerLayout.closeDrawer(Gravity.START, true);
                Context appContext = context;
                String description = getString(R.string.share_description);

                try {
                    // The share text is the description, a newline, then a store link built from
                    // this app's package name, offered through a chooser.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appContext.getResources().getString(R.string.app_name));
                    String text = description + "\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text + "https://play.google.com/store/apps/details?id=" + appContext.getPackageName());
                    appContext.startActivity(Intent.createChooser(shareIntent, "Share to"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Polls AudioManager every 1500 ms while resumed and swaps the play button between its play
     * and pause icons. It reschedules itself only while resumed is true, so after onPause the next
     * run ends the loop, and onResume posts it again.
     */
    private Runnable updatePlayIconTask = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                // The manager is fetched again on every run; a null manager is allowed for and
                // shows the play icon.
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null && audioManager.isMusicActive()) {
                    mIvPlayButton.setImageResource(R.drawable.btn_pause);
                } else {
                    mIvPlayButton.setImageResource(R.drawable.btn_play);
                }
                handler.postDelayed(this, 1500);
            }
        }
    };

    /**
     * PlayerEventBus callback: a null state is ignored so the labels keep showing the last track;
     * any other state becomes currentTrack and the labels are redrawn.
     */
    @Override
    public void onChanged(PlaybackState playbackState) {
        if (playbackState == null) {
            return;
        }
        currentTrack = playbackState;
        updateTrackInfo();
    }

    /**
     * Passes a genre preset and its position to the equalizer page at index 1, but only while that
     * fragment is resumed; otherwise the request is dropped.
     */
    public final void applyEqPreset(String genre, int position) {
        EqFragment eqFragment = (EqFragment) MainActivity.this.pageAdapter.getItem(1);
        if (eqFragment.isResumed())
            eqFragment.showGenre(genre, position);
    }

    /**
     * Fills the title and artist labels from currentTrack; a missing state, a missing track or an
     * empty field all count as absent. With no title, the title label shows the open-music-player
     * text and the artist label is hidden. With a title, the artist label is shown and holds the
     * artist or an empty string. Null views are skipped.
     */
    public final void updateTrackInfo() {
        String title = null;
        String artist = null;
        String defaultTitle = getResources().getString(R.string.open_music_player);
        PlaybackState playbackState = currentTrack;
        if (playbackState != null) {
            TrackInfo trackInfo = playbackState.trackInfo;
            if (trackInfo != null) {
                title = trackInfo.title;
                artist = trackInfo.artist;
            }
        }

        if (mTvArtist != null) {
            if (artist != null && !artist.isEmpty()) {
                mTvArtist.setText(artist);
            } else {
                mTvArtist.setText("");
            }
        }

        if (mTvArtist != null && mTvSongName != null) {
            if (title != null && !title.isEmpty()) {
                mTvSongName.setText(title);
                mTvArtist.setVisibility(View.VISIBLE);
            } else {
                mTvSongName.setText(defaultTitle);
                mTvArtist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts live level measurement: enables the visualizer, creating it first if onPause dropped
     * it, and starts a new VolumeMeterThread tied to this activity. onResume calls it only when
     * RECORD_AUDIO is granted.
     */
    public final void startVolumeMeter() {
        meterRunning = true;

        if (visualizerEffect == null) {
            visualizerEffect = new SpectrumVisualizer(context, 100);
        }

        visualizerEffect.enableVisualizer();

        levelMeter = new VolumeMeterThread(MainActivity.this);
        levelMeter.running = true;
        levelMeter.start();
    }

    /**
     * Pushes one level to the four LED views of the current page, posting the change to the UI
     * thread so callers off the main thread can use it; it is synchronized on the activity, so
     * concurrent calls run one at a time. Any current page that is not the boost page is cast to
     * the equalizer page, which holds for the two-page adapter. Nothing happens unless that page
     * is resumed and all four LEDs are bound.
     */
    public final synchronized void updateLeds(final int level) {
        if (pageAdapter.getItem(mVpContent.getCurrentItem()) instanceof VbFragment) {
            VbFragment vbFragment = (VbFragment) MainActivity.this.pageAdapter.getItem(MainActivity.this.mVpContent.getCurrentItem());
            if (vbFragment != null && vbFragment.isResumed()
                    && (vbFragment.mLedLeft1 != null && vbFragment.mLedLeft2 != null
                            && vbFragment.mLedRight1 != null
                            && vbFragment.mLedRight2 != null)) {
                vbFragment.getActivity().runOnUiThread(new LedView.LevelUpdate(level, vbFragment.mLedLeft1, vbFragment.mLedLeft2,
                        vbFragment.mLedRight1, vbFragment.mLedRight2));
            }
        } else {
            EqFragment eqFragment = (EqFragment) MainActivity.this.pageAdapter.getItem(MainActivity.this.mVpContent.getCurrentItem());
            if (eqFragment != null
                    && eqFragment.isResumed()
                    && (eqFragment.mLedLeft1 != null && eqFragment.mLedLeft2 != null
                            && eqFragment.mLedRight1 != null
                            && eqFragment.mLedRight2 != null)) {
                eqFragment.getActivity().runOnUiThread(new LedView.LevelUpdate(level, eqFragment.mLedLeft1, eqFragment.mLedLeft2,
                        eqFragment.mLedRight1, eqFragment.mLedRight2));
            }

        }
    }

    /**
     * Forwards to VbFragment.dispatchActivity only while the boost page is current and resumed.
     */
    public final void updateVbFragment() {
        int currentItem = mVpContent.getCurrentItem();
        if (pageAdapter.getItem(currentItem) instanceof VbFragment && ((VbFragment) pageAdapter.getItem(currentItem)).isResumed()) {
            VbFragment.dispatchActivity(this);
        }
    }

    /**
     * Handles a tap on a drawer promotion entry: works out which entry the position points to,
     * hides that entry for good by clearing its bit, prunes the shown list, opens the store page
     * and saves the new flag.
     */
    private void onMenuItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int target = 0;
        int intFlag = PreferenceHelper.getInt(MainActivity.this.context, "sliding_item_flag", 7);
        boolean stickerVisible = (intFlag & (1 << 0)) != 0;
        boolean statusVisible = (intFlag & 0xa) >> 1 != 0;
        boolean callVisible = (intFlag & 0x64) >> 2 != 0;
        // Positions count only visible entries, in the order sticker, status, call. Position 0 is
        // the first visible entry; position 1 is status only when sticker and status both show,
        // and call otherwise; position 2 can only be call. For example, with flag 7 a tap at
        // position 1 targets status and clears it.
        if (position == 0) {
            if (stickerVisible) {
                target = 0;
                stickerVisible = false;
            } else if (statusVisible) {
                target = 1;
                statusVisible = false;
            } else {
                target = 2;
                callVisible = false;
            }
        } else if (position == 1) {
            if (stickerVisible && statusVisible) {
                target = 1;
                statusVisible = false;
            } else {
                target = 2;
                callVisible = false;
            }
        } else if (position == 2) {
            target = 2;
            callVisible = false;
        }

        List<SlidingItem> list = MainActivity.this.menuAdapter.getData();
        // Entries are matched by their displayed title and removed when their flag is now off.
        for (int index = 0; index < list.size(); ++index) {
            SlidingItem item = list.get(index);
            if (item.title.equals(MainActivity.this.getString(R.string.sliding_item_title_sticker)) && !stickerVisible
                    || item.title.equals(MainActivity.this.getString(R.string.sliding_item_title_status)) && !statusVisible
                    || item.title.equals(MainActivity.this.getString(R.string.sliding_item_title_call)) && !callVisible) {
                MainActivity.this.menuAdapter.getData().remove(item);
            }
        }
        this.menuAdapter.notifyDataSetChanged();
        // All three targets open the store page for this app's own package with an empty extra
        // argument; only the analytics event differs.
        switch (target) {
            case 0: {
                MobclickAgent.onEvent(this.context, "Drawer", "ad_sticker_maker");
                Context context = this.context;
                String packageName = this.context.getPackageName();
                AppStoreLauncher.openStorePage(context, packageName, "");
                break;
            }
            case 1: {
                MobclickAgent.onEvent(this.context, "Drawer", "ad_status_saver");
                Context context = this.context;
                String packageName = this.context.getPackageName();
                AppStoreLauncher.openStorePage(context, packageName, "");
                break;
            }
            case 2: {
                MobclickAgent.onEvent(this.context, "Drawer", "ad_call_screen");
                Context context = this.context;
                String packageName = this.context.getPackageName();
                AppStoreLauncher.openStorePage(context, packageName, "");
                break;
            }
            default:
                break;
        }
        // Rebuilds the flag from the three booleans; continuing the example, flag 7 with status
        // cleared gives 4 + 0 + 1 = 5, so status stays hidden in the next onCreate.
        int newIntFlag = ((callVisible ? 1 : 0) << 2) + ((statusVisible ? 1 : 0) << 1) + ((stickerVisible ? 1 : 0) << 0);
        PreferenceHelper.putInt(this.context, "sliding_item_flag", newIntFlag);
    }

    /**
     * Clamps the request to [0, max]. For example, with max 15, a request of 16 gives 15 and -1
     * gives 0. maxVolume is kept for the boost page's progress update.
     */
    private void setVolumeLevel(int level) {
        if (level < 0) {
            level = 0;
        }
        // The maximum is read from VolumeController on every call, so a change in the stream's
        // maximum is picked up at the next key press.
        maxVolume = volumeController.getMaxVolume();
        int volume;
        if (level > maxVolume) {
            volume = maxVolume;
        } else {
            volume = level;
        }

        volumeController.setVolume(volume);
    }

    /**
     * Two hooks for the outcome of a permission request: onGranted when it is allowed, onDenied
     * when it is refused.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
