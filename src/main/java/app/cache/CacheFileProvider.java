/*
 * Maps each video url to a fixed pair of file names under one cache directory, so any part of the
 * app that builds the provider finds the same files for the same url. getCacheFile derives the
 * name, getTempCacheFile puts the download suffix on that name, and getProxyUrl picks the file uri
 * or the url from whether the final file exists. The provider keeps no state beyond the directory,
 * so only the file system records which urls are cached.
 */
package app.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The video cache on disk: each url has one cache file, named by the MD5 of the url (with the url's file
 * extension), and, while it is being downloaded, a temp file beside it. A url whose download has finished plays
 * from its cache file; any other plays from the network.
 */
public class CacheFileProvider {
    public final File cacheDir;

    public CacheFileProvider(Context context) {
        // External cache storage is preferred, and getExternalCacheDir can return null when that
        // storage is not available, so the internal cache dir is the fallback.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
        // The directory is made once here, so every later method can assume it is there. The
        // result of mkdirs is not checked.
        cacheDir.mkdirs();
    }

    public File getCacheFile(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // An extension of at most four characters after the dot is kept. For example, a last
        // segment of clip.mp4 has its dot at 4 and length 8, and 8 - 4 = 4 ≤ 5 gives .mp4. A
        // segment with no dot, or a longer tail, gives no extension.
        String extension = dot >= 0 && path.length() - dot <= 5 ? path.substring(dot) : "";
        return new File(cacheDir, md5(url) + extension);
    }

    public File getTempCacheFile(String url) {
        // The temp file is the cache file's name plus .download, so the two never collide and the
        // pair is found from the url alone.
        return new File(cacheDir, getCacheFile(url).getName() + ".download");
    }

    /** The cache file's uri once the whole video is on disk, else the url itself. */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        // Only the final file counts. A temp file that is still downloading leaves the network url
        // in use.
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros, so every name is exactly 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
