package app.match.fragment5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Server;

/** The match tab: the card stack from the server and its refill rule. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** Lets the 2 s reload delay pass, then idles while the server's answer comes back. */
    static void reloadDelayPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void startingFillsTheStackAndAlmostEmptyStackRefills() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchFragment tab = new MatchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        tab.binding.startMatchLayout.performClick();
        assertEquals(View.GONE, tab.binding.startLayout.getVisibility());
        reloadDelayPasses();
        int page = tab.adapter.items.size();
        assertTrue(page > 3);
        assertEquals(0, tab.emptyCount);

        // more than 3 cards left: no reload
        tab.onAdapterAboutToEmpty(page);
        reloadDelayPasses();
        assertEquals(page, tab.adapter.items.size());

        // 3 or fewer left: the next cards are appended behind the ones still shown
        tab.onAdapterAboutToEmpty(3);
        reloadDelayPasses();
        assertEquals(2 * page, tab.adapter.items.size());
    }
}
