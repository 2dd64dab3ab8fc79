/*
 * Caches video data ahead of playback, keyed by the string passed as liveId. The adapter calls
 * addPreloadTask for each bound item. That method skips anything already cached, records a
 * PreloadItem and starts it on one shared single-thread executor, so preloads run one at a time.
 * Before a video plays, getPlayUrl cancels its pending preload and returns the cache proxy's
 * address if enough data is stored, else the original string.
 */
package app.video.support;

import android.content.Context;

import app.cache.CacheFileProvider;
import app.core.Logger;
import app.im.bootstrap.ToastUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * des: 预加载管理
 */
public class PreloadManager {

    public static PreloadManager instance = null;

    public CacheFileProvider cacheProxy;

    public ExecutorService executor;
    /**
     * Keyed by url; adding the same url again replaces the stored item.
     */
    public LinkedHashMap<String, PreloadItem> tasks;
    public boolean preloadEnabled;

    public PreloadManager(Context context) {
        executor = Executors.newSingleThreadExecutor();
        tasks = new LinkedHashMap<>();
        preloadEnabled = true;

        cacheProxy = new CacheFileProvider(context);
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    // Keeps only the application context, so a passed activity is not held by the
                    // process-wide instance.
                    instance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void addPreloadTask(String liveId, int position) {
        if (isCached(liveId)) {
            return;
        }

        PreloadItem preloadItem = new PreloadItem();
        preloadItem.url = liveId;
        preloadItem.position = position;
        preloadItem.cacheProxy = cacheProxy;

        Logger.log("preload", "addPreloadTask: " + position);

        tasks.put(liveId, preloadItem);

        if (preloadEnabled) {
            preloadItem.start(executor);
        }
    }

    /**
     * 获取播放的url，先取消该地址的预加载任务，已缓存时返回缓存地址
     */
    public String getPlayUrl(String liveId) {

        PreloadItem preloadItem = tasks.get(liveId);
        if (preloadItem != null) {
            preloadItem.cancel();
        }

        return isCached(liveId) ? cacheProxy.getProxyUrl(liveId) : liveId;
    }

    /**
     * url是否已经预加载
     *
     * @param url 待检测的url
     * @return 是否已经预加载过
     */
    public final boolean isCached(String url) {
        File file = cacheProxy.getCacheFile(url);
        if (file.exists()) {
            // A finished cache file under 1 KiB is deleted and treated as not cached, so it is
            // fetched again.
            if (file.length() < 1024) {
                file.delete();
                return false;
            }
            return true;
        }
        file = cacheProxy.getTempCacheFile(url);
        // A temp file counts as cached once it holds at least 2 MiB (2097152 bytes).
        return file.exists() && file.length() >= 2097152;
    }

}
