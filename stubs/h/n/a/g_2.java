// Part of the SVGA stand-in (see h.n.a.j_2): the dynamic texts and images of an animation (none here).
package h.n.a;

public class g_2 {
}
