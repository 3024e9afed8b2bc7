/*
 * Drives MainActivity through Robolectric to check what the main screen does: following player
 * broadcasts and audio effect sessions, sending media keys, switching pages, the drawer entries,
 * the promo menu and the level meter. Each test starts from AppSmokeTest.newProcess and launches
 * the screen with AppSmokeTest.launch. Broadcasts and clicks are followed by idling the main
 * looper, so receivers and posted work run before the asserts. The level meter captures on its own
 * thread, so its checks poll with meterRuns instead of idling once. The drawer slides only as
 * frames are drawn, so drawFrames steps it.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.idle;
import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SettingVibrateActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main screen's jobs, run through MainActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSmokeTest.newProcess();
    }

    @Test
    public void destroyCancelsAPendingRegistrationAndLeavesTheListeners() throws InterruptedException {
        // Both scheduler threads held, so the registration due 100 ms after onCreate waits.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class);
        // Keeps both tasks blocked until after destroy, so the pending registration cannot run
        // before it is cancelled.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            // The scheduler is read before setup: get() on a built controller already returns the
            // activity instance.
            early.get().scheduler.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    // interrupted by the shutdown
                }
            });
        }
        // Runs the whole lifecycle while the registration is still queued; destroy must cancel it
        // and shut the scheduler down.
        early.setup().pause().stop().destroy();
        // Releasing the latch lets the two held tasks end so the scheduler can terminate.
        hold.countDown();
        // awaitTermination returns true only once the executor has been shut down and all tasks
        // are done, so false here means destroy never shut it down.
        assertTrue(early.get().scheduler.awaitTermination(5, TimeUnit.SECONDS));
        // No receiver is registered, so the cancelled registration never ran.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());

        // A normally launched screen joins the bus; after destroy it must be gone from the
        // listener list.
        MainActivity main = launch(null).pause().stop().destroy().get();
        assertFalse(PlayerEventBus.getInstance().listeners.contains(main));
    }

    @Test
    public void nowPlayingFollowsPlayerBroadcasts() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity main = controller.get();
        TextView song = main.findViewById(R.id.tv_song_name);
        TextView artist = main.findViewById(R.id.tv_artist);

        // A full metadata broadcast fills both title and artist.
        broadcast(new Intent("com.android.music.metachanged")
                .putExtra("artist", "Ann").putExtra("track", "Tune").putExtra("playing", true));
        assertNowPlaying(song, artist, "Tune", "Ann");
        // Pausing and resuming must not clear what is shown.
        controller.pause().resume();
        idle();
        assertNowPlaying(song, artist, "Tune", "Ann");

        // A broadcast without a track replaces the title with the open-player prompt and hides the
        // artist, even though an artist is named.
        broadcast(new Intent("com.android.music.metachanged").putExtra("artist", "Ann"));
        assertEquals(main.getString(R.string.open_music_player), song.getText().toString());
        assertEquals(View.GONE, artist.getVisibility());

        // Broadcast actions of two other players reach the screen as well.
        broadcast(new Intent("com.spotify.music.metadatachanged").putExtra("artist", "Bo").putExtra("track", "Song"));
        assertNowPlaying(song, artist, "Song", "Bo");
        broadcast(new Intent("com.miui.player.metachanged").putExtra("artist", "Cy").putExtra("track", "Air"));
        assertNowPlaying(song, artist, "Air", "Cy");
        // The last player becomes the saved one, with the package matching the prefix of its
        // action.
        assertEquals("com.miui.player", PlayerPreferences.getInstance(main).getPlayerInfo().pkgName);
    }

    @Test
    public void audioEffectSessionsAreKept() {
        launch(null);
        PlayerPreferences prefs = PlayerPreferences.getInstance(app);

        // Opening a session stores its id and package as the current session.
        broadcast(new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 7).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, "p"));
        assertEquals(7, prefs.getSessionId());
        assertEquals("p", prefs.getSessionPkgName());

        broadcast(new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 7).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, "p"));
        // Closing it clears the current session and keeps the closed id and package under the
        // old-session keys.
        assertEquals(0, prefs.getSessionId());
        assertNull(prefs.getSessionPkgName());
        assertEquals(7, prefs.prefs.getInt("old_sessionId", 0));
        assertEquals("p", prefs.prefs.getString("old_sessionId_pkgName", null));
    }

    @Test
    public void playbackKeysSendMediaKeysAndIconFollowsPlayback() {
        MainActivity main = launch(null).get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Each press reaches the audio manager as a down and up pair: 3 presses give 6 events,
        // where event i has code codes[i / 2] and is down for even i and up for odd i.
        click(main, R.id.iv_next);
        click(main, R.id.iv_play_button);
        click(main, R.id.iv_pre);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        int[] codes = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        assertEquals(6, keys.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(codes[i / 2], keys.get(i).getKeyCode());
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keys.get(i).getAction());
        }

        ImageView play = main.findViewById(R.id.iv_play_button);
        // The play icon follows whether music is active; 1.5 s of looper time lets the screen
        // notice each change.
        shadowOf(audio).setIsMusicActive(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(audio).setIsMusicActive(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The screen area starts the platform music player intent.
        click(main, R.id.con_screen);
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(main).getNextStartedActivity().getAction());
        // From here Robolectric refuses to start intents that no activity resolves, as with the
        // music player intent in this test; the second click must leave the screen open.
        shadowOf(app).checkActivities(true);
        click(main, R.id.con_screen);
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabIconsSwitchPages() {
        MainActivity main = launch(null).get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        View vb = main.findViewById(R.id.iv_vb);
        View eq = main.findViewById(R.id.iv_eq);
        // The boost page is current at launch, so its icon starts selected.
        assertTrue(vb.isSelected());

        click(main, R.id.iv_eq);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(eq.isSelected());
        assertFalse(vb.isSelected());
        click(main, R.id.iv_vb);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(vb.isSelected());
        assertFalse(eq.isSelected());
    }

    @Test
    public void drawerOpensAndItsEntriesOpenTheirPages() {
        ActivityController<MainActivity> controller = launch(null);
        MainActivity main = controller.get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        // Menu toggles the drawer open, closed, then open again; each toggle needs drawn frames to
        // finish its slide.
        click(main, R.id.iv_menu);
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(main, R.id.iv_menu);
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        click(main, R.id.iv_menu);
        drawFrames(main);
        // Back with the drawer open closes it instead of finishing the screen.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // Share goes through a chooser; the wrapped intent's text is the description, a newline
        // and the store page link for this package.
        click(main, R.id.ll_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_description) + "\nhttps://play.google.com/store/apps/details?id="
                + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Feedback, policy and more-apps each start an intent with a fixed data string; feedback
        // also sets a fixed subject.
        click(main, R.id.ll_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:feedback@volume-app.example", mail.getDataString());
        assertEquals("App: Extra Volume Booster;v1", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(main, R.id.ll_policy);
        assertEquals("https://volume-app.example/privacy-policy", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.ll_more_app);
        assertEquals("market://search?q=pub:SamplePublisher", shadowOf(main).getNextStartedActivity().getDataString());

        // The vibration entry shows a dot until it is opened once; the icon stays plain
        // afterwards, even in a new activity, so that choice is stored outside the activity.
        ImageView vibration = main.findViewById(R.id.iv_vibration);
        assertEquals(R.drawable.ic_vibration_setting_dot, shadowOf(vibration.getDrawable()).getCreatedFromResId());
        click(main, R.id.ll_vibration);
        assertEquals(SettingVibrateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.ic_vibration_setting, shadowOf(vibration.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();

        MainActivity again = launch(null).get();
        ImageView icon = again.findViewById(R.id.iv_vibration);
        assertEquals(R.drawable.ic_vibration_setting, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void promoItemsHideByTheBitMaskAndOpenThePromotedApp() {
        // Mask 7 (111) shows all three promo items; a click at position 1 clears bit 2, leaving 5
        // (101) and two items.
        PreferenceHelper.putInt(app, "sliding_item_flag", 7);
        ActivityController<MainActivity> controller = launch(null);
        MainActivity main = controller.get();
        RecyclerView menu = main.findViewById(R.id.rv_local_ad);
        assertEquals(3, menu.getAdapter().getItemCount());

        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals(Arrays.asList(main.getString(R.string.sliding_item_title_sticker), main.getString(R.string.sliding_item_title_call)),
                titles(menu));
        assertEquals(5, PreferenceHelper.getInt(app, "sliding_item_flag", 7));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        // The promo items name this app's own package, which is installed: it is launched
        // rather than its store page.
        assertEquals(main.getPackageName(), store.getPackage());
        controller.pause().stop().destroy();

        MainActivity again = launch(null).get();
        // A new activity reads the saved mask, so the hidden item stays hidden.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_local_ad)).getAdapter().getItemCount());
    }

    @Test
    public void levelMeterLightsTheLedsOfTheCurrentPage() {
        // Granted before launch so the screen starts its visualizer; frames are then fed through
        // Robolectric's visualizer shadow.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = launch(null);
        MainActivity main = controller.get();
        // Shadow of the visualizer the screen created, used to feed it waveform frames.
        ShadowVisualizer visualizer = shadowOf(main.visualizerEffect.visualizer);
        try {
            // A half-scale peak lights half of the 16 segments.
            visualizer.setSource(waveform(128 + 64, 0));
            assertLit(main, 0, 8);
            click(main, R.id.iv_eq);
            assertLit(main, 1, 8);
            // A flat line at 128, the zero level of 8-bit unsigned waveform samples, lights
            // nothing.
            visualizer.setSource(waveform(128, 0));
            assertLit(main, 1, 0);

            // A capture that returns a non-zero status must produce the cannot-show toast instead
            // of a level.
            visualizer.setSource(waveform(128, -3));
            meterRuns(() -> assertEquals(main.getString(R.string.spectrum_cannot_show), ShadowToast.getTextOfLatestToast()));
        } finally {
            // Pausing stops the meter's thread so it does not keep capturing into later tests.
            controller.pause();
        }
    }

    /** Frames of one sample value, or a failing capture. */
    private static ShadowVisualizer.VisualizerSource waveform(int sample, int status) {
        return new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // Every sample gets the same byte; 192 wraps to -64 in the cast, and read as
                // unsigned it is 192 again, 64 above the zero level.
                Arrays.fill(waveform, (byte) sample);
                // Returned as the capture's status, so any non-zero value reports a failed
                // capture.
                return status;
            }
        };
    }

    /** The given page's four LED columns come to light count segments. */
    private static void assertLit(MainActivity main, int page, int count) {
        // The page's fragment view, looked up through the activity's page adapter.
        View view = main.pageAdapter.getItem(page).getView();
        meterRuns(() -> {
            // All four columns must agree, so the check passes only once each has drawn a frame at
            // the new level.
            for (int id : new int[]{R.id.led_left_1, R.id.led_left_2, R.id.led_right_1, R.id.led_right_2}) {
                assertEquals(count, ((LedView) view.findViewById(id)).litCount);
            }
        });
    }

    /** Lets the meter's thread capture frames (about one per 50 ms) until the check holds, 3 s at most. */
    private static void meterRuns(Runnable check) {
        // 60 tries of 50 ms make the 3 s limit; a failing check or an interrupted sleep just goes
        // round again.
        for (int i = 0; i < 60; i++) {
            try {
                Thread.sleep(50);
                idle();
                check.run();
                return;
            } catch (AssertionError | InterruptedException notYet) {
                // the frames captured so far do not show it yet
            }
        }
        // One last check outside the catch, so if the state never came, its assertion error
        // reaches the test.
        check.run();
    }

    private static List<String> titles(RecyclerView menu) {
        // Reads titles from the view holders bound at positions 0 to count-1.
        String[] titles = new String[menu.getAdapter().getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            TextView title = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
            titles[i] = title.getText().toString();
        }
        return Arrays.asList(titles);
    }

    private static void assertNowPlaying(TextView song, TextView artist, String title, String name) {
        assertEquals(title, song.getText().toString());
        assertEquals(name, artist.getText().toString());
        // The artist is shown only while a track is named.
        assertEquals(View.VISIBLE, artist.getVisibility());
    }

    private void broadcast(Intent intent) {
        // Idled so the screen's registered receivers run before the asserts.
        app.sendBroadcast(intent);
        idle();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // One second of looper time runs the click's posted and delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A second of frames for the drawer: it slides in computeScroll, which each drawn frame calls
     * (Robolectric draws no frames by itself).
     */
    private static void drawFrames(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms, about 0.96 s, each followed by computeScroll so the drawer moves its
        // slide on.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
