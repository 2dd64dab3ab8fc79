/*
 * Native graphics mode makes Canvas drawing produce real pixels for the PNG, and the local
 * server's URL is set before the application is created. A single method follows the launcher's
 * hops and then prints and renders the final screen; collectTexts supplies the printed texts.
 */
package com.raltavik.tinkme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the app starts as Android starts it (App.onCreate, then the launcher
 * activity of the manifest); each screen that hands on to another and finishes is followed, and the
 * screen that comes up is printed (its activity and visible texts) and drawn to target/screen.png.
 * Not a test: run it with `mvn -q test -Dtest=StartScreen`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /** The server stand-in answers before App.onCreate runs. */
    @BeforeClass
    public static void startServer() {
        System.setProperty("tinkme.baseUrl", server.Server.start());
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent names the first activity class to build.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Five hops at most keep a cycle of screens from looping forever; the loop ends early when
        // a screen stays open, leaving activity as the screen shown.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // asSubclass throws at once if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted tasks, so a screen that hands on after a post has finished before
            // isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Only a finishing screen has handed on; its next started intent, which may be null,
            // becomes the next hop.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // A fixed 720 by 1280 frame: nothing in the test lays the window out at a real size, so
        // EXACTLY specs force the decor view to fill it before drawing.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks the view tree depth-first in child order and collects trimmed, non-blank TextView
     * texts; isShown is false when the view or any ancestor is hidden, so a hidden branch is
     * skipped whole.
     */
    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
