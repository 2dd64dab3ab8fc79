/*
 * Before handing the path on to Robolectric's player, fills in the media info for any source it
 * does not know yet. It reads the whole file, finds the first "mvhd" bytes and takes the duration
 * from them. A read error is recorded as the source's exception, so the player's own setDataSource
 * then fails with it. A file that has no mvhd box gets neither info nor an exception.
 */
package server;

import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media player (registered in robolectric.properties for every test and the start command): Robolectric's
 * MediaPlayer, which plays a data source only when it knows its media info, learns it here from the file itself. A URL
 * or file path is read; an MP4 gives its duration (its mvhd box); one that can't be read fails as on a device.
 */
@Implements(MediaPlayer.class)
public class ServedMedia extends ShadowMediaPlayer {
    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        DataSource source = DataSource.toDataSource(path);
        // Only the first setDataSource for a source reads the file; later ones reuse the info
        // recorded for it.
        if (getMediaInfo(source) == null) {
            try {
                // An absolute path gets "file:" so URL can open it; anything else, such as an http
                // URL, is opened as given.
                URLConnection connection = new URL(path.startsWith("/") ? "file:" + path : path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                byte[] file;
                try (InputStream in = connection.getInputStream()) {
                    file = in.readAllBytes();
                }
                // ISO-8859-1 maps each byte to exactly one char, so the string index is also the
                // byte offset.
                int at = new String(file, StandardCharsets.ISO_8859_1).indexOf("mvhd");
                if (at >= 0) {
                    // Offset 16 skips "mvhd", then version and flags, then the 32-bit creation and
                    // modification times of a version 0 box, which leaves timescale followed by
                    // duration.
                    ByteBuffer header = ByteBuffer.wrap(file, at + 16, 8);
                    int timescale = header.getInt();
                    // For example, a timescale of 600 and a duration of 3000 give 3000 * 1000 /
                    // 600 = 5000 ms; the 1000L keeps the product in long, and 0 is the preparation
                    // delay.
                    addMediaInfo(source, new MediaInfo((int) (header.getInt() * 1000L / timescale), 0));
                }
            } catch (IOException e) {
                addException(source, e);
            }
        }
        super.setDataSource(path);
    }
}
