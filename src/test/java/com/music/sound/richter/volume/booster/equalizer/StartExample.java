/*
 * Drives the real activity chain under Robolectric: each screen is built from the intent its
 * predecessor recorded on its shadow, so the run only gets through if every step really starts the
 * next activity. Time moves only when the test idles the paused main looper, and that is what
 * releases the splash delay and work posted after clicks. show() renders each decor view into a
 * bitmap, hands the same tree to printTexts() and saves the bitmap. The qualifiers fix the screen
 * at xhdpi, 2 px per dp, so the 360x640 dp screen is 720x1280 px.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PolicyActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: what the launcher and a user's eyes do. Opens the app from its launcher entry, taps
 * Start on the policy screen, waits out the splash, switches to the equalizer page, and for each
 * screen prints its visible texts and writes target/screen-*.png. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AppSmokeTest.newProcess();
        // buildActivity picks the activity class itself; the launcher intent is only what the
        // policy screen gets from getIntent().
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, launch).setup().get();
        show("policy", policy);
        // performClick() runs the listener at once, so the intent the Start button starts is
        // already recorded on the shadow when it is read below.
        policy.findViewById(R.id.policy_start).performClick();

        // getNextStartedActivity() removes the intent it returns, so each recorded start can be
        // used to build only one activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(policy).getNextStartedActivity()).setup().get();
        show("splash", splash);
        // The splash starts MainActivity after exactly 3000 ms (StartScreensTest pins it between
        // 2999 and 3000), so three seconds of idling is the least that reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("main", main);

        // This is the tab tap that StartScreensTest checks for its analytics event; the idle after
        // it lets the page switch finish before the second capture of the same activity.
        main.findViewById(R.id.iv_eq).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("equalizer", main);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        // The view must already be laid out: createBitmap throws IllegalArgumentException for a
        // width or height of 0, and setup() in start() is what lays it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        printTexts(root);
        // The path is relative to the working directory, and a later run with the same name
        // overwrites the file.
        File file = new File("target/screen-" + name + ".png");
        // The result of mkdirs() is not checked, so if target cannot be made the failure shows up
        // as FileNotFoundException from the stream below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown() is false if this view or any ancestor is not VISIBLE, and
        // getGlobalVisibleRect() is false if no part of it is on screen. Returning here also skips
        // all children, so a hidden container hides its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts come out in layout-tree order, which need not
            // match top-to-bottom order on screen.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
