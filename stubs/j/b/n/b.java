package j.b.n;

/** Stand-in name for RxJava's BiFunction. */
public interface b<T1, T2, R> {
    R a(T1 t1, T2 t2);
}
