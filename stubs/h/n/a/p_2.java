// Part of the SVGA stand-in (see h.n.a.j_2): the animation entity, here just its source URL.
package h.n.a;

public class p_2 {
    public final String url;

    public p_2(String url) {
        this.url = url;
    }
}
