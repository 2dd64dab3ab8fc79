/*
 * Adds the video fragment to a bare FragmentActivity and watches its paging through page, playList
 * and requestParams.begin. The first answer brings every video the server has and moves page to 2.
 * Because fewer than five videos follow the shown one, the fragment asks for page 2 at once, and
 * that empty answer must leave both the list and the counter unchanged. idleFor keeps draining the
 * main looper against the wall clock, so answers posted from network threads get handled.
 */
package com.raltavik.tinkme.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.raltavik.tinkme.video.fragment.VideoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Await;
import server.Server;

/** The video feed tab: pages of videos from the server, the next page asked for near the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    static void idleFor(long millis) {
        // Timed on the wall clock because the answers come from real threads; the looper is
        // drained every 5 ms until the time runs out, and at least once.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void pageCounterAdvancesOnlyOnANonEmptyPage() throws InterruptedException {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        VideoFragment feed = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();

        // the first page brings all of the server's videos and moves the counter on
        Await.idleUntil(() -> feed.page == 2);
        int videos = feed.playList.size();
        // Fewer than five videos makes the near-end request fire at once, which the next step
        // relies on.
        assertTrue(videos > 0 && videos < 5);
        assertEquals(videos, feed.adapter.getItemCount());

        // fewer than 5 videos after the shown one: the next page is asked for at once
        Await.idleUntil(() -> feed.requestParams.begin == 2);
        // A full second lets the empty answer arrive and be handled before the list and the
        // counter are checked.
        idleFor(1000);
        // it came back empty: the feed keeps its videos and asks for the same page next time
        assertEquals(videos, feed.playList.size());
        assertEquals(2, feed.page);
        // The activity is taken down so the fragment's player and requests do not outlive the
        // test.
        screen.pause().stop().destroy();
    }
}
