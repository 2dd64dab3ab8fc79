// The refresh layout that a header or footer is created for (see h.o.a.a.c.a).
package h.o.a.a.c.b;

public interface f_2 {
}
