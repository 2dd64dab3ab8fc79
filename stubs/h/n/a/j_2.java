/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer, short names h.n.a.*), which
 * no registry here serves: the parser. e(url, listener) fetches the file on a worker thread and
 * hands it over undecoded on the main thread; a fetch that fails is reported as an error.
 */
package h.n.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class j_2 {
    public interface d {
        void a(p_2 videoItem);

        void onError();
    }

    public final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public void e(final URL url, final d listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                final p_2 item = new p_2(out.toByteArray());
                main.post(() -> listener.a(item));
            } catch (Exception e) {
                main.post(listener::onError);
            }
        }, "SVGAParser").start();
    }
}
