package j.b;

/** Stand-in name for RxJava's Scheduler: wraps an io.reactivex.Scheduler. */
public class i_2 {
    public final io.reactivex.Scheduler real;

    public i_2(io.reactivex.Scheduler real) {
        this.real = real;
    }
}
