/*
 * Receives download outcomes: the saved file path, progress updates, or a bare failure.
 */
package h.l.a.client;

public interface DownloadListener {
    void onDownloadSuccess(String path);
    void onDownloadProgress(int progress);
    void onDownloadFailed();
}
