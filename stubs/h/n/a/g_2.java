/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer, short names h.n.a.*), which
 * no registry here serves: the dynamic images and texts put into an animation (none here).
 */
package h.n.a;

public class g_2 {
}
