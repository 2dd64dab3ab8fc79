package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for what the server stand-in's answers (on other threads) bring to the main thread. */
public final class Await {
    private Await() {
    }

    /**
     * Moves the main looper's clock on in 20 ms steps (so frames run even when the Choreographer is paused for a
     * screen's endless animation) until done holds; fails after 10 s of wall time.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }
}
