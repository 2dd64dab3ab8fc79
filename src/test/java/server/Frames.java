package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper in small clock steps until a condition holds (10 s at most), for screens whose animations
 * restart themselves while the Choreographer is paused, and whose server answers come from another thread.
 */
public final class Frames {
    private Frames() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }
}
