/*
 * Serves a 64 KiB clip from a local HTTP server on a free port and checks the preload cache
 * against it. Before preloading, the play URL is the network URL; after the download it is a file
 * URI for the cached copy. A cached file shorter than 1024 bytes is deleted and not used. The
 * singleton is cleared before each test, so each test gets a manager of its own.
 */
package app.video.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/** The feed's preload cache: a video downloads ahead of its page and then plays from disk. */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    HttpServer server;
    String url;
    final byte[] video = new byte[64 * 1024];

    @Before
    public void setUp() throws Exception {
        // Fills the clip with a repeating 0 to 255 byte pattern.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            // The response declares its full length up front and then writes the whole clip.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
        // Clearing the singleton makes getInstance build a new manager in each test.
        PreloadManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void preloadedVideoPlaysFromItsCacheFile() throws Exception {
        PreloadManager manager = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        // Nothing has been downloaded yet, so the network URL is returned unchanged.
        assertEquals(url, manager.getPlayUrl(url));

        manager.addPreloadTask(url, 3);
        // Waits up to 10 s for an empty task on the manager's executor, which is taken to run
        // after the preload queued before it.
        manager.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        File cached = manager.cacheProxy.getCacheFile(url);
        // The cached file holds the whole clip, 65536 bytes.
        assertEquals(video.length, cached.length());
        assertTrue(manager.isCached(url));
        assertEquals(Uri.fromFile(cached).toString(), manager.getPlayUrl(url));
    }

    @Test
    public void cacheFileUnder1024BytesIsDroppedAndPlaysFromNetwork() throws Exception {
        PreloadManager manager = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        File cached = manager.cacheProxy.getCacheFile(url);
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1023 bytes, one under the 1024-byte limit.
            out.write(new byte[1023]);
        }
        assertFalse(manager.isCached(url));
        // Checking the cache deletes the short file.
        assertFalse(cached.exists());
        assertEquals(url, manager.getPlayUrl(url));
    }
}
