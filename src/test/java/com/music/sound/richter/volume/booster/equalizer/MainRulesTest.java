/*
 * Checks how player broadcasts become playback states, how the promo menu's bit mask drops items,
 * and how the store link is built for a missing app. Every state the shared event bus delivers is
 * collected in heard. The receive helper feeds one intent to a receiver and checks that exactly
 * one state was delivered, or the restored session followed by one state, then returns the last.
 * Each test runs AppSmokeTest.newProcess before joining the bus. The receiver tests depend on the
 * state a receiver keeps from one broadcast to the next.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.music.sound.richter.volume.booster.equalizer.receiver.AmazonReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.AndroidMusicReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.PowerAmpReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.SpotifyReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.WalkmanReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AppStoreLauncher;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Rules the main screen rests on: the receivers' parsing, the promo bit mask and the store link. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every state bus listeners got since the last receive call, in order; receive clears it so
     * each check sees only one broadcast's output.
     */
    private final List<PlaybackState> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AppSmokeTest.newProcess();
        // Joins the bus after AppSmokeTest.newProcess has run, so every state a receiver posts
        // from here on lands in heard.
        PlayerEventBus.getInstance().listeners.add(heard::add);
    }

    @Test
    public void eachPlayerReadsItsOwnPlayState() {
        AndroidMusicReceiver android = new AndroidMusicReceiver();
        // With no package extra, the boolean playing extra decides the state.
        assertTrue(receive(android, new Intent("com.android.music.metachanged").putExtra("playing", true)).playing);
        // Meizu's player reports an int playstate, where only 3 means playing.
        Intent meizu = new Intent("com.android.music.metachanged").putExtra("android.media.extra.PACKAGE_NAME", "com.meizu.media.music");
        // For this package the int playstate wins over the boolean: 3 with playing=false still
        // reports playing, and 2 with playing=true reports stopped.
        assertTrue(receive(android, new Intent(meizu).putExtra("playstate", 3).putExtra("playing", false)).playing);
        assertFalse(receive(android, new Intent(meizu).putExtra("playstate", 2).putExtra("playing", true)).playing);
        // The app extra sets the package the state carries.
        assertEquals("other.app", receive(android, new Intent("com.android.music.metachanged").putExtra("app", "other.app")).pkgName);

        // Spotify keeps the play state of its last playbackstatechanged for metadata broadcasts.
        SpotifyReceiver spotify = new SpotifyReceiver();
        receive(spotify, new Intent("com.spotify.music.playbackstatechanged").putExtra("playing", true));
        assertEquals("the restored session, then the state", 2, heard.size());
        // This metadata broadcast has no playing extra, so playing=true can only come from the
        // state kept from the earlier playbackstatechanged.
        assertTrue(receive(spotify, new Intent("com.spotify.music.metadatachanged").putExtra("track", "T")).playing);

        AmazonReceiver amazon = new AmazonReceiver();
        // A playstatechanged with no previous_playstate extra is read as playing; with the value 3
        // it is read as stopped.
        assertTrue(receive(amazon, new Intent("com.amazon.mp3.playstatechanged")).playing);
        assertFalse(receive(amazon, new Intent("com.amazon.mp3.playstatechanged").putExtra("com.amazon.mp3.previous_playstate", 3)).playing);

        // Walkman: a skip keeps the stored play state.
        WalkmanReceiver walkman = new WalkmanReceiver();
        // TRACK_STARTED stores a playing state; SKIPPED then reports that stored state rather than
        // one of its own, so after PAUSED the same SKIPPED reports stopped.
        receive(walkman, new Intent("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED").putExtra("TRACK_NAME", "W"));
        assertEquals("the restored session, then the state", 2, heard.size());
        assertTrue(receive(walkman, new Intent("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")).playing);
        receive(walkman, new Intent("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED"));
        assertFalse(receive(walkman, new Intent("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")).playing);
    }

    @Test
    public void trackIsKeptUntilABroadcastNamesOneAndIsSavedForTheNextStart() {
        AndroidMusicReceiver android = new AndroidMusicReceiver();
        // This broadcast names the track, artist and album id; the next names none, so the title
        // must survive from here.
        receive(android, new Intent("com.android.music.metachanged").putExtra("artist", "Ann").putExtra("track", "Tune").putExtra("albumId", 9L));
        PlaybackState kept = receive(android, new Intent("com.android.music.metachanged").putExtra("playing", true));
        assertEquals("Tune", kept.trackInfo.title);

        // The last state is also written to preferences, so a later start can show the same track.
        PlaybackState saved = PlayerPreferences.getInstance(app).getPlayerInfo();
        assertEquals("Tune", saved.trackInfo.title);
        assertEquals("Ann", saved.trackInfo.artist);
        assertEquals(9L, saved.trackInfo.albumId);
        assertTrue(saved.playing);
        // Neither broadcast carries a package extra, so this is the package the receiver falls
        // back on.
        assertEquals("com.android.music", saved.pkgName);
    }

    @Test
    public void powerAmpFiltersBySourceAndRestoresALostSession() {
        PowerAmpReceiver powerAmp = new PowerAmpReceiver();
        // The source extra names a different player here, and the next intent has no source at
        // all; both must be dropped before anything is posted or saved.
        Intent other = new Intent("com.android.music.metachanged").putExtra("com.maxmpz.audioplayer.source", "x.y").putExtra("track", "No");
        powerAmp.onReceive(app, other);
        powerAmp.onReceive(app, new Intent("com.android.music.metachanged").putExtra("track", "No"));
        assertTrue(heard.isEmpty());
        assertNull(PlayerPreferences.getInstance(app).getPlayerInfo());

        PlayerPreferences prefs = PlayerPreferences.getInstance(app);
        // Seeds session 5 for session.pkg and then clears it; the receiver must bring both back
        // when its own player broadcasts.
        prefs.prefs.edit().putInt("player_session", 5).putString("player_sessionid_pkg_name", "session.pkg").commit();
        prefs.clearSession();
        Intent own = new Intent("com.android.music.metachanged").putExtra("com.maxmpz.audioplayer.source", "com.maxmpz.audioplayer")
                .putExtra("track", "Yes").putExtra("playing", true);
        assertEquals("Yes", receive(powerAmp, own).trackInfo.title);
        assertEquals(5, prefs.getSessionId());
        // The restored session is posted before the track state, which is why receive accepts two
        // deliveries when the first carries the session package.
        assertEquals("listeners hear the restored session first", "session.pkg", heard.get(0).pkgName);

        // A stored session is left as it is.
        prefs.prefs.edit().putInt("player_session", 8).commit();
        // With 8 already stored, the same intent must not overwrite it with the restored 5.
        receive(powerAmp, own);
        assertEquals(8, prefs.getSessionId());
    }

    @Test
    public void promoClickClearsTheBitOfTheItemAtThatVisiblePosition() {
        // {mask at start, then pairs of (visible position clicked, mask after)}; each click leaves one item fewer
        int[][] runs = {{7, 2, 3, 1, 1, 0, 0}, {6, 0, 4, 0, 0}, {5, 1, 1}};
        // Each run relaunches the screen with its starting mask. A click at visible position p
        // clears the bit of the p-th item still shown, counting set bits from the lowest. For {7,
        // 2, 3, 1, 1, 0, 0}: 7 is 111, position 2 clears 4 giving 3, position 1 clears 2 giving 1,
        // and position 0 clears 1 giving 0. For {6, 0, 4, 0, 0}: 6 is 110, so position 0 is bit 2,
        // leaving 4. For {5, 1, 1}: 5 is 101, so position 1 is bit 4, leaving 1.
        for (int[] run : runs) {
            PreferenceHelper.putInt(app, "sliding_item_flag", run[0]);
            // A fresh activity reads the mask from preferences, so the menu starts with one item
            // per set bit.
            RecyclerView menu = AppSmokeTest.launch(null).get().findViewById(R.id.rv_local_ad);
            for (int k = 1; k < run.length; k += 2) {
                menu.findViewHolderForAdapterPosition(run[k]).itemView.performClick();
                // Lets the click's posted work update both the stored mask and the adapter before
                // they are read.
                idle();
                assertEquals(Arrays.toString(run), run[k + 1], PreferenceHelper.getInt(app, "sliding_item_flag", 7));
                // The item count must equal the set bits left, e.g. mask 3 leaves two items.
                assertEquals(Arrays.toString(run), Integer.bitCount(run[k + 1]), menu.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void aPromotedAppThatIsMissingOpensItsStorePageWithTheReferrer() {
        // A plain platform Activity is the screen; the started intent is read back from its
        // shadow.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppStoreLauncher.openStorePage(screen, "com.example.missing", "drawer");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The referrer is percent-encoded: %3D is = and %26 is &, so it reads utm_source=<this
        // package>&utm_campaign=drawer, with the campaign taken from the third argument.
        assertEquals("market://details?id=com.example.missing&referrer=utm_source%3D" + app.getPackageName()
                + "%26utm_campaign%3Ddrawer", store.getDataString());
    }

    private PlaybackState receive(MusicPlayerReceiver receiver, Intent intent) {
        // Cleared first so the check below counts only this broadcast's deliveries.
        heard.clear();
        receiver.onReceive(app, intent);
        // One state, told after the restored session when the receiver restores one.
        String session = PlayerPreferences.getInstance(app).getSessionPkgName();
        // Either exactly one state, or two where the first is the restored session, recognised by
        // its package matching the saved session package.
        assertTrue(heard.size() == 1 || heard.size() == 2 && Objects.equals(session, heard.get(0).pkgName));
        // Given the check above, the last delivery is the receiver's own state.
        return heard.get(heard.size() - 1);
    }
}
