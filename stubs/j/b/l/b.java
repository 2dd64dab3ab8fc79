package j.b.l;

/** Stand-in name for RxJava's Disposable: c() disposes. */
public interface b {
    void c();
}
