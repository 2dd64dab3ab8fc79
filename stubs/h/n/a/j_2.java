// Stand-in for the SVGA animation player's parser (SVGAParser; the SVGA player, a renderer, is not on
// Maven Central and is not rebuilt): e(url, listener) hands the listener an entity for the URL on the
// main thread. The entity (h.n.a.p_2) keeps only the URL.
package h.n.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void e(URL url, d listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new p_2(url.toString())));
    }
}
