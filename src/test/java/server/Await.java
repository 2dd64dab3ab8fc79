package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for what the server stand-in's answers (on other threads) bring to the main thread: 20 s of wall time at most. */
public final class Await {
    private Await() {
    }

    /**
     * Moves the main looper's clock on in 20 ms steps (so frames run even when the Choreographer is paused for a
     * screen's endless animation) until done holds.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        wait(done, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
    }

    /** Runs what is due on the main looper, without moving its clock (no timer of a screen fires), until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        wait(done, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    private static void wait(BooleanSupplier done, Runnable step) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            step.run();
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }
}
