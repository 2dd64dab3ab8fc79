package j.b.k.a;

/** Stand-in name for RxAndroid's AndroidSchedulers: a_4 is the main-thread scheduler. */
public class a {
    public static final j.b.i_2 a_4 = new j.b.i_2(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
}
