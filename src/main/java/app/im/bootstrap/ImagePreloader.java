/*
 * Keeps the DownloadListener passed at construction in a final field, under VideoCacheManager's
 * DownloadCallback type; only the listener is stored.
 */
package app.im.bootstrap;

import app.callback.VideoCacheManager;
import h.l.a.client.DownloadListener;

public class ImagePreloader implements VideoCacheManager.DownloadCallback {
    public final DownloadListener listener;

    public ImagePreloader(RequestManager manager, DownloadListener listener) {
        this.listener = listener;
    }
}
