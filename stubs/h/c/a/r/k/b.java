// Glide's Transition under its short name (see h.c.a.b): the targets receive it and do not use it.
package h.c.a.r.k;

public interface b<R> {
}
