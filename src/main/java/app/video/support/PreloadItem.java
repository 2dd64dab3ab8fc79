/*
 * Downloads one video URL into the cache on an executor thread so it is ready before it is needed.
 * start submits the task unless it is cancelled or already running; run streams into a temp file
 * and renames it to the final cache file when the stream ends. pause and cancel only set volatile
 * flags, which the copy loop checks between reads, so a paused run leaves a partial temp file that
 * a later start resumes with an HTTP Range request.
 */
package app.video.support;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.cache.CacheFileProvider;

/**
 * Downloads one feed video into the cache ahead of its page: into the temp file, resuming where an earlier
 * (paused) run stopped, and renamed to the cache file once complete. pause stops a run, start resumes it, and
 * cancel stops it for good.
 */
public class PreloadItem implements Runnable {
    public String url;
    public int position;
    public CacheFileProvider cacheProxy;
    public volatile boolean paused;
    public volatile boolean cancelled;
    /**
     * The Future from the latest submission; start uses it to refuse a second concurrent run.
     */
    public Future<?> running;

    public synchronized void start(ExecutorService executor) {
        // Returns without action after cancel or while the previous submission is still running,
        // so at most one run writes the temp file at a time.
        if (cancelled || (running != null && !running.isDone())) return;
        // Cleared before submitting, or the new run would stop at its first read.
        paused = false;
        running = executor.submit(this);
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        File temp = cacheProxy.getTempCacheFile(url);
        File done = cacheProxy.getCacheFile(url);
        // A finished cache file means nothing is left to fetch.
        if (done.exists()) return;
        HttpURLConnection connection = null;
        try {
            // The bytes already on disk from a paused run; for example, 300000 sends a Range
            // header of bytes=300000- and asks only for the rest.
            long have = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            // 416 Range Not Satisfiable means the requested start is at or past the end of the
            // resource, so the temp file is taken to be complete and is promoted.
            if (code == 416) {
                temp.renameTo(done);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) return;
            // Only a 206 reply honours the Range, so the bytes are appended. A 200 reply carries
            // the whole body, so the temp file is overwritten from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so a pause or cancel takes effect after at most
                    // one more read, leaving the temp file intact for resuming.
                    if (paused || cancelled) return;
                    out.write(buffer, 0, n);
                }
            }
            temp.renameTo(done);
        } catch (IOException | IllegalArgumentException e) {
            // no network or a bad url: the video plays from the network later
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
