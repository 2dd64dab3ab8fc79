/*
 * Every wait polls the same way: check the condition, run one main-looper step, sleep 10 ms, then
 * check the wall-clock deadline. The only difference between until and idleUntil is the step:
 * idleFor moves the looper clock on by 20 ms, while idle runs only work that is already due. A
 * timeout is a JUnit failure, not a false return.
 */
package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for what the server stand-in's answers (on other threads) bring to the main thread: 20 s of wall time at most, unless said. */
public final class Await {
    private Await() {
    }

    /**
     * Moves the main looper's clock on in 20 ms steps (so frames run even when the Choreographer is paused for a
     * screen's endless animation) until done holds.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        until(done, 20);
    }

    /** As until, for what takes longer (a call's seconds of wall time): fails after the given seconds. */
    public static void until(BooleanSupplier done, int seconds) throws InterruptedException {
        poll(done, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), seconds);
    }

    /** Runs what is due on the main looper, without moving its clock (no timer of a screen fires), until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        poll(done, () -> shadowOf(Looper.getMainLooper()).idle(), 20);
    }

    private static void poll(BooleanSupplier done, Runnable step, int seconds) throws InterruptedException {
        // The multiplication is done in long, so even a large seconds value cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            step.run();
            // The sleep gives the server's threads wall time to post their answers to the main
            // looper.
            Thread.sleep(10);
            // The deadline is checked after the step, so a condition that turns true during the
            // last step still ends in a fail; with 20 s and 10 ms sleeps, that is up to about 2000
            // rounds.
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }
}
