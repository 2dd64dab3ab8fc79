/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer, short names h.n.a.*), which
 * no registry here serves: a loaded animation, kept as the bytes that were fetched. It is not
 * decoded.
 */
package h.n.a;

public class p_2 {
    public final byte[] data;

    public p_2(byte[] data) {
        this.data = data;
    }
}
