// Part of the SVGA stand-in (see h.n.a.j_2): what a player reports (SVGACallback).
package h.n.a;

public interface d {
    default void onFinished() {
    }

    default void onPause() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
