/*
 * Singleton that computes the video cache folder path when init runs and publishes it in the
 * static cacheDir, which DownloadThread reads.
 */
package app.callback;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import common.util.StringUtils;

public class VideoCacheManager {
    public Context context;
    public static String cacheDir;
    public static VideoCacheManager instance;

    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    /**
     * With external storage mounted, the base is the external directory plus
     * /Android/data/<package>/cache/; otherwise it is the app's internal cache dir. The base is
     * created if missing, and cacheDir becomes base plus "/videoCache". The videoCache folder
     * itself is not created here, and cacheDir stays null until init is called.
     */
    public void init(Context context) {
        this.context = context;
        File cacheDirTemp = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirTemp = new File(Environment.getExternalStorageDirectory().getPath() + StringUtils.concat(StringUtils.newStringBuilder("/Android/data/"), context.getPackageName(), "/cache/"));
        } else {
            cacheDirTemp = context.getCacheDir();
        }
        if (!cacheDirTemp.exists()) {
            cacheDirTemp.mkdirs();
        }
        stringBuilder.append(cacheDirTemp.getAbsolutePath()).append("/videoCache");
        cacheDir = stringBuilder.toString();
    }

    /**
     * Empty callback type; DownloadThread casts its instance to ImagePreloader.
     */
    public interface DownloadCallback {
    }
}
