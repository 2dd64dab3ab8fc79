package j.b.o.j;

/** Stand-in name for RxJava's OpenHashSet (final in the library): a plain hash set. */
public class g_2<T> extends java.util.HashSet<T> {
}
