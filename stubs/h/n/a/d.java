/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer, short names h.n.a.*), which
 * no registry here serves: the player's callback. Nothing is rendered.
 */
package h.n.a;

public interface d {
    /** The animation has played its loops. */
    default void onFinished() {
    }
}
