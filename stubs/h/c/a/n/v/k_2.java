// Glide's DiskCacheStrategy under its short name (see h.c.a.b); b caches all.
package h.c.a.n.v;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class k_2 {
    public static final k_2 b = new k_2(DiskCacheStrategy.ALL);
    public final DiskCacheStrategy strategy;

    public k_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
