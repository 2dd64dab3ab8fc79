/*
 * A JUnit rule that must be declared as a rule field of the test class for after to run. Tests
 * open screens through open; after then closes each one in opening order and unpauses the
 * Choreographer, whether the test passed or failed.
 */
package server;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that a test opens (as a rule of the test class): closed after the test, and the frames run again,
 * whatever its outcome, so that no later test meets their subscriptions or a paused Choreographer.
 */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen of the intent (a plain one for null) through its lifecycle up to resumed. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume before it is recorded.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Clearing the list means a rule object reused across tests never closes the same screens
        // twice.
        opened.clear();
        ShadowChoreographer.setPaused(false);
    }
}
