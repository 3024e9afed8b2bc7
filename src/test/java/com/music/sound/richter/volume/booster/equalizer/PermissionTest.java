/*
 * Walks the microphone permission flow on the main screen: the first-start dialog, the request
 * made through a headless fragment, and what each answer leads to. Robolectric shows no system
 * request screen, so a test reads the request as an activity started for result. The answer helper
 * replies to it: it grants the permission in the shadow and sends back the names and results the
 * permission screen would. Whether the boost page was refreshed is read from the window's
 * system-bar flag: a test clears it, acts, and refreshed tells whether it was set again. The lower
 * tests drive PermissionResultHandler and the fragment's result parsing directly.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PermissionResultHandler;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.dialog.PermissionDialog;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionRequester;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: the microphone permission dialog, the request through the headless fragment, and its outcomes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    /**
     * The flag refreshed looks for; clearing it before an action makes its return a clean signal.
     */
    private static final int BARS = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last activity opened, kept so stopMeter can pause it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppSmokeTest.newProcess();
    }

    /** Stops the level meter's thread, which would otherwise run on into the next test. */
    @After
    public void stopMeter() {
        if (controller != null) controller.pause();
    }

    // ---- jobs, through MainActivity and PermissionDialog ----

    @Test
    public void firstStartAllowRequestsThroughFragmentAndGrantStartsMeter() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash start the main screen; that started intent
        // then launches MainActivity.
        idle(3);
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()));
        PermissionDialog dialog = dialog(main);
        assertTrue(dialog.isShowing());
        // Showing the dialog already clears the first-start flag, so the later launch shows none.
        assertFalse(PreferenceHelper.getBoolean(app, "is_first_start_app", true));

        click(dialog, R.id.tv_allow);
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The request is an activity started for result under this code, and the meter waits for
        // the answer.
        assertEquals(42, request.requestCode);
        assertNull(main.levelMeter);

        answer(main, request, true);
        // A grant starts the meter.
        assertTrue(main.meterRunning);
        assertTrue(main.levelMeter.running);

        controller.pause().stop();
        // A second launch, with the first-start flag already cleared.
        MainActivity later = open(Robolectric.buildActivity(MainActivity.class));
        assertNull(dialog(later));
    }

    @Test
    public void closeDismissesAndRefreshesBoostPage() {
        MainActivity main = openFirstStart();
        PermissionDialog dialog = dialog(main);
        // Cleared so the close click below is the only thing that can set it again.
        main.getWindow().clearFlags(BARS);

        click(dialog, R.id.iv_close);
        assertFalse(dialog.isShowing());
        assertTrue(refreshed(main));
        // Close requests nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void denialThatMayBeAskedAgainRefreshesBoostPage() {
        MainActivity main = openFirstStart();
        click(dialog(main), R.id.tv_allow);
        // The platform now reports that a rationale is due, so the denial counts as one that may
        // be asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        main.getWindow().clearFlags(BARS);

        answer(main, shadowOf(main).getNextStartedActivityForResult(), false);
        assertTrue(refreshed(main));
        // This kind of denial brings no settings dialog and no meter.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(main.levelMeter);
    }

    @Test
    public void dontAskAgainShowsSettingsDialog_okReportsDenied_enableOpensAppDetails() {
        MainActivity main = openFirstStart();
        click(dialog(main), R.id.tv_allow);
        main.getWindow().clearFlags(BARS);
        // No rationale is set, so this denial is read as don't-ask-again.
        answer(main, shadowOf(main).getNextStartedActivityForResult(), false);

        // The settings dialog carries the permission-setting message, and the page is not
        // refreshed while it is up.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals(main.getString(R.string.permission_setting), shadowOf(settings).getMessage().toString());
        assertFalse(refreshed(main));

        // The negative button opens this package's app details page for result and leaves the
        // dialog showing.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7525, details.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:" + main.getPackageName(), details.intent.getDataString());
        assertTrue(settings.isShowing());
        assertFalse(refreshed(main));

        // The positive button dismisses the dialog and reports the denial, which refreshes the
        // page.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(settings.isShowing());
        assertTrue(refreshed(main));
    }

    @Test
    public void alreadyGrantedAllowStartsMeterWithoutRequest() {
        MainActivity main = openFirstStart();
        // Granted before the click, so allow starts the meter at once.
        shadowOf(app).grantPermissions(MIC);
        main.getWindow().clearFlags(BARS);

        click(dialog(main), R.id.tv_allow);
        // No request and no refresh follow, since nothing was denied.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(main.levelMeter.running);
        assertFalse("no denial", refreshed(main));
    }

    // ---- PermissionResultHandler branches ----

    @Test
    public void grantedResultIsCheckedAgainBeforeCallbacks() {
        MainActivity main = openFirstStart();
        List<String> calls = new ArrayList<>();
        MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
            @Override public void onGranted() { calls.add("granted"); }
            @Override public void onDenied() { calls.add("denied"); }
        };
        // Built directly with this permission, outside the dialog's flow.
        PermissionResultHandler handler = new PermissionResultHandler(main, callback, MIC);

        // The state claims a grant but the shadow has not granted the permission; the handler
        // checks again and calls neither method.
        handler.accept(new PermissionState(MIC, true, false));
        assertTrue("not granted on recheck: no callback", calls.isEmpty());

        shadowOf(app).grantPermissions(MIC);
        // Once the permission is really granted, the same state reaches onGranted exactly once.
        handler.accept(new PermissionState(MIC, true, false));
        assertEquals(List.of("granted"), calls);
    }

    // ---- PermissionFragment result handling ----

    @Test
    public void fragmentDeliversOnlyPendingResultsOfItsRequestWithTheirRationale() {
        MainActivity main = openFirstStart();
        String cam = Manifest.permission.CAMERA;
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Requests both permissions through the same transformer the dialog uses, leaving both
        // pending.
        TestObserver<Object> results = request(main, MIC, cam);
        // Only the camera permission gets a rationale, so its denied state carries the rationale
        // flag.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(cam, true);
        String[] answered = {MIC, cam};

        // 41 is not the fragment's request code, so nothing is emitted.
        fragment(main).onRequestPermissionsResult(41, answered, new int[]{granted, denied});
        results.assertEmpty();
        fragment(main).onRequestPermissionsResult(42, answered, new int[]{granted, denied});
        // assertResult checks both states in the order answered and that the stream then
        // completed.
        results.assertResult(new PermissionState(MIC, true, false), new PermissionState(cam, false, true));

        // A result naming a permission with no pending request ends the delivery there.
        results = request(main, MIC);
        // The camera permission comes first and is not pending, so delivery stops before the
        // microphone is reached and nothing is emitted.
        fragment(main).onRequestPermissionsResult(42, new String[]{cam, MIC}, new int[]{granted, granted});
        results.assertEmpty();
        // The still-pending microphone request is then answered, denied with no rationale.
        fragment(main).onRequestPermissionsResult(42, new String[]{MIC}, new int[]{denied});
        results.assertResult(new PermissionState(MIC, false, false));
    }

    // ---- helpers ----

    /** The requester's composer as PermissionDialog applies it, for any permissions. */
    @SuppressWarnings("unchecked")
    private static TestObserver<Object> request(MainActivity main, String... permissions) {
        // Starts from the requester's lock object, as the dialog does, and applies the transformer
        // with the activity's permission checker; test() subscribes at once.
        return Observable.just(PermissionRequester.lock)
                .compose(new PermissionRequester.RequestTransformer(main.permissionChecker, permissions)).test();
    }

    private static PermissionFragment fragment(MainActivity main) {
        // The fragment sits in the platform fragment manager, not the support one, under its tag.
        return (PermissionFragment) main.getFragmentManager().findFragmentByTag("RxPermissions");
    }

    /** As the splash leaves it: first start, microphone not granted. */
    private MainActivity openFirstStart() {
        PreferenceHelper.putBoolean(app, "is_first_start_app", true);
        // Launched without the splash's intent; the first-start flag set above makes the dialog
        // show.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        assertTrue(dialog(main).isShowing());
        return main;
    }

    private MainActivity open(ActivityController<MainActivity> c) {
        // setup runs the activity from create to resume; the second of looper time below then lets
        // delayed work run.
        controller = c.setup();
        AppSmokeTest.started(controller);
        idle(1);
        return c.get();
    }

    /** What the permission screen sends back to the fragment that asked. */
    private void answer(MainActivity main, ShadowActivity.IntentForResult request, boolean grant) {
        // Granted in the shadow first, so a later recheck of the permission agrees with the
        // result.
        if (grant) shadowOf(app).grantPermissions(MIC);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{MIC})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // receiveResult hands the answer to the component that started the request intent, here
        // the headless fragment.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        // idle(0) runs only tasks already due, without moving the clock.
        idle(0);
    }

    /** updateVbFragment re-applies the window's bar flags (ActivityHelper.dispatch). */
    private static boolean refreshed(MainActivity main) {
        return (main.getWindow().getAttributes().flags & BARS) != 0;
    }

    private static PermissionDialog dialog(MainActivity main) {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
        // Null when no dialog fragment was added, as on a later launch.
        return f == null ? null : (PermissionDialog) f.getDialog();
    }

    private static void click(PermissionDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    private static void idle(int seconds) {
        // Moves the main looper clock on by the given seconds, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
