// Glide's GifDrawable under its short name (see h.c.a.b): only passed as the type of a GIF request
// (h.c.a.j_2.i), which loads Glide's own GifDrawable.
package h.c.a.n.x.g;

public final class c {
    private c() {
    }
}
