// Glide's Executors under its short name (see h.c.a.b); a runs on the main thread.
package h.c.a.t;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = Executors.mainThreadExecutor();
}
