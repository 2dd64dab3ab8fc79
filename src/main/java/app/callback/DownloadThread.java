/*
 * Background thread that fetches urlPath with an HTTP GET and streams the body into a randomly
 * named file under the video cache folder. It reports progress, success or failure to the
 * listener. Call start() to run it off the calling thread. VideoCacheManager.init must have set
 * cacheDir first; otherwise the File constructor throws and the failure path runs.
 */
package app.callback;

import android.os.Environment;
import android.text.TextUtils;

import app.core.Logger;
import app.im.bootstrap.ImagePreloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads urlPath into a new file under the video cache folder and reports through the callback.
 * The callback is always cast to ImagePreloader.
 */
public class DownloadThread extends Thread {

    public final String urlPath;
    public final VideoCacheManager.DownloadCallback callback;

    /**
     * The VideoCacheManager argument is not kept; only the URL and callback are stored.
     */
    public DownloadThread(VideoCacheManager videoCacheManager, String urlPath, VideoCacheManager.DownloadCallback callback) {
        this.urlPath = urlPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileOutputStream os = null;
        try {
            Logger.log("DownloadManager", "httpDown: urlPath：" + urlPath);
            // 构造URL
            URL url = new URL(urlPath);
            // 打开连接
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            //设置请求的时间
            con.setConnectTimeout(4000);
            con.setRequestMethod("GET");
            con.connect();
            String filePath = con.getURL().getFile();

            // A random UUID with its dashes removed names the file, so repeated downloads of the
            // same URL never overwrite each other and the URL's own file name is not used.
            String fileName = UUID.randomUUID().toString().replaceAll("-", "");

            String path = Environment.getExternalStorageDirectory().getPath() + "/download/";
            File dir = new File(path, VideoCacheManager.cacheDir);
            // mkdirs returns false when the folder already exists, which is the usual case after
            // the first download.
            boolean mkdir = dir.mkdirs();
            if (!mkdir) {
                dir.createNewFile();
            }

            File file = new File(dir.getAbsolutePath(), fileName);
            // The output file is created before the response code is checked, so a non-200 reply
            // leaves an empty file and calls no listener method.
            os = new FileOutputStream(file);
            if (con.getResponseCode() == 200) {
                //获得服务器响应的数据
                InputStream is1 = con.getInputStream();
                int length = con.getContentLength();
                // 读取数据
                int len;
                int total = 0;
                BufferedInputStream bis = new BufferedInputStream(is1);
                byte[] buffer = new byte[1024];
                while ((len = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    total = total + len;
                    // Percent is cumulative bytes over Content-Length, e.g. 512 of 2048 bytes
                    // gives 25; it is reported after every chunk of up to 1024 bytes.
                    int percent = (int) ((total * 1.0f / length) * 100);
                    ((ImagePreloader) callback).listener.onDownloadProgress(percent);
                    Logger.log("DownloadManager", "onDownloadProgress:" + percent);
                }
                os.flush();
                ((ImagePreloader) callback).listener.onDownloadSuccess(file.getAbsolutePath());
                Logger.log("DownloadManager", "onDownloadSuccess:" + file.getAbsolutePath());
                os.close();
                is1.close();
                bis.close();
            }
        } catch (Exception e) {
            // Any exception from connecting, creating the file or reading ends up here and reports
            // onDownloadFailed once.
            e.printStackTrace();
            Logger.log("DownloadManager", "onDownloadFailed: catch" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""));
            ((ImagePreloader) callback).listener.onDownloadFailed();
        }
    }
}
