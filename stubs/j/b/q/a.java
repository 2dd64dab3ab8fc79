package j.b.q;

/** Stand-in name for RxJava's Schedulers: a_4 is the I/O scheduler. */
public class a {
    public static final j.b.i_2 a_4 = new j.b.i_2(io.reactivex.schedulers.Schedulers.io());
}
